/*
 * Applies the scaled medium bitmap to the adapter's fullscreen image on the UI thread, reaching
 * the view and photoAttacher through the subscriber that created this runnable.
 */
package com.aldenor.currents.MainActivity.Me;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Does the same UI-thread steps as OriginalImageUpdater, for the bitmap scaled in
 * MediumImageSubscriber. photoAttacher.update() runs only after the new bitmap is set.
 */
class MediumImageUpdater implements Runnable
{
    final MediumImageSubscriber subscriber;
    final Bitmap bitmap;

    MediumImageUpdater(MediumImageSubscriber subscriber, Bitmap bitmap) {
        this.subscriber = subscriber;
        this.bitmap = bitmap;
    }

    public void run() {
        // Clearing first keeps the old bitmap from showing while the view is made visible.
        subscriber.adapter.fullscreenImage.setImageBitmap(null);
        subscriber.adapter.fullscreenImage.setVisibility(View.VISIBLE);
        subscriber.adapter.fullscreenImage.setImageBitmap(bitmap);
        subscriber.adapter.photoAttacher.update();
    }
}
