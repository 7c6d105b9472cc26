/*
 * Shows a scaled bitmap in the adapter's fullScreenImage and then calls the adapter's
 * zoomer.update(); ImagePipelineSubscriber posts it to the UI thread with runOnUiThread.
 */
package com.aldenor.currents.MainActivity.feed;

import android.graphics.Bitmap;
import android.view.View;

class ImageBitmapRunnable implements Runnable
{
    final ImagePipelineSubscriber subscriber;
    final Bitmap bitmap;

    ImageBitmapRunnable(final ImagePipelineSubscriber subscriber, final Bitmap bitmap)
    {
        this.subscriber = subscriber;
        this.bitmap = bitmap;
    }

    @Override
    public void run()
    {
        // The old bitmap is cleared before the view is made visible, so the previous image is not
        // what appears first.
        subscriber.adapter.fullScreenImage.setImageBitmap(null);
        subscriber.adapter.fullScreenImage.setVisibility(View.VISIBLE);
        subscriber.adapter.fullScreenImage.setImageBitmap(bitmap);

        subscriber.adapter.zoomer.update();
    }
}
