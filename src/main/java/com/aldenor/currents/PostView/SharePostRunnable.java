package com.aldenor.currents.PostView;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;

class SharePostRunnable implements Runnable
{
    final PostActivity activity;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    SharePostRunnable( final PostActivity activity )
    {
        this.activity = activity;
    }

    //-------------------------------------------------------------------------
    // Public methods
    //-------------------------------------------------------------------------

    /**
     * Draws the share view into a bitmap once it has been laid out
     * and shares the saved image together with a link.
     */
    @Override
    public void run()
    {
        final Intent share = new Intent(Intent.ACTION_SEND);
        // The size comes from imageWidth and imageHeight, which PostImageListener sets from the
        // image. For example, a 1280 x 720 image gives 720 x 405.
        final Bitmap b = Bitmap.createBitmap(this.activity.imageWidth, this.activity.imageHeight, Bitmap.Config.ARGB_8888);
        final Canvas c = new Canvas(b);
        // Waits until shareContentView is laid out again at the bitmap's width (its height is the
        // window's, cut by a screen shorter than the card), so the draw shows the whole card. The
        // yield makes each pass read the layout anew.
        while (this.activity.shareContentView.getWidth() != this.activity.imageWidth
                || this.activity.shareContentView.isLayoutRequested()) { Thread.yield(); }
        this.activity.shareContentView.draw(c);
        final Uri bmpUri = this.activity.getBitmapUri(this.activity, b);
        final String shareBody = "http://share.example";
        share.putExtra(Intent.EXTRA_TEXT, shareBody);
        share.putExtra(Intent.EXTRA_STREAM, bmpUri);
        share.setType("image/jpeg");
        // Hiding the dialog touches views, so it is handed to the UI thread.
        this.activity.runOnUiThread(new HideSharePostRunnable(this));
        this.activity.startActivity(Intent.createChooser(share, "Share via"));
    }
}
