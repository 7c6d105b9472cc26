package com.aldenor.currents.MainActivity.StreamDetails;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Puts a bitmap into the adapter's shared full-screen image and makes that view visible; subscriber
 * only supplies the adapter.
 */
class ImageUpdateRunnable implements Runnable {
    final ImageSubscriber subscriber;
    final Bitmap bitmap;

    ImageUpdateRunnable(ImageSubscriber subscriber, Bitmap bitmap) {
        this.subscriber = subscriber;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {

        subscriber.adapter.fullScreenImage.setImageBitmap(null);
        subscriber.adapter.fullScreenImage.setVisibility(View.VISIBLE);

        subscriber.adapter.fullScreenImage.setImageBitmap(bitmap);
        subscriber.adapter.photoAttacher.update();

    }
}
