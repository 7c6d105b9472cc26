package com.aldenor.currents.MainActivity.Settings;

import android.view.View;

class UpdatePasswordClickListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    UpdatePasswordClickListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        boolean pass = false;

        // Different passwords leave pass false, so nothing is sent and no message is shown.
        if (activity.passwordBox.getText().toString().equals(activity.confirmPasswordBox.getText().toString())) {
            pass = true;
        }


        if (activity.passwordBox.getText() != null && activity.confirmPasswordBox.getText() != null && pass) {

            ChangePasswordRequest  changePasswordRequest = new ChangePasswordRequest(this, activity);
            // Only the first box's text is sent, since the two are equal at this point.
            changePasswordRequest.updatePassword(activity.token, activity.passwordBox.getText().toString());

        }
   }
}
