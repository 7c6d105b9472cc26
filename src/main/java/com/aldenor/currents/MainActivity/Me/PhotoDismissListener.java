/*
 * Closes the fullscreen image dialog when the zoomable photo is tapped.
 */
package com.aldenor.currents.MainActivity.Me;

import android.view.View;

class PhotoDismissListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
    final MeAdapter adapter;

    PhotoDismissListener(MeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        adapter.fullscreenDialog.dismiss();
    }
}
