/*
 * Fetches an image from the URL given to execute on a background thread. Then, on the UI thread,
 * it shows the image and passes a saved copy to the Facebook sign-up upload.
 */
package com.aldenor.currents.Login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the Facebook profile picture, shows it in the image view and uploads it for the
 * sign-up.
 */
class LoadBitmapTask extends AsyncTask<String, Void, Bitmap> {
    final CreateFacebookUser activity;
    final ImageView imageView;

    LoadBitmapTask(CreateFacebookUser activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try {
            // Only the first URL argument is read.
            InputStream in = new URL(urls[0]).openStream();
            // decodeStream returns null for data it cannot decode, and onPostExecute treats that
            // like a failed download.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            Crashlytics.logException(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        imageView.setImageBitmap(bitmap);
        try {
            String path = activity.saveBitmapForUpload(bitmap);
            // Set only after the file is saved, so a save failure leaves submitting open.
            // FacebookImageUploadListener clears it when the server answers.
            activity.uploading = true;
            activity.uploadImage(path);
        } catch (IOException e) {
            Crashlytics.logException(e);
        }
    }
}
