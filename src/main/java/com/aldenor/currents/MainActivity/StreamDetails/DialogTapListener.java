/*
 * Closes the full-screen image dialog when the user taps the photo: PhotoViewAttacher calls
 * onPhotoTap, which dismisses the adapter's dialog.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.view.View;

class DialogTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

    final StreamAdapter adapter;

    DialogTapListener(StreamAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        adapter.dialog.dismiss();
    }
}
