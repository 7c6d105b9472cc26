/*
 * Starts the post screen's two-stage image display. When the first decoded bitmap arrives, it
 * fetches the stored request again for OriginalImageSubscriber, scales the bitmap it received with
 * ImageLoader and posts a PostImageSetter to the UI thread. The adapter supplies the context and
 * the views that the setters change.
 */
package com.aldenor.currents.PostView;

import android.app.Activity;
import android.graphics.Bitmap;

import com.aldenor.currents.DataTypes.ImageLoader;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Receives the decoded post image, resizes it, and hands it to the UI thread through
 * PostImageSetter. It also starts a fetch of the original-size image for OriginalImageSubscriber.
 */
class FullScreenImageSubscriber extends BaseBitmapDataSubscriber {

    final PostDetailAdapter adapter;
    final ImagePipeline pipeline;
    final ImageRequest request;

    FullScreenImageSubscriber(PostDetailAdapter adapter, ImagePipeline pipeline, ImageRequest request) {
        this.adapter = adapter;
        this.pipeline = pipeline;
        this.request = request;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {

        // With CallerThreadExecutor the thumbnail subscriber runs on the delivering thread, so it
        // must post its UI work itself.
        pipeline.fetchDecodedImage(request, adapter.context).subscribe(new OriginalImageSubscriber(this), CallerThreadExecutor.getInstance());
        // Scaling stays on the delivering thread, and only the finished bitmap crosses over to the
        // UI thread.
        Bitmap bitmapImage = new ImageLoader(adapter.context).scaleBitmap(bitmap);
        // A context that is not an Activity throws ClassCastException here, so nothing is posted.
        Activity activity = (Activity) adapter.context;
        // Views may only be touched on the UI thread.
        activity.runOnUiThread(new PostImageSetter(this,bitmapImage));
    }

    /**
     * Failures are dropped, and nothing is shown.
     */
    @Override
    public void onFailureImpl(DataSource dataSource) {

    }

}
