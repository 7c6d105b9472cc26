package com.aldenor.currents.Login;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system location settings from the blocking screen so the user can turn location on.
 */
class LocationSettingsListener implements View.OnClickListener {
    final BlockingScreen screen;

    LocationSettingsListener(BlockingScreen screen) {
        this.screen = screen;
    }

    /**
     * BlockingScreen checks the city again in onResume on return.
     */
    public void onClick(View v) {
        Intent settingsIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        this.screen.startActivity(settingsIntent);
    }
}
