/*
 * Registers with Google Cloud Messaging off the UI thread, then completes any submit the user
 * pressed before a token existed. The background step stores the token in Login.gcmToken and in
 * the application. onPostExecute reads Login.formState to pick the deferred action: LoginReady
 * re-validates and logs in through LoginService, CreateReady runs validateAndSubmit, and NotReady
 * does nothing.
 */
package com.aldenor.currents.Login;

import android.os.AsyncTask;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;
import com.aldenor.currents.network.LoginService;

import java.io.IOException;

class GcmRegistrationTask extends AsyncTask<Void, Void, String> {
    final Login login;
    final VolleyApplication app;

    GcmRegistrationTask(Login login, VolleyApplication app) {
        this.login = login;
        this.app = app;
    }

    protected String fetchGcmToken(Void... params) {
        try {
            // The client is created lazily and kept on Login, so it is reused if registration runs
            // again.
            if (this.login.gcmClient == null) {
                this.login.gcmClient = com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(this.login.getApplicationContext());
            }
            this.login.gcmToken = this.login.gcmClient.register("YOUR_GCM_SENDER_ID");
            this.app.setRegistrationId(this.login.gcmToken);
        } catch (IOException e) {
            // On IOException the token keeps its previous value. That is the empty string from
            // Login's field initializer if no registration has succeeded, and onTokenFetched then
            // skips all deferred work.
            Crashlytics.logException(e);
        }
        return this.login.gcmToken;
    }

    protected void onTokenFetched(String token) {
        boolean invalidForm = false;
        // A null or empty token leaves formState untouched, so a parked submit stays parked.
        if (token != null && !token.isEmpty()) {
            switch (this.login.formState) {
                case LoginReady:
                    // The same rule as LoginButtonListener: an empty field, or a non-e-mail matching nameRegex.
                    if ((!this.login.isValidEmail(this.login.emailField.getText().toString()) && this.login.emailField.getText().toString().matches(this.login.nameRegex)) || this.login.emailField.getText().toString().length() < 1) {
                        this.login.emailField.setError(this.login.getString(R.string.error_invalid_username));
                        invalidForm = true;
                    }
                    if (this.login.passwordField.getText().toString().matches(this.login.passwordRegex) || this.login.passwordField.getText().toString().length() < 1) {
                        this.login.passwordField.setError(this.login.getString(R.string.error_invalid_password));
                        invalidForm = true;
                    }
                    if (!invalidForm) {
                        this.login.progressBar.setVisibility(View.VISIBLE);
                        // This path calls LoginService directly, without the analytics event that
                        // LoginButtonListener logs before its own call.
                        new LoginService(this.login).loginUser(this.login.emailField.getText().toString(), this.login.passwordField.getText().toString(), this.login.progressBar);
                        return;
                    }
                    return;
                case CreateReady:
                    // Breaks out of the switch into the shared create path below.
                    break;
                default:
                    return;
            }
            this.login.validateAndSubmit();
        }
    }

    protected String doInBackground(Void... params) {
        return fetchGcmToken(params);
    }

    protected void onPostExecute(String token) {
        onTokenFetched(token);
    }
}
