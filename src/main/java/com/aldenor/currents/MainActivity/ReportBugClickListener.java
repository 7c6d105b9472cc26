/*
 * Starts a bug-report email through MoreFragment.sendEmail, with the support address, subject and
 * body taken from string resources.
 */
package com.aldenor.currents.MainActivity;

import android.view.View;

import com.aldenor.currents.R;

import java.util.HashMap;

class ReportBugClickListener implements View.OnClickListener {
    final MoreFragment fragment;
    ReportBugClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        // The keys must match those sendEmail reads exactly, including the capitals in Subject and
        // Text.
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("email", fragment.getString(R.string.preference_supportEmail));
        parameters.put("Subject", fragment.getString(R.string.preference_reportBug));
        parameters.put("Text", fragment.getString(R.string.preference_bugMessage));
        fragment.sendEmail(parameters);
    }
}
