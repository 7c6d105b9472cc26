package com.aldenor.currents.NewPost;

import android.net.Uri;

/**
 * Parses the string from imageResult into a Uri and hands it to handleImageUri.
 */
class PickedImageTask implements Runnable {
    final NewPost post;

    final com.b.a.a.b_2 imageResult;

    PickedImageTask(NewPost post, com.b.a.a.b_2 result) {
        this.post = post;
        imageResult = result;
    }

    @Override
    public void run() {
        Uri imageUri = Uri.parse(imageResult.a());
        post.handleImageUri(imageUri);
    }
}
