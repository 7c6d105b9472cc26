package com.aldenor.currents.Login;

import android.view.View;

class BackToLoginListener implements View.OnClickListener {
    final Login login;

    BackToLoginListener(Login login) {
        this.login = login;
    }

    /**
     * false selects the faded return from recovery mode, which restores passwordField.
     */
    public void onClick(View v) {
        this.login.setFormMode(false);
    }
}
