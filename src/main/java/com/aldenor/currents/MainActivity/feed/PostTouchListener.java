/*
 * Restores the feed's normal interaction when a touch ends. On ACTION_UP it makes the list
 * clickable, hides the image dialog, and turns parent intercepts, pull-to-refresh and scrolling
 * back on.
 */
package com.aldenor.currents.MainActivity.feed;

import android.view.MotionEvent;
import android.view.View;

class PostTouchListener implements View.OnTouchListener {

    final PostAdapter adapter;

    PostTouchListener(PostAdapter parent) {
        adapter = parent;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            adapter.recyclerView.setClickable(true);
            adapter.detailDialog.hide();
            adapter.recyclerView.requestDisallowInterceptTouchEvent(false);
            adapter.refreshLayout.setEnabled(true);
            adapter.recycler.setScrollingEnabled(true);
        }
        // Returning false leaves the event unconsumed, so clicks and long presses still fire.
        return false;
    }

}
