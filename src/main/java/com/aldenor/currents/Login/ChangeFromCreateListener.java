/*
 * Click handler that leaves create-account mode by switching the shared Login form into login mode
 * at once, without a fade.
 */
package com.aldenor.currents.Login;

import android.view.View;

class ChangeFromCreateListener implements View.OnClickListener {
    final Login login;

    ChangeFromCreateListener(Login login) {
        this.login = login;
    }

    public void onClick(View v) {
        this.login.setFormMode(true);
    }
}
