/*
 * Logs the user out from Settings by clearing the stored session, logging out of the Facebook
 * LoginManager, and opening Login as the root of a new task.
 */
package com.aldenor.currents.MainActivity.Settings;

import android.content.Intent;
import android.preference.Preference;

import com.aldenor.currents.Login.Login;

class LogoutClickListener implements Preference.OnPreferenceClickListener {
    final Settings settings;

    LogoutClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settings.session.clear();
        com.facebook.login.LoginManager.getInstance().logOut();
        Intent intent = new Intent(settings.getApplicationContext(), Login.class);
        // NEW_TASK together with CLEAR_TASK drops every activity in the current task, so pressing
        // back on Login cannot return to signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        settings.startActivity(intent);
        return true;
    }
}
