/*
 * Restores the list when the user lifts a finger after viewing a full-screen image: it clears the
 * image, hides the dialog, and re-enables clicks, pull-to-refresh and scrolling.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {

    final StreamAdapter adapter;

    ImageTouchListener(StreamAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.recyclerView.setClickable(true);
            adapter.fullScreenImage.setImageResource(0);
            adapter.recyclerView.requestDisallowInterceptTouchEvent(false);
            adapter.refreshLayout.setEnabled(true);
            adapter.dialog.hide();
            adapter.scrollView.setScrollingEnabled(true);
        }

        // Returning false leaves the event unconsumed, so the view's own click and long-click
        // handling still run.
        return false;
    }
}
