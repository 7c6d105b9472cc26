/*
 * Closes the change-password screen when the server reply has no error object. When the reply does
 * have one, the message is only logged.
 */
package com.aldenor.currents.MainActivity.Settings;

import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.R;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordResponseListener implements Response.Listener<String> {
    final ChangePasswordRequest request;

    ChangePasswordResponseListener(ChangePasswordRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response){
        try {

            JSONObject json = new JSONObject(response);
            try {
                Integer errorID = json.getJSONObject("error").getInt("code");
                String errorMessage = json.getJSONObject("error").getString("message");
                Log.v("Error", errorMessage);
            } catch (JSONException e) {
                // Reached when the error object, code or message is missing, and that case is
                // treated as success.
                request.listener.activity.finish();
                request.listener.activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            }
        } catch (Exception e) {
            // Covers unparsable replies, which leave the screen open.
            Crashlytics.logException(e);
        }
    }
}
