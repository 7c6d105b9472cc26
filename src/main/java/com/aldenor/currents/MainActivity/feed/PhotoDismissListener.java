/*
 * Closes the adapter's fullscreen image dialog when the zoomable photo is tapped. PostAdapter
 * attaches it to that dialog's PhotoViewAttacher.
 */
package com.aldenor.currents.MainActivity.feed;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoDismissListener implements PhotoViewAttacher.OnPhotoTapListener {

    final PostAdapter adapter;

    PhotoDismissListener(PostAdapter parent) {
        adapter = parent;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        adapter.detailDialog.dismiss();
    }

}
