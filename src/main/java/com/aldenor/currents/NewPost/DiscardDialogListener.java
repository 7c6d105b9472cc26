package com.aldenor.currents.NewPost;

import android.content.DialogInterface;

/**
 * Any button this listener is attached to opens the camera.
 */
class DiscardDialogListener implements DialogInterface.OnClickListener {
    final NewPost post;

    DiscardDialogListener(NewPost post) {
        this.post = post;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        post.openCamera();
    }
}
