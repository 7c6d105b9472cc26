/*
 * Opens the full-screen image dialog for a post's picture when its image is clicked.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.view.View;

import com.aldenor.currents.DataTypes.Post;

class ImageClickListener implements View.OnClickListener {

    final StreamAdapter adapter;
    final Post post;

    ImageClickListener(StreamAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        // Posts without a medium image URL have nothing to show, so clicks on them are ignored.
        if (post.mediumUrl != null) {
            adapter.loadFullScreenImage(post);
            adapter.dialog.show();
        }
    }
}
