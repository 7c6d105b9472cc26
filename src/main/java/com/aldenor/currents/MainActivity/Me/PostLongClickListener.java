/*
 * Opens the fullscreen preview on a long press of a post that has a medium image URL, and locks
 * the outer list's scrolling until ImageTouchListener releases it.
 */
package com.aldenor.currents.MainActivity.Me;

import android.view.View;

import com.aldenor.currents.DataTypes.Post;

class PostLongClickListener implements View.OnLongClickListener {
    final MeAdapter adapter;
    final Post post;

    PostLongClickListener(MeAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public boolean onLongClick(View v) {
        // Posts without a medium image do nothing, and the dialog does not open.
        if (post.mediumUrl != null) {
            adapter.loadFullImage(post);
            adapter.fullscreenDialog.show();
            adapter.outerList.setScrollingEnabled(false);
        }
        // Returns false, so the long press is not marked as consumed.
        return false;
    }
}
