/*
 * First handler on the submit button, which passes each click to Login.onCreateAccountPressed for
 * the create-account path.
 */
package com.aldenor.currents.Login;

import android.view.View;

class CreateSubmitListener implements View.OnClickListener {
    final Login login;

    CreateSubmitListener(Login login) {
        this.login = login;
    }

    public void onClick(View view) {
        this.login.onCreateAccountPressed();
    }
}
