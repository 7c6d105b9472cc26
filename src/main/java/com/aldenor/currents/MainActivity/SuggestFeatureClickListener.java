/*
 * Starts a feature-suggestion email through MoreFragment.sendEmail, sent to the support address
 * with the subject and body from string resources.
 */
package com.aldenor.currents.MainActivity;

import android.view.View;

import com.aldenor.currents.R;

import java.util.HashMap;

class SuggestFeatureClickListener implements View.OnClickListener {
    final MoreFragment fragment;
    SuggestFeatureClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        // The keys match those sendEmail reads: email, Subject and Text.
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("email", fragment.getString(R.string.preference_supportEmail));
        parameters.put("Subject", fragment.getString(R.string.preference_suggestFeature));
        parameters.put("Text", fragment.getString(R.string.preference_featureMessage));
        fragment.sendEmail(parameters);
    }
}
