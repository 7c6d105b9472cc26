/*
 * Opens LicensesActivity with the privacy policy entry that MoreFragment loads, starting it from
 * that fragment.
 */
package com.aldenor.currents.MainActivity;

import android.content.Intent;
import android.util.Pair;
import android.view.View;

import com.aldenor.currents.MainActivity.Settings.LicensesActivity;

class PrivacyClickListener implements View.OnClickListener {


    final MoreFragment fragment;

    PrivacyClickListener(MoreFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(
                fragment.getActivity(), LicensesActivity.class);

        // The pair's first value goes in the titles extra and its second in the licenses extra.
        Pair<String, String> legalText = fragment.loadLicenseEntry("PrivacyPolicy");

                intent.putExtra("licenses", legalText.second);
        intent.putExtra("titles", legalText.first);

        fragment.startActivity(intent);
    }
}
