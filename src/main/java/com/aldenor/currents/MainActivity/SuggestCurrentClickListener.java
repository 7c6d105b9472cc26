/*
 * Starts an email suggesting a new current through MoreFragment.sendEmail, using the info address
 * and the subject and body from string resources.
 */
package com.aldenor.currents.MainActivity;

import android.view.View;

import com.aldenor.currents.R;

import java.util.HashMap;

class SuggestCurrentClickListener implements View.OnClickListener {
    final MoreFragment fragment;
    SuggestCurrentClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        HashMap<String, String> parameters = new HashMap<>();
        // Goes to the info address, while the feature and bug emails use the support address.
        parameters.put("email", fragment.getString(R.string.preference_infoEmail));
        parameters.put("Subject", fragment.getString(R.string.preference_suggestCurrent));
        parameters.put("Text", fragment.getString(R.string.preference_suggestMessage));
        fragment.sendEmail(parameters);
    }
}
