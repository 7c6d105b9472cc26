/*
 * Receives the Facebook login result and, if location is on, logs the button press and asks the
 * Graph API for the user's profile. The reply goes to FacebookMeRequestCallback, which is given
 * this object and the login result so it can reach the Login screen and the access token. Cancel
 * and error results are ignored.
 */
package com.aldenor.currents.Login;

import android.os.Bundle;

import com.aldenor.currents.R;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

import java.util.HashMap;
import java.util.Map;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final Login login;

    FacebookLoginCallback(Login login) {
        this.login = login;
    }

    public void onCancel() {
    }

    public void onError(FacebookException error) {
    }

    public void onSuccess(LoginResult result) {
        handleLoginResult(result);
    }

    public void handleLoginResult(LoginResult result) {
        if (this.login.checkLocationEnabled()) {
            Bundle params;
            Map<String, String> flurryMap = new HashMap<>();
            flurryMap.put(this.login.getString(R.string.flurry_action), this.login.getString(R.string.flurry_login_facebook_pressed));
            com.flurry.android.FlurryAgent.logEvent(this.login.getString(R.string.flurry_login_buttonPressed), flurryMap);
            GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), new FacebookMeRequestCallback(this, result));
            params = new Bundle();
            // Limits the me request to exactly the three fields that FacebookMeRequestCallback
            // reads.
            params.putString("fields", "id,name,email");
            request.setParameters(params);
            request.executeAsync();
        }
    }
}
