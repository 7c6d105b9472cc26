/*
 * Sets the scaled original bitmap on the feed adapter's full-screen image from the UI thread and
 * then refreshes the zoomer. Both are reached through the subscriber's parent
 * ImagePipelineSubscriber.
 */
package com.aldenor.currents.MainActivity.feed;

import android.graphics.Bitmap;
import android.view.View;

class OriginalBitmapRunnable implements Runnable
{
    final OriginalImageSubscriber subscriber;
    final Bitmap bitmap;

    OriginalBitmapRunnable(final OriginalImageSubscriber subscriber, final Bitmap bitmap)
    {
        this.subscriber = subscriber;
        this.bitmap = bitmap;
    }

    @Override
    public void run()
    {
        // Uses the same clear, show, set order as ImageBitmapRunnable. The later of the two runs
        // wins.
        subscriber.parent.adapter.fullScreenImage.setImageBitmap(null);
        subscriber.parent.adapter.fullScreenImage.setVisibility(View.VISIBLE);
        subscriber.parent.adapter.fullScreenImage.setImageBitmap(bitmap);

        // zoomer.update() comes after the new bitmap is set, so it works from that image.
        subscriber.parent.adapter.zoomer.update();
    }
}
