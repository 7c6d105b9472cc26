package com.aldenor.currents.Login;

import android.content.Intent;
import android.view.View;

class NoLocationSettingsListener implements View.OnClickListener {
    final NoLocation location;

    NoLocationSettingsListener(NoLocation location) {
        this.location = location;
    }

    /**
     * Same settings screen as from Login. NoLocation closes itself in onResume once a provider is
     * enabled.
     */
    public void onClick(View v) {
        this.location.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }
}
