package com.aldenor.currents.Login;

import android.view.View;

/**
 * Click handler that hands every click to the owning Login screen's switch into account-creation
 * mode.
 */
class ChangeToCreateListener implements View.OnClickListener {
    final Login login;

    ChangeToCreateListener(Login login) {
        this.login = login;
    }

    /**
     * Leaves login mode for create mode.
     */
    public void onClick(View v) {
        this.login.showCreateMode();
    }
}
