/*
 * Passes focus along: whenever the view this listener is attached to gains focus, it asks the
 * owning PostAdapter's fullScreenImage to take focus instead.
 */
package com.aldenor.currents.MainActivity.feed;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener{
    final PostAdapter owner;
    FocusChangeListener(PostAdapter owner) {
        this.owner = owner;
    }
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
            owner.fullScreenImage.requestFocus();
        }
    }
}
