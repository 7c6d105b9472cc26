/*
 * Receives the bitmap from the fetch that FullScreenImageSubscriber starts and takes the context
 * from that subscriber's adapter. Each result is scaled with ImageLoader and passed to an
 * OriginalImageSetter, which applies it on the UI thread.
 */
package com.aldenor.currents.PostView;

import android.app.Activity;
import android.graphics.Bitmap;

import com.aldenor.currents.DataTypes.ImageLoader;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

/**
 * Handles the second fetch: it resizes the bitmap off the UI thread, then posts it to the
 * full-screen image through OriginalImageSetter.
 */
class OriginalImageSubscriber extends BaseBitmapDataSubscriber {

    final FullScreenImageSubscriber imageSubscriber;

    OriginalImageSubscriber(FullScreenImageSubscriber imageSubscriber) {
        this.imageSubscriber = imageSubscriber;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {

        Bitmap bitmapImage = new ImageLoader(imageSubscriber.adapter.context).scaleBitmap(bitmap);
        // The adapter's context must be an Activity; any other context throws ClassCastException
        // before the post.
        Activity activity = (Activity) imageSubscriber.adapter.context;
        activity.runOnUiThread(new OriginalImageSetter(this, bitmapImage));

    }

    /**
     * Failures are dropped, so the full-screen image keeps its previous state.
     */
    @Override
    public void onFailureImpl(DataSource dataSource) {

    }


}
