/*
 * Turns an image picked through the image chooser into a Uri built from its original file path. It
 * passes that Uri to post.handleImageUri when run.
 */
package com.aldenor.currents.NewPost;

import android.net.Uri;

class PickedImageTask implements Runnable {
    final NewPost post;

    final com.kbeanie.imagechooser.api.ChosenImage imageResult;

    PickedImageTask(NewPost post, com.kbeanie.imagechooser.api.ChosenImage result) {
        this.post = post;
        imageResult = result;
    }

    @Override
    public void run() {
        Uri imageUri = Uri.parse(imageResult.getFilePathOriginal());
        post.handleImageUri(imageUri);
    }
}
