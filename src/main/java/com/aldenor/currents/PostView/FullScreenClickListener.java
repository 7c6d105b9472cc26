/*
 * Opens the full-screen image dialog for the adapter's post, but only when the post has a
 * mediumUrl; otherwise a tap does nothing.
 */
package com.aldenor.currents.PostView;

import android.view.View;

class FullScreenClickListener implements View.OnClickListener {

    final PostDetailAdapter adapter;

    FullScreenClickListener(PostDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.post.mediumUrl != null) {
            adapter.loadFullScreenImage(adapter.post);
            adapter.dialog.show();
        }
    }
}
