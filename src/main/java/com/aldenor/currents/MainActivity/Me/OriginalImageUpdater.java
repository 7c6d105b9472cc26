/*
 * Carries one scaled bitmap to the Me screen's fullscreen image, reaching the adapter two links
 * away through the original and medium subscribers.
 */
package com.aldenor.currents.MainActivity.Me;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Runs on the UI thread. It clears the fullscreen image, shows it, sets the scaled bitmap, and
 * only then calls photoAttacher.update().
 */
class OriginalImageUpdater implements Runnable
{
    final OriginalImageSubscriber subscriber;
    final Bitmap bitmap;

    OriginalImageUpdater(OriginalImageSubscriber subscriber, Bitmap bitmap) {
        this.subscriber = subscriber;
        this.bitmap = bitmap;
    }

    public void run() {
        subscriber.subscriber.adapter.fullscreenImage.setImageBitmap(null);
        subscriber.subscriber.adapter.fullscreenImage.setVisibility(View.VISIBLE);
        subscriber.subscriber.adapter.fullscreenImage.setImageBitmap(bitmap);
        // Because update() is called last, the photo attacher sees the bitmap that was just set
        // and not the cleared one.
        subscriber.subscriber.adapter.photoAttacher.update();
    }
}
