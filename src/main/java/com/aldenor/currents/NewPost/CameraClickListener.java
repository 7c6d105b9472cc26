/*
 * Dialog button listener that hands the choice to NewPost.openCamera() and does not read the
 * dialog or the button index.
 */
package com.aldenor.currents.NewPost;

import android.content.DialogInterface;

/**
 * Any button this listener is attached to opens the camera.
 */
class CameraClickListener implements DialogInterface.OnClickListener {
    final NewPost post;

    CameraClickListener(NewPost post) {
        this.post = post;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        post.openCamera();
    }
}
