/*
 * Closes the fullscreen image preview when the finger lifts. It makes the list clickable again,
 * clears the preview bitmap, hides the dialog and turns scrolling of the outer list back on,
 * undoing what PostLongClickListener set up.
 */
package com.aldenor.currents.MainActivity.Me;

import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {
    final MeAdapter adapter;

    ImageTouchListener(MeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP resets the preview, so the preview stays open for the whole press.
        if ((event.getAction() == MotionEvent.ACTION_UP)) {
            adapter.recyclerView.setClickable(true);
            adapter.fullscreenImage.setImageBitmap(null);
            adapter.fullscreenDialog.hide();
            adapter.outerList.setScrollingEnabled(true);
        }
        // pass through to recyclerview
        return false;
    }
}
