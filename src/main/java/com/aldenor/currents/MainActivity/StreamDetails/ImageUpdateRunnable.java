package com.aldenor.currents.MainActivity.StreamDetails;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Puts a bitmap into the adapter's shared full-screen image and makes that view visible; holder
 * only supplies the adapter.
 */
class ImageUpdateRunnable implements Runnable {
    final ImageSubscriber holder;
    final Bitmap bitmap;

    ImageUpdateRunnable(ImageSubscriber holder, Bitmap bitmap) {
        this.holder = holder;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {

        holder.adapter.fullScreenImage.setImageBitmap(null);
        holder.adapter.fullScreenImage.setVisibility(View.VISIBLE);

        holder.adapter.fullScreenImage.setImageBitmap(bitmap);
        holder.adapter.photoAttacher.update();

    }
}
