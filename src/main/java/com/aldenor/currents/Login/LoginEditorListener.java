package com.aldenor.currents.Login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Maps the keyboard's Done key on the Login screen to a click of its submit button.
 */
class LoginEditorListener implements TextView.OnEditorActionListener {
    final Login login;

    LoginEditorListener(Login login) {
        this.login = login;
    }

    /**
     * The keyboard's Done key submits whichever form mode the submit button is in.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // performClick runs the button's current listener, so Done takes the same path as a
            // tap.
            this.login.submitButton.performClick();
            return true;
        }
        return false;
    }
}
