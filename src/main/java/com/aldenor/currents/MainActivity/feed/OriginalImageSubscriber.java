/*
 * Scales each original-size bitmap it receives with ImageLoader and posts it to the UI thread as
 * an OriginalBitmapRunnable. It uses the adapter and context of the ImagePipelineSubscriber it was
 * created for, and that context must be a MainActivity or the cast throws ClassCastException.
 */
package com.aldenor.currents.MainActivity.feed;

import android.graphics.Bitmap;

import com.aldenor.currents.DataTypes.ImageLoader;
import com.aldenor.currents.MainActivity.MainActivity;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

/**
 * Handles the second fetch started by ImagePipelineSubscriber. Its bitmap goes into the same
 * fullScreenImage, so the later of the two runnables decides what is shown.
 */
class OriginalImageSubscriber extends BaseBitmapDataSubscriber
{
    final ImagePipelineSubscriber parent;

    OriginalImageSubscriber(final ImagePipelineSubscriber parent)
    {
        super();
        this.parent = parent;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {

        ImageLoader imageLoader = new ImageLoader(parent.adapter.context);
        // Scaling runs on the delivering thread, so the only work left for the UI thread is the
        // view update.
        final Bitmap finalBitmap = imageLoader.scaleBitmap(bitmap);

        ((MainActivity)parent.adapter.context).runOnUiThread(new OriginalBitmapRunnable(this, finalBitmap));
    }

    /**
     * Failures leave the current image in place.
     */
    @Override
    public void onFailureImpl(DataSource dataSource) {

    }
}
