package com.aldenor.currents.Login;

import android.view.View;

/**
 * Submit button of the Facebook sign-up screen; it shows progress and sends the user.
 */
class FormSubmitListener implements View.OnClickListener {
    final CreateFacebookUser activity;

    FormSubmitListener(CreateFacebookUser activity) {
        this.activity = activity;
    }

    /**
     * Ignored while the profile picture is still uploading, since its media id goes with the
     * sign-up.
     */
    public void onClick(View v) {
        if (!activity.uploading) {
            // Made visible before submitUser, so progress shows while the request runs.
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.submitUser();
        }
    }
}
