/*
 * Opens the feed adapter's detail dialog for the post this listener was created with, after
 * passing that post to the adapter's onPostHold.
 */
package com.aldenor.currents.MainActivity.feed;

import android.view.View;

import com.aldenor.currents.DataTypes.Post;

class ImageClickListener implements View.OnClickListener{
    final PostAdapter owner;
    final Post post;
    ImageClickListener(PostAdapter owner, Post post) {
        this.owner = owner;
        this.post = post;
    }
    @Override
    public void onClick(View view) {
        // A post without a medium URL has no detail dialog, so the tap does nothing.
        if(post.mediumUrl != null) {
            // onPostHold(post) runs first, so the dialog is shown only after the adapter has
            // handled this post.
            owner.onPostHold(post);
            owner.detailDialog.show();
        }
    }
}
