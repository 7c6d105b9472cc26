/*
 * Toolbar navigation handler that closes the Settings screen by finishing its activity.
 */
package com.aldenor.currents.MainActivity.Settings;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final Settings activity;

    BackClickListener(Settings activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }
}
