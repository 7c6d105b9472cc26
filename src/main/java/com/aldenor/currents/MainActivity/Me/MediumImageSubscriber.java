/*
 * Drives the two-stage fullscreen image load on the Me screen. When the first decoded bitmap is
 * delivered, it starts a second fetch with the stored request for OriginalImageSubscriber. It then
 * scales the first bitmap and posts it through MediumImageUpdater. The adapter supplies the
 * context, the fullscreen view and the photo attacher, which the helper classes reach through this
 * object.
 */
package com.aldenor.currents.MainActivity.Me;

import android.app.Activity;
import android.graphics.Bitmap;

import com.aldenor.currents.DataTypes.ImageLoader;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * When the medium bitmap arrives, this starts the fetch of the original image for
 * OriginalImageSubscriber. It also scales the delivered bitmap and posts it to the fullscreen
 * image.
 */
class MediumImageSubscriber extends BaseBitmapDataSubscriber {

    final MeAdapter adapter;
    final ImagePipeline pipeline;
    final ImageRequest request;

    MediumImageSubscriber(MeAdapter adapter, ImagePipeline pipeline, ImageRequest request) {
        this.adapter = adapter;
        this.pipeline = pipeline;
        this.request = request;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        // The second fetch starts before this bitmap is scaled, so both bitmaps may be posted, and
        // whichever runnable runs last stays on screen.
        DataSource<CloseableReference<CloseableImage>>
                dataSource =
                pipeline.fetchDecodedImage(request, adapter.context);

        // CallerThreadExecutor runs the subscriber on whatever thread delivers the result, so
        // OriginalImageSubscriber has to post its view work to the UI thread itself.
        dataSource.subscribe(
                new OriginalImageSubscriber(this),
                CallerThreadExecutor.getInstance());

        // adapter.context must be an Activity, because the result is cast and posted with
        // runOnUiThread.
        ImageLoader loader = new ImageLoader(adapter.context);
        // Scaling runs here on the delivering thread, so the UI thread only has to swap the bitmap
        // in.
        final Bitmap scaled = loader.scaleBitmap(bitmap);

        ((Activity) adapter.context).runOnUiThread(new MediumImageUpdater(this, scaled));
    }

    /**
     * Failures are ignored, and the fullscreen image keeps whatever it last showed.
     */
    @Override
    public void onFailureImpl(DataSource dataSource) {

    }
}
