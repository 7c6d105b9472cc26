/*
 * When the watched view gains focus, passes focus on to the adapter's fullscreenImage; losing
 * focus does nothing.
 */
package com.aldenor.currents.MainActivity.Me;

import android.view.View;

class FocusRequestListener implements View.OnFocusChangeListener {

    final MeAdapter adapter;

    FocusRequestListener(MeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus)
        {
            adapter.fullscreenImage.requestFocus();
        }
    }
}
