/*
 * Decides what the submit button does from the image flags on NewPost. It posts text, posts an
 * uploaded image, or shows progress while an upload is still running.
 */
package com.aldenor.currents.NewPost;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final NewPost post;

    SubmitClickListener(NewPost post) {
        this.post = post;
    }

    /**
     * submitRequested lets ImageUploadListener post once the upload completes. postStarted keeps
     * the first two branches from posting twice.
     */
    @Override
    public void onClick(View v) {
        post.submitRequested = true;

        if (post.imagePicked && post.imageUploaded && !post.postStarted) {
            post.progressBar.setVisibility(View.VISIBLE);
            post.postStarted = true;
            post.postImage();
        } else if (!post.imagePicked && !post.postStarted) {
            post.postStarted = true;
            post.progressBar.setVisibility(View.VISIBLE);
            post.postText();
        } else if (post.imagePicked && !post.imageUploaded) {
            post.postStarted = true;
            post.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
