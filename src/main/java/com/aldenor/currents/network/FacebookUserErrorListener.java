/*
 * Handles a failed Facebook login lookup. An ApiErrorHandler extracts the API error code. Code
 * 1005 hands the Facebook name, email, id and access token to the CreateFacebookUser screen to
 * finish sign-up, and other outcomes show the facebook_fail message through the LoginService.
 */
package com.aldenor.currents.network;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.Login.CreateFacebookUser;
import com.aldenor.currents.R;

import org.json.JSONException;

class FacebookUserErrorListener implements Response.ErrorListener {

    final LoginService service;
    final ProgressBar progressBar;
    final String name;
    final String email;
    final String facebookId;
    final String accessToken;

    FacebookUserErrorListener(LoginService service, ProgressBar bar, String fbName, String fbEmail, String fbId, String fbAccessToken) {
        this.service = service;
        progressBar = bar;
        name = fbName;
        email = fbEmail;
        facebookId = fbId;
        accessToken = fbAccessToken;
    }

    public void onErrorResponse(VolleyError error) {
        // The handler is built first so that its error code drives the branch below. A
        // JSONException from reading the code lands in the catch.
        ApiErrorHandler h = new ApiErrorHandler(error, service.context);
        try {
            // Only error code 1005 opens CreateFacebookUser. Any other error, or one without a code
            // (e.g. no network), hides the progress bar and shows the Facebook login failure.
            if(h.getErrorCode() == 1005) {
                progressBar.setVisibility(View.GONE);
                Intent addUserFacebook = new Intent(service.context, CreateFacebookUser.class);
                // These extra keys are the contract with the receiving activity, which must read
                // the same names.
                addUserFacebook.putExtra("Name", name);
                addUserFacebook.putExtra("Email", email);
                addUserFacebook.putExtra("fbId", facebookId);
                addUserFacebook.putExtra("fbAccessToken", accessToken);
                // NEW_TASK is required when an activity is started from a context that is not an
                // Activity.
                addUserFacebook.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.context.startActivity(addUserFacebook);
            } else {
                service.showError(service.context.getString(R.string.facebook_fail));
            }
        }
        catch (JSONException uhOh){
            // The parse failure is reported to Crashlytics before the same message that the else
            // branch shows.
            Crashlytics.logException(uhOh);
            service.showError(service.context.getString(R.string.facebook_fail));
        }
    }
}
