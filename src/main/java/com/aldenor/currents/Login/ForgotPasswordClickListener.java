/*
 * Recovery-mode submit handler. Each click only records the forgot-password press as a FlurryAgent
 * event, with the action name taken from string resources.
 */
package com.aldenor.currents.Login;

import android.view.View;

import com.aldenor.currents.R;

import java.util.HashMap;
import java.util.Map;

class ForgotPasswordClickListener implements View.OnClickListener {
    final Login login;

    ForgotPasswordClickListener(Login login) {
        this.login = login;
    }

    public void onClick(View v) {
        Map<String, String> flurryMap = new HashMap<>();
        flurryMap.put(this.login.getString(R.string.flurry_action), this.login.getString(R.string.flurry_login_forgotpassword_pressed));
        com.flurry.android.FlurryAgent.logEvent(this.login.getString(R.string.flurry_login_buttonPressed), flurryMap);
    }
}
