/*
 * Handles the submit button in create mode. It first requires location to be on. If no push token
 * exists yet, it parks the submit. Otherwise it shows the spinner, logs the press and runs Login's
 * create-account validation.
 */
package com.aldenor.currents.Login;

import android.view.View;

import com.aldenor.currents.R;

import java.util.HashMap;
import java.util.Map;

class CreateAccountClickListener implements View.OnClickListener {
    final Login login;

    CreateAccountClickListener(Login login) {
        this.login = login;
    }

    public void onClick(View v) {
        if (this.login.checkLocationEnabled()) {
            // With no token yet, CreateReady tells GcmRegistrationTask to call validateAndSubmit
            // once registration returns one; the press is not logged in that case.
            if (this.login.gcmToken == null || this.login.gcmToken.isEmpty()) {
                this.login.formState = Login.LoginState.CreateReady;
                return;
            }
            this.login.progressBar.setVisibility(View.VISIBLE);
            Map<String, String> flurryMap = new HashMap<>();
            flurryMap.put(this.login.getString(R.string.flurry_action), this.login.getString(R.string.flurry_login_createpressed));
            com.flurry.android.FlurryAgent.logEvent(this.login.getString(R.string.flurry_login_buttonPressed), flurryMap);
            this.login.validateAndSubmit();
        }
    }
}
