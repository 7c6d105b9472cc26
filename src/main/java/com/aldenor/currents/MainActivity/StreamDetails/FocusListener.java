/*
 * When a post cell gains focus, moves focus on to the adapter's full-screen image view; losing
 * focus does nothing.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.view.View;

class FocusListener implements View.OnFocusChangeListener {

    final StreamAdapter adapter;

    FocusListener(StreamAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        if (focused) {
            adapter.fullScreenImage.requestFocus();
        }
    }
}
