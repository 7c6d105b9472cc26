/*
 * Click handler that puts the Login form into password-recovery mode, where the password field
 * fades out.
 */
package com.aldenor.currents.Login;

import android.view.View;

class ChangeToForgotListener implements View.OnClickListener {
    final Login login;

    ChangeToForgotListener(Login login) {
        this.login = login;
    }

    public void onClick(View view) {
        login.showRecoverMode();
    }
}
