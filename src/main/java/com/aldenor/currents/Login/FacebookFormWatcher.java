/*
 * Checks the Facebook sign-up form again after each edit, stores the verdict in activity.valid,
 * and mirrors it on the create button.
 */
package com.aldenor.currents.Login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the create button only while the user name is valid and the name is empty or valid.
 * The patterns describe rejected input, as in CreateUser.
 */
class FacebookFormWatcher implements TextWatcher {
    final CreateFacebookUser activity;

    FacebookFormWatcher(CreateFacebookUser activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String username = activity.usernameField.getText().toString();
        String name = activity.nameField.getText().toString();
        // Both fields are read again instead of using s, so one watcher can serve both fields. For
        // example, username "ann" with an empty name is valid as long as "ann" does not match
        // usernamePattern.
        activity.valid = username.length() > 0 && !username.matches(activity.usernamePattern)
                && (name.length() == 0 || !name.matches(activity.fullNamePattern));
        activity.createButton.setEnabled(activity.valid);
    }
}
