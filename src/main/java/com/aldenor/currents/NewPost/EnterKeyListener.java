package com.aldenor.currents.NewPost;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final NewPost post;

    EnterKeyListener(NewPost post) {
        this.post = post;
    }

    /**
     * Only key-down of Enter is consumed. Key-up and Back return false, so default handling
     * continues.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // If the event is a key-down event on the "enter" button
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Consume the event (disable enter key)
            return true;
        } else if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
        }

        return false;
    }
}
