/*
 * Carries one resized bitmap from OriginalImageSubscriber to the post screen, reaching the adapter
 * through the subscriber's imageSubscriber link.
 */
package com.aldenor.currents.PostView;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Runs on the UI thread. It replaces the full-screen image with the resized bitmap, makes it
 * visible, then calls zoomAttacher.update().
 */
class OriginalImageSetter implements Runnable {
    final OriginalImageSubscriber originalSubscriber;
    final Bitmap bitmap;

    OriginalImageSetter (OriginalImageSubscriber originalSubscriber, Bitmap bitmap) {
        this.originalSubscriber = originalSubscriber;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {

        // Setting null first drops the previous bitmap before the new one is set.
        originalSubscriber.imageSubscriber.adapter.fullScreenImage.setImageBitmap(null);
        originalSubscriber.imageSubscriber.adapter.fullScreenImage.setVisibility(View.VISIBLE);
        originalSubscriber.imageSubscriber.adapter.fullScreenImage.setImageBitmap(bitmap);
        // Because the zoom attacher is refreshed last, it works from the bitmap that was just set.
        originalSubscriber.imageSubscriber.adapter.zoomAttacher.update();
    }
}
