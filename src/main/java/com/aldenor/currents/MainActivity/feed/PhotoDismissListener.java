package com.aldenor.currents.MainActivity.feed;

import android.view.View;

import lib.photo.zoom.view.OnTapListener;

class PhotoDismissListener implements OnTapListener {

    final PostAdapter adapter;

    PhotoDismissListener(PostAdapter parent) {
        adapter = parent;
    }

    /**
     * Any tap on the full-screen image closes the dialog, wherever it lands.
     */
    @Override
    public void onTap(View view, float v, float v1) {
        adapter.detailDialog.dismiss();
    }

}
