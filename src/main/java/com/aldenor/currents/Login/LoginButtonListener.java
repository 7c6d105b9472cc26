/*
 * Login-mode submit handler. It checks the username-or-email entry and the password, and marks
 * each bad field with an error. If both pass, it either parks the login until a push token exists,
 * or logs the press, shows the spinner and calls LoginService.loginUser.
 */
package com.aldenor.currents.Login;

import android.view.View;

import com.aldenor.currents.R;
import com.aldenor.currents.network.LoginService;

import java.util.HashMap;
import java.util.Map;

class LoginButtonListener implements View.OnClickListener {
    final Login login;

    LoginButtonListener(Login login) {
        this.login = login;
    }

    public void onClick(View v) {
        boolean invalidForm = false;
        // Rejects an empty entry, or one that is not an email and matches nameRegex. An email
        // address is accepted whatever nameRegex says, and a non-email that does not match
        // nameRegex is accepted as a username.
        if (this.login.emailField.getText().toString().length() == 0 || (!this.login.isValidEmail(this.login.emailField.getText().toString()) && this.login.emailField.getText().toString().matches(this.login.nameRegex))) {
            this.login.emailField.setError(this.login.getString(R.string.error_invalid_username));
            invalidForm = true;
        }
        // A password that matches passwordRegex or is empty is rejected, the same rule
        // validateAndSubmit uses.
        if (this.login.passwordField.getText().toString().matches(this.login.passwordRegex) || this.login.passwordField.getText().toString().length() < 1) {
            this.login.passwordField.setError(this.login.getString(R.string.error_invalid_password));
            invalidForm = true;
        }
        if (!invalidForm) {
            // Without a token the press is parked as LoginReady. GcmRegistrationTask repeats this
            // validation and logs in once registration succeeds, and the press is not logged here.
            if (this.login.gcmToken == null || this.login.gcmToken.isEmpty()) {
                this.login.formState = Login.LoginState.LoginReady;
                return;
            }
            Map<String, String> flurryMap = new HashMap<>();
            flurryMap.put(this.login.getString(R.string.flurry_action), this.login.getString(R.string.flurry_login_buttonPressed));
            com.flurry.android.FlurryAgent.logEvent(this.login.getString(R.string.flurry_login_buttonPressed), flurryMap);
            this.login.progressBar.setVisibility(View.VISIBLE);
            new LoginService(this.login).loginUser(this.login.emailField.getText().toString(), this.login.passwordField.getText().toString(), this.login.progressBar);
        }
    }
}
