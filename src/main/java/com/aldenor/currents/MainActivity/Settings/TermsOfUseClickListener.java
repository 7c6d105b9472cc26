/*
 * Shows the terms of use in LicensesActivity, using the title and text pair that
 * Settings.readLicense returns for "TermsofUse".
 */
package com.aldenor.currents.MainActivity.Settings;

import android.content.Intent;
import android.preference.Preference;
import android.util.Pair;

class TermsOfUseClickListener implements Preference.OnPreferenceClickListener {
    final Settings settings;

    TermsOfUseClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent licenseIntent = new Intent(settings, LicensesActivity.class);
        Pair<String, String> legalText = settings.readLicense("TermsofUse");
        // Each extra is a single String rather than an array: "licenses" gets the pair's second
        // (the text) and "titles" its first (the title).
        licenseIntent.putExtra("licenses", legalText.second);
        licenseIntent.putExtra("titles", legalText.first);
        settings.startActivity(licenseIntent);
        return true;
    }
}
