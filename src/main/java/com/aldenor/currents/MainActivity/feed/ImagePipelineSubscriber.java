package com.aldenor.currents.MainActivity.feed;

import android.graphics.Bitmap;

import com.aldenor.currents.MainActivity.MainActivity;
import com.aldenor.currents.DataTypes.ImageLoader;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Takes a post image's bitmap and starts a second fetch for the original-size image, handled by
 * OriginalImageSubscriber. Both results end up in fullScreenImage.
 */
class ImagePipelineSubscriber extends BaseBitmapDataSubscriber
{
    final ImagePipeline pipeline;
    final ImageRequest request;
    final PostAdapter adapter;

    ImagePipelineSubscriber(final PostAdapter adapter, final ImagePipeline pipeline, final ImageRequest request)
    {
        super();
        this.adapter = adapter;
        this.pipeline = pipeline;
        this.request = request;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {

        DataSource<CloseableReference<CloseableImage>>
                originalSource = pipeline.fetchDecodedImage(request, adapter.context);

        // CallerThreadExecutor runs OriginalImageSubscriber's callbacks on the delivering thread.
        // That is why it posts its UI work itself.
        originalSource.subscribe(new OriginalImageSubscriber(this), CallerThreadExecutor.getInstance());

        ImageLoader imageLoader = new ImageLoader(adapter.context);
        final Bitmap finalBitmap = imageLoader.scaleBitmap(bitmap);

        ((MainActivity)adapter.context).runOnUiThread(new ImageBitmapRunnable(this, finalBitmap));
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {

    }
}
