package com.aldenor.currents.NewPost;

import android.view.View;

/**
 * Calls show() on whatever cameraDialog.create() returns, on each click.
 */
class ShowDialogClickListener implements View.OnClickListener {
    final NewPost post;

    ShowDialogClickListener(NewPost post) {
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        post.cameraDialog.create().show();
    }
}
