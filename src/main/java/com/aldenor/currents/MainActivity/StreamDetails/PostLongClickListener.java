/*
 * Opens the full-screen image on a long press of a post that has a medium image, and turns off
 * list scrolling until ImageTouchListener turns it back on when the finger lifts.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.view.View;

import com.aldenor.currents.DataTypes.Post;

class PostLongClickListener implements View.OnLongClickListener {

    final StreamAdapter adapter;
    final Post post;

    PostLongClickListener(StreamAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public boolean onLongClick(View view) {
        if (post.mediumUrl != null) {
            adapter.loadFullScreenImage(post);
            adapter.dialog.show();
            adapter.scrollView.setScrollingEnabled(false);
        }

        // Returning false leaves the long press unconsumed.
        return false;
    }
}
