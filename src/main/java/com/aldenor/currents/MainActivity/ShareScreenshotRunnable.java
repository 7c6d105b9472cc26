/*
 * Waits until shareProfileView is laid out at least 600 by 600 pixels, then draws it into a bitmap
 * and saves it through saveBitmapToUri. It then opens a share chooser with the image and a link.
 * ShareDoneRunnable is posted to hide the dialog and the progress bar.
 */
package com.aldenor.currents.MainActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;

class ShareScreenshotRunnable implements Runnable {
    final MainActivity activity;
    ShareScreenshotRunnable(MainActivity act) {
        activity = act;
    }
    @Override
    public void run() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        Uri bmpUri;

        // Wait until the view has been laid out at full size; the yield makes each pass read the size anew
        while (activity.shareProfileView.getWidth() < 600 || activity.shareProfileView.getHeight() < 600) {
            Thread.yield();
        }
        // Both sides are at least 600 here, and ARGB_8888 uses 4 bytes per pixel, so the bitmap
        // takes at least 600 * 600 * 4 = 1,440,000 bytes.
        Bitmap b = Bitmap.createBitmap(activity.shareProfileView.getWidth(), activity.shareProfileView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        activity.shareProfileView.draw(c);
        bmpUri = activity.saveBitmapToUri(activity, b);

        share.putExtra(android.content.Intent.EXTRA_TEXT, "http://shareapp.example");
        share.putExtra(Intent.EXTRA_STREAM, bmpUri);
        // The image/png type limits the chooser to apps that accept PNG images.
        share.setType("image/png");

        activity.runOnUiThread(new ShareDoneRunnable(this));
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }
}
