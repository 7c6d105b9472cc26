package com.aldenor.currents.Login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Lets the keyboard's Done action submit the CreateUser form. Returning true consumes that action;
 * any other action is left to the default handling.
 */
class EditorDoneListener implements TextView.OnEditorActionListener {
    final CreateUser createUser;

    EditorDoneListener(CreateUser createUser) {
        this.createUser = createUser;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.createUser.submitForm();
            return true;
        }
        return false;
    }
}
