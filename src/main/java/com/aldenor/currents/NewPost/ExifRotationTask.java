/*
 * Prepares a picked image for upload by turning it upright from its EXIF orientation, then starts
 * the upload through NewPost. It reads the orientation from the file at the URI's path and maps it
 * to 90, 180, 270 or 0 degrees for post.loadRotatedImage. It then hands the resulting path to
 * post.uploadImage. Afterwards it swaps the progress bar for the image preview.
 */
package com.aldenor.currents.NewPost;

import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;

class ExifRotationTask implements Runnable {
    final NewPost post;

    final Uri uri;

    ExifRotationTask(NewPost post, Uri uri) {
        this.post = post;
        this.uri = uri;
    }

    @Override
    public void run() {
        String rotatedPath = null;
        // Set before any loading, so SubmitClickListener treats an image as picked even while it
        // is still being rotated and uploaded.
        post.imagePicked = true;

        ExifInterface exif;
        try {
            exif = new ExifInterface(uri.getPath());
        } catch (IOException e) {
            Crashlytics.logException(e);
            // A null exif here falls through to ORIENTATION_NORMAL below, so an unreadable file
            // still goes on to the 0-degree branch.
            exif = null;
        }

        // Without readable EXIF data the image is treated as upright
        int orientation = exif != null
                ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                : ExifInterface.ORIENTATION_NORMAL;

        // Rotate the image upright according to its EXIF orientation
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                try {
                    rotatedPath = post.loadRotatedImage(uri, 90);
                } catch (IOException e) {
                    Crashlytics.logException(e);
                }
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                try {
                    rotatedPath = post.loadRotatedImage(uri, 180);
                } catch (IOException e) {
                    Crashlytics.logException(e);
                }
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                try {
                    rotatedPath = post.loadRotatedImage(uri, 270);
                } catch (IOException e) {
                    Crashlytics.logException(e);
                }
                break;
            // Any other value, including the mirrored orientations and ORIENTATION_NORMAL, loads
            // the image with 0 degrees of rotation.
            default:
                try {
                    rotatedPath = post.loadRotatedImage(uri, 0);
                } catch (IOException e) {
                    Crashlytics.logException(e);
                }
                break;
        }

        // If loadRotatedImage threw in the chosen branch, rotatedPath is still null and is passed
        // to uploadImage as is.
        post.uploadImage(rotatedPath);

        // The preview is shown once the upload has been started, not once it has finished.
        post.progressBar.setVisibility(View.GONE);
        post.postImage.setVisibility(View.VISIBLE);
    }
}
