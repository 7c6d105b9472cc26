/*
 * Opens LicensesActivity with the license texts and titles that MoreFragment loaded from assets,
 * passed as two parallel string arrays under the extras licenses and titles.
 */
package com.aldenor.currents.MainActivity;

import android.content.Intent;
import android.view.View;

import com.aldenor.currents.MainActivity.Settings.LicensesActivity;

class LicensesClickListener implements View.OnClickListener {
    final MoreFragment fragment;
    LicensesClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        Intent licenseIntent = new Intent(fragment.getActivity(), LicensesActivity.class);
        // Both lists are filled together in loadLicenses, so index i of the texts matches index i
        // of the titles.
        final String[] licenseTexts = fragment.licenseTexts.toArray(new String[fragment.licenseTexts.size()]);
        final String[] licenseTitles = fragment.licenseTitles.toArray(new String[fragment.licenseTitles.size()]);
        licenseIntent.putExtra("licenses", licenseTexts);
        licenseIntent.putExtra("titles", licenseTitles);
        fragment.startActivity(licenseIntent);
    }
}
