/*
 * Receives the original-size bitmap and scales it with ImageLoader on the delivering thread. It
 * then posts an OriginalImageUpdater to apply it, reaching the adapter and its context through the
 * MediumImageSubscriber that started this fetch.
 */
package com.aldenor.currents.MainActivity.Me;

import android.app.Activity;
import android.graphics.Bitmap;

import com.aldenor.currents.DataTypes.ImageLoader;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

/**
 * Handles the second fetch started by MediumImageSubscriber. It scales that bitmap and hands
 * it to OriginalImageUpdater on the UI thread, so the context must be an Activity.
 */
class OriginalImageSubscriber extends BaseBitmapDataSubscriber
{
    final MediumImageSubscriber subscriber;

    OriginalImageSubscriber(MediumImageSubscriber subscriber)
    {
        this.subscriber = subscriber;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {

        ImageLoader loader = new ImageLoader(subscriber.adapter.context);
        // The bitmap is scaled before the post, so the runnable gets a finished image and does no
        // image work itself.
        final Bitmap scaled = loader.scaleBitmap(bitmap);

        ((Activity) subscriber.adapter.context).runOnUiThread(new OriginalImageUpdater(this, scaled));
    }

    /**
     * A failure leaves the fullscreen image unchanged.
     */
    @Override
    public void onFailureImpl(DataSource dataSource) {

    }
}
