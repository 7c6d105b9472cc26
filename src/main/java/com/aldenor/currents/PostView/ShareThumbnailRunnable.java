package com.aldenor.currents.PostView;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Runs on the UI thread. It replaces the full-screen image with the resized bitmap, makes it
 * visible, then calls zoomAttacher.update().
 */
class ShareThumbnailRunnable implements Runnable {
    final ShareThumbnailSubscriber thumbnailSubscriber;
    final Bitmap bitmap;

    ShareThumbnailRunnable (ShareThumbnailSubscriber thumbnailSubscriber, Bitmap bitmap) {
        this.thumbnailSubscriber = thumbnailSubscriber;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {

        // Setting null first drops the previous bitmap before the new one is set.
        thumbnailSubscriber.imageSubscriber.adapter.fullScreenImage.setImageBitmap(null);
        thumbnailSubscriber.imageSubscriber.adapter.fullScreenImage.setVisibility(View.VISIBLE);
        thumbnailSubscriber.imageSubscriber.adapter.fullScreenImage.setImageBitmap(bitmap);
        thumbnailSubscriber.imageSubscriber.adapter.zoomAttacher.update();
    }
}
