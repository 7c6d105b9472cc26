/*
 * Opens LicensesActivity from Settings, sending the screen's license texts and titles as two
 * string-array extras named "licenses" and "titles".
 */
package com.aldenor.currents.MainActivity.Settings;

import android.content.Intent;
import android.preference.Preference;

class LicensesClickListener implements Preference.OnPreferenceClickListener {
    final Settings settings;

    LicensesClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent licenseIntent = new Intent(settings, LicensesActivity.class);
        // Each array is sized from its list, so toArray fills it in list order; index i of both
        // extras comes from index i of the two lists.
        String[] licenses = new String[settings.licenseTexts.size()];
        licenses = settings.licenseTexts.toArray(licenses);
        String[] titles = new String[settings.licenseTitles.size()];
        titles = settings.licenseTitles.toArray(titles);
        licenseIntent.putExtra("licenses", licenses);
        licenseIntent.putExtra("titles", titles);
        settings.startActivity(licenseIntent);
        return true;
    }
}
