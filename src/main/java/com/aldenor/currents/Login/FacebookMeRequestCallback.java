/*
 * Finishes Facebook sign-in. It reads email, id and name from the Graph reply and passes them to
 * LoginService.loginWithFacebook, together with the Facebook access token string and the progress
 * spinner. Any failure to read the reply ends in an alert, and that alert's OK button hides the
 * spinner through FacebookFailDismissListener.
 */
package com.aldenor.currents.Login;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.aldenor.currents.R;
import com.aldenor.currents.network.LoginService;
import com.facebook.GraphRequest.GraphJSONObjectCallback;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookMeRequestCallback implements GraphJSONObjectCallback {
    final FacebookLoginCallback facebookCallback;
    final LoginResult loginResult;

    FacebookMeRequestCallback(FacebookLoginCallback facebookCallback, LoginResult loginResult) {
        this.facebookCallback = facebookCallback;
        this.loginResult = loginResult;
    }

    /**
     * All three fields are required. A missing one, such as an email that was not granted, or a
     * failed request with no JSON object throws JSONException and shows the failure dialog instead
     * of logging in.
     */
    public void onCompleted(JSONObject object, GraphResponse response) {
        // The raw response is logged at verbose level before parsing, so failed replies are
        // recorded too.
        Log.v("LoginActivity", response.toString());
        try {
            // Turning a missing JSON body into a JSONException sends it to the same failure dialog
            // as a missing field.
            if (response.getJSONObject() == null) {
                throw new JSONException("No Graph reply: " + response);
            }
            String email = response.getJSONObject().getString("email");
            String fbId = response.getJSONObject().getString("id");
            String realName = response.getJSONObject().getString("name");
            this.facebookCallback.login.progressBar.setVisibility(View.VISIBLE);
            // The access token comes from the LoginResult captured when FacebookLoginCallback
            // built this object.
            new LoginService(this.facebookCallback.login).loginWithFacebook(email, realName, fbId, this.loginResult.getAccessToken().getToken(), this.facebookCallback.login.progressBar);
        } catch (JSONException ex) {
            AlertDialog.Builder failDialog = new AlertDialog.Builder(this.facebookCallback.login);
            failDialog.setMessage(this.facebookCallback.login.getResources().getString(R.string.facebook_fail));
            failDialog.setPositiveButton(this.facebookCallback.login.getResources().getString(android.R.string.ok), new FacebookFailDismissListener(this));
            failDialog.show();
        }
    }
}
