/*
 * Runnable that carries one bitmap to the full-screen image view of the adapter referenced by a
 * FullScreenImageSubscriber.
 */
package com.aldenor.currents.PostView;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Shows a bitmap in the adapter's full-screen image view, then calls update() on the zoom attacher.
 */
class PostImageSetter implements Runnable
{
    final FullScreenImageSubscriber owner;
    final Bitmap bitmap;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    PostImageSetter( final FullScreenImageSubscriber imageSubscriber, final Bitmap bitmap )
    {
        this.owner = imageSubscriber;
        this.bitmap = bitmap;
    }

    //-------------------------------------------------------------------------
    // Public methods
    //-------------------------------------------------------------------------

    @Override
    public void run()
    {
        // Setting null first drops the previous bitmap from the view before the view is made
        // visible and given the new one.
        this.owner.adapter.fullScreenImage.setImageBitmap( null );
        this.owner.adapter.fullScreenImage.setVisibility( View.VISIBLE );
        this.owner.adapter.fullScreenImage.setImageBitmap( this.bitmap );
        // Runs after setImageBitmap so the attacher recalculates against the bitmap now shown.
        this.owner.adapter.zoomAttacher.update();
    }
}
