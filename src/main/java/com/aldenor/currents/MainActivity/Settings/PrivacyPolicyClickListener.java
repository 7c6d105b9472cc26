/*
 * Opens LicensesActivity with the privacy policy that Settings.readLicense loads, sending its
 * title and text as single strings.
 */
package com.aldenor.currents.MainActivity.Settings;

import android.content.Intent;
import android.preference.Preference;
import android.util.Pair;

class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {
    final Settings settings;

    PrivacyPolicyClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent licenseIntent = new Intent(settings, LicensesActivity.class);
        Pair<String, String> legalText = settings.readLicense("PrivacyPolicy");
        // The keys are the same ones LicensesClickListener fills with arrays, but here each
        // carries one String: the pair's second is the text and first is the title.
        licenseIntent.putExtra("licenses", legalText.second);
        licenseIntent.putExtra("titles", legalText.first);
        settings.startActivity(licenseIntent);
        return true;
    }
}
