/*
 * Enables the password update button only when both password boxes hold between 6 and 30
 * characters.
 */
package com.aldenor.currents.MainActivity.Settings;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
    final ChangePasswordActivity activity;

    PasswordTextWatcher(ChangePasswordActivity activity) {
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Lengths 6 and 30 are allowed, while 5 or 31 in either box disables the button. Both
        // boxes are read on every edit, not just the one edited.
        if (activity.passwordBox.getText().length() < 6 ||
                activity.confirmPasswordBox.getText().length() < 6 ||
                activity.confirmPasswordBox.getText().length() > 30 ||
                activity.passwordBox.getText().length() > 30) {
            activity.updateButton.setEnabled(false);
        } else {
            activity.updateButton.setEnabled(true);
        }
    }
}
