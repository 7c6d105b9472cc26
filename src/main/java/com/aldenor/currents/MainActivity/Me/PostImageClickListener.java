/*
 * Opens a post's image fullscreen: when the post has an image URL, the adapter loads the full
 * image and then shows its fullscreen dialog. Otherwise the tap does nothing.
 */
package com.aldenor.currents.MainActivity.Me;

import android.view.View;

import com.aldenor.currents.DataTypes.Post;

class PostImageClickListener implements View.OnClickListener {

    final Post post;
    final MeAdapter adapter;

    PostImageClickListener(MeAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {

        if (post.mediumUrl != null) {
            adapter.loadFullImage(post);
            adapter.fullscreenDialog.show();
        }
    }
}
