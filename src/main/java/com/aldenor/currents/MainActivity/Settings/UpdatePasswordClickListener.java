/*
 * Checks that ChangePasswordActivity's two password boxes hold the same text. If they do, it sends
 * the new password with the activity's token through ChangePasswordRequest.
 */
package com.aldenor.currents.MainActivity.Settings;

import android.view.View;

class UpdatePasswordClickListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    UpdatePasswordClickListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The text comparison is exact, so "abc" and "abc " do not match, while two empty boxes
        // do.
        boolean passwordsMatch = false;

        // Different passwords leave passwordsMatch false, so nothing is sent and no message is shown.
        if (activity.passwordBox.getText().toString().equals(activity.confirmPasswordBox.getText().toString())) {
            passwordsMatch = true;
        }


        if (activity.passwordBox.getText() != null && activity.confirmPasswordBox.getText() != null && passwordsMatch) {

            // A new request object is built on every click, so each matching click sends its own
            // update.
            ChangePasswordRequest  changePasswordRequest = new ChangePasswordRequest(this, activity);
            // Only the first box's text is sent, since the two are equal at this point.
            changePasswordRequest.updatePassword(activity.token, activity.passwordBox.getText().toString());

        }
   }
}
