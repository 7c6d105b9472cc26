package com.aldenor.currents.MainActivity.Me;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Does the same UI-thread steps as ProfileImageUpdater, for the bitmap blurred in
 * ProfileBackgroundSubscriber. photoAttacher.update() runs only after the new bitmap is set.
 */
class ProfileBackgroundUpdater implements Runnable
{
    final ProfileBackgroundSubscriber subscriber;
    final Bitmap bitmap;

    ProfileBackgroundUpdater(ProfileBackgroundSubscriber subscriber, Bitmap bitmap) {
        this.subscriber = subscriber;
        this.bitmap = bitmap;
    }

    public void run() {
        subscriber.adapter.fullscreenImage.setImageBitmap(null);
        subscriber.adapter.fullscreenImage.setVisibility(View.VISIBLE);
        subscriber.adapter.fullscreenImage.setImageBitmap(bitmap);
        subscriber.adapter.photoAttacher.update();
    }
}
