/*
 * Negative button of Login's location dialog, which opens the NoLocation screen on top of Login
 * instead of only closing the dialog.
 */
package com.aldenor.currents.Login;

import android.content.DialogInterface;
import android.content.Intent;

class OpenNoLocationListener implements DialogInterface.OnClickListener {
    final Login login;

    OpenNoLocationListener(Login login) {
        this.login = login;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.login.startActivity(new Intent(this.login, NoLocation.class));
    }
}
