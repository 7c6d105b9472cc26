/*
 * Turns the activity's share view into an image and offers it to other apps. The run waits for the
 * view's layout, draws it into a bitmap and gets a Uri for it from the activity. It then asks the
 * UI thread to hide the share dialog and opens a chooser with the image and a link.
 */
package com.aldenor.currents.PostView;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;

/**
 * Shares a fixed 1400 x 700 picture of the share view together with a link.
 */
class ShareCommentRunnable implements Runnable
{
    /**
     * The activity gives everything the run uses: shareContentView, getBitmapUri, runOnUiThread
     * and startActivity.
     */
    final PostActivity activity;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    ShareCommentRunnable( final PostActivity activity )
    {
        this.activity = activity;
    }

    //-------------------------------------------------------------------------
    // Public methods
    //-------------------------------------------------------------------------

    /**
     * Draws the share view into a fixed size bitmap once it has been
     * laid out and shares the saved image together with a link.
     */
    @Override
    public void run()
    {
        final Intent share = new Intent(Intent.ACTION_SEND);
        // A fixed 2:1 size, independent of any image. The wait below uses the same 1400 width, so
        // change both together.
        final Bitmap cardBitmap = Bitmap.createBitmap(1400, 700, Bitmap.Config.ARGB_8888);
        // The canvas draws straight into cardBitmap's pixels, so drawing the view fills the bitmap
        // that is shared.
        final Canvas cardCanvas = new Canvas(cardBitmap);
        // Waits until shareContentView is at least 1400 wide and laid out again at that width, so the
        // draw covers the whole bitmap with the card's views in place. The yield makes each pass read
        // the layout anew.
        while (this.activity.shareContentView.getWidth() < 1400
                || this.activity.shareContentView.isLayoutRequested()) { Thread.yield(); }
        // The view draws in its own coordinates. Anything outside 1400 x 700 falls off the bitmap
        // and is not in the image.
        this.activity.shareContentView.draw(cardCanvas);
        // The activity turns the bitmap into a Uri that the receiving app can read, with the
        // activity as the context.
        final Uri bitmapURI = this.activity.getBitmapUri(this.activity, cardBitmap);
        final String mUrl = "http://link.example/share";
        share.putExtra(Intent.EXTRA_TEXT, mUrl);
        share.putExtra(Intent.EXTRA_STREAM, bitmapURI);
        // One send intent carries both the link text and the image stream. The type is JPEG,
        // whatever format getBitmapUri saved.
        share.setType("image/jpeg");
        // Hiding the dialog touches views, so it goes through the UI thread.
        this.activity.runOnUiThread(new HideShareCommentRunnable(this));
        // The hide is only posted to the UI thread at this point, so it may not have run yet when
        // the chooser is started.
        this.activity.startActivity(Intent.createChooser(share, "Share via"));
    }
}
