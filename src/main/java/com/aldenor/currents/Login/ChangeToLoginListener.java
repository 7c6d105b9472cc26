/*
 * Click handler that switches the Login form to login mode without a fade, the same way
 * ChangeFromCreateListener does.
 */
package com.aldenor.currents.Login;

import android.view.View;

class ChangeToLoginListener implements View.OnClickListener {
    final Login login;

    ChangeToLoginListener(Login login) {
        this.login = login;
    }

    public void onClick(View v) {
        this.login.setFormMode(true);
    }
}
