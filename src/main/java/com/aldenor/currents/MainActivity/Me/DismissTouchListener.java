/*
 * Touch handler that, when a finger lifts, makes the adapter's list clickable again and hides the
 * adapter's dialog.
 */
package com.aldenor.currents.MainActivity.Me;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener implements View.OnTouchListener {
    final NotificationsAdapter adapter;

    DismissTouchListener(NotificationsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            adapter.recyclerView.setClickable(true);
            adapter.dialog.hide();

        }
        // Returning false leaves the event unconsumed, so the view's click handling still runs
        // after the dialog is hidden.
        return false;
    }

}
