/*
 * Handles a tap on the change-password preference by starting a HasPasswordRequest for the
 * Settings screen's token.
 */
package com.aldenor.currents.MainActivity.Settings;

import android.preference.Preference;

class ChangePasswordClickListener implements Preference.OnPreferenceClickListener {

    final Settings settings;

    ChangePasswordClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        new HasPasswordRequest(this, settings).hasPassword(settings.token);
        // Returning true tells the preference framework that the click was handled.
        return true;
    }
}
