/*
 * Closes the adapter's full-screen image dialog when the photo in it is tapped, wherever the tap
 * lands.
 */
package com.aldenor.currents.PostView;

import android.view.View;

class DismissDialogCallback implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

    final PostDetailAdapter adapter;

    DismissDialogCallback(PostDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        adapter.dialog.dismiss();
    }
}
