/*
 * Dialog button listener that hands the choice to NewPost.openGallery() and does not read the
 * dialog or the button index.
 */
package com.aldenor.currents.NewPost;

import android.content.DialogInterface;

/**
 * Any button this listener is attached to opens the gallery.
 */
class GalleryClickListener implements DialogInterface.OnClickListener {
    final NewPost post;

    GalleryClickListener(NewPost post) {
        this.post = post;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        post.openGallery();
    }
}
