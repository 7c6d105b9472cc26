/*
 * Subscribes to a Fresco bitmap fetch for the stream details screen. Each delivered bitmap is
 * scaled by ImageLoader and wrapped in an OriginalBitmapRunnable, which sets it on the adapter's
 * full-screen image. The adapter and its context come from the ImageSubscriber given at
 * construction.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.app.Activity;
import android.graphics.Bitmap;

import com.aldenor.currents.DataTypes.ImageLoader;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

/**
 * Receives the original-size bitmap, prepares it on the delivering thread, then posts it to the UI
 * thread. The context must be an Activity, or the cast fails.
 */
class OriginalImageSubscriber extends BaseBitmapDataSubscriber
{
    final ImageSubscriber imageSubscriber;

    OriginalImageSubscriber(final ImageSubscriber imageSubscriber)
    {
        super();
        this.imageSubscriber = imageSubscriber;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {

        ImageLoader imageLoader = new ImageLoader(imageSubscriber.adapter.context);
        // A new ImageLoader is made for each result, and the view receives scaleBitmap's output
        // rather than the bitmap that was delivered.
        final Bitmap finalBitmap = imageLoader.scaleBitmap(bitmap);

        ((Activity)imageSubscriber.adapter.context).runOnUiThread(new OriginalBitmapRunnable(this, finalBitmap));

    }

    /**
     * Failures are ignored, so the full-screen image keeps what it showed before.
     */
    @Override
    public void onFailureImpl(DataSource dataSource) {

    }
}
