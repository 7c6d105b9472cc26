/*
 * Applies the scaled original bitmap to the stream details full-screen image on the UI thread. It
 * reaches the adapter through the OriginalImageSubscriber and that subscriber's ImageSubscriber.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.graphics.Bitmap;
import android.view.View;

class OriginalBitmapRunnable implements Runnable
{
    final OriginalImageSubscriber subscriber;
    final Bitmap bitmap;

    /**
     * OriginalImageSubscriber builds this runnable off the UI thread with a bitmap that is already
     * scaled.
     */
    OriginalBitmapRunnable(final OriginalImageSubscriber subscriber, final Bitmap bitmap)
    {
        this.subscriber = subscriber;
        this.bitmap = bitmap;
    }

    @Override
    public void run()
    {
        // Clearing the old bitmap before the view becomes visible keeps the previous image from
        // showing. The photoAttacher call comes only after the new bitmap is set.
        subscriber.imageSubscriber.adapter.fullScreenImage.setImageBitmap(null);
        subscriber.imageSubscriber.adapter.fullScreenImage.setVisibility(View.VISIBLE);
        subscriber.imageSubscriber.adapter.fullScreenImage.setImageBitmap(bitmap);

        subscriber.imageSubscriber.adapter.photoAttacher.update();
    }
}
