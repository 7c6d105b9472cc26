/*
 * Handles a long press on a post: for a post with a mediumUrl it hands the post to the adapter's
 * onPostHold, shows detailDialog and turns off scrolling of the adapter's recycler.
 */
package com.aldenor.currents.MainActivity.feed;

import android.view.View;

import com.aldenor.currents.DataTypes.Post;

class PostLongClickListener implements View.OnLongClickListener{
    final PostAdapter owner;
    final Post post;
    PostLongClickListener(PostAdapter owner, Post post) {
        this.owner = owner;
        this.post = post;
    }
    @Override
    public boolean onLongClick(View view) {
        if(post.mediumUrl != null) {
            owner.onPostHold(post);
            owner.detailDialog.show();
            owner.recycler.setScrollingEnabled(false);
        }
        return false;
    }
}
