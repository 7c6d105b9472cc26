/*
 * Positive button of Login's location dialog. It opens the system location-source settings, and
 * Login's onResume checks again when the user returns.
 */
package com.aldenor.currents.Login;

import android.content.DialogInterface;
import android.content.Intent;

class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
    final Login login;

    OpenLocationSettingsListener(Login login) {
        this.login = login;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent settingsIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        this.login.startActivity(settingsIntent);
    }
}
