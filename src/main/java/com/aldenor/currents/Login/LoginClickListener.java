package com.aldenor.currents.Login;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final Login login;

    LoginClickListener(Login login) {
        this.login = login;
    }

    /**
     * Leaves login mode for create mode.
     */
    public void onClick(View v) {
        this.login.showCreateMode();
    }
}
