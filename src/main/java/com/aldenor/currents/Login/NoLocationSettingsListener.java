/*
 * Button handler on the NoLocation screen that opens the system location-source settings;
 * NoLocation's onResume closes the screen once location is on.
 */
package com.aldenor.currents.Login;

import android.content.Intent;
import android.view.View;

class NoLocationSettingsListener implements View.OnClickListener {
    final NoLocation screen;

    NoLocationSettingsListener(NoLocation screen) {
        this.screen = screen;
    }

    public void onClick(View v) {
        this.screen.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }
}
