package com.aldenor.currents.MainActivity.StreamDetails;

import android.app.Activity;
import android.graphics.Bitmap;

import com.aldenor.currents.DataTypes.ImageLoader;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Receives the medium image for the full-screen view. It then starts the original-size fetch and
 * passes a scaled copy to ImageUpdateRunnable.
 */
class ImageSubscriber extends BaseBitmapDataSubscriber {

    final StreamAdapter adapter;
    final ImagePipeline pipeline;
    final ImageRequest request;

    ImageSubscriber(StreamAdapter adapter, ImagePipeline pipeline, ImageRequest request) {
        this.adapter = adapter;
        this.pipeline = pipeline;
        this.request = request;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        DataSource dataSourceBackground = pipeline.fetchDecodedImage(request, adapter.context);
        dataSourceBackground.subscribe(new OriginalImageSubscriber(this), CallerThreadExecutor.getInstance());

        // adapter.context must be an Activity, because UI work is posted through runOnUiThread;
        // this callback may run off the main thread.
        ImageLoader imageProc = new ImageLoader(adapter.context);
        // The scaling happens inside the callback because the bitmap is only guaranteed valid until
        // onNewResultImpl returns.
        final Bitmap scaledBitmap = imageProc.scaleBitmap(bitmap);

        ((Activity) adapter.context).runOnUiThread(new ImageUpdateRunnable(this, scaledBitmap));
    }

    /**
     * A failed medium fetch leaves the image cleared and never requests the original.
     */
    @Override
    public void onFailureImpl(DataSource dataSource) {

    }
}
