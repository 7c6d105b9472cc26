/*
 * Opens the Karma activity from MainActivity when the attached view is tapped, using a plain
 * intent with no extras.
 */
package com.aldenor.currents.MainActivity;

import android.content.Intent;
import android.view.View;

class OpenKarmaClickListener implements View.OnClickListener {
    final MainActivity activity;
    OpenKarmaClickListener(MainActivity act) {
        activity = act;
    }
    @Override
    public void onClick(View view) {
        Intent karmaIntent = new Intent(activity, Karma.class);
        activity.startActivity(karmaIntent);
    }
}
