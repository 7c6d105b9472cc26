/*
 * OK-button handler of the failed Facebook profile dialog. It reaches the Login screen through the
 * callback chain and hides its progress spinner.
 */
package com.aldenor.currents.Login;

import android.content.DialogInterface;
import android.view.View;

class FacebookFailDismissListener implements DialogInterface.OnClickListener {
    final FacebookMeRequestCallback meRequestCallback;

    FacebookFailDismissListener(FacebookMeRequestCallback meRequestCallback) {
        this.meRequestCallback = meRequestCallback;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.meRequestCallback.facebookCallback.login.progressBar.setVisibility(View.GONE);
    }
}
