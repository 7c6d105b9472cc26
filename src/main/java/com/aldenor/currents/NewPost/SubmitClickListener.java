package com.aldenor.currents.NewPost;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final NewPost post;

    SubmitClickListener(NewPost post) {
        this.post = post;
    }

    /**
     * submitRequested lets ImageUploadListener post once the upload completes. imageSelected keeps
     * the first two branches from posting twice.
     */
    @Override
    public void onClick(View v) {
        post.submitRequested = true;

        if (post.dialogShown && post.imageUploaded && !post.imageSelected) {
            post.progressBar.setVisibility(View.VISIBLE);
            post.imageSelected = true;
            post.postImage();
        } else if (!post.dialogShown && !post.imageSelected) {
            post.imageSelected = true;
            post.progressBar.setVisibility(View.VISIBLE);
            post.postText();
        } else if (post.dialogShown && !post.imageUploaded) {
            post.imageSelected = true;
            post.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
