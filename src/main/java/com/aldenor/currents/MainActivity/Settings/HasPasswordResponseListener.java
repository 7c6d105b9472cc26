/*
 * Parses the password-state reply and, when it reports true, opens ChangePasswordActivity from the
 * Settings activity held by the click listener behind the request. onResponse takes a raw Object
 * and casts it to String before handleResponse does the JSON work.
 */
package com.aldenor.currents.MainActivity.Settings;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class HasPasswordResponseListener implements Response.Listener {
    final HasPasswordRequest request;

    HasPasswordResponseListener(HasPasswordRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Object response) {
        String stringResponse = (String) response;
        handleResponse(stringResponse);
    }

    /**
     * A body with an "error" object is only logged. Without one, "state" true opens
     * ChangePasswordActivity and false leaves the screen as it is.
     */
    public void handleResponse(String stringResponse) {
        try {
            JSONObject json = new JSONObject(stringResponse);
            try {
                // The branch is chosen by probing. If the "error" object, its code or its message
                // is missing, getJSONObject, getInt or getString throws JSONException and control
                // moves on to the "state" check. For example, {"error":{"code":1,"message":"x"}}
                // logs x, while {"state":true} opens the screen.
                Integer code = json.getJSONObject("error").getInt("code");
                String message = json.getJSONObject("error").getString("message");
                Log.v("Error", message);
            } catch (JSONException e) {
                // getBoolean also accepts the strings "true" and "false". A JSONException thrown
                // here leaves the inner catch and reaches the outer one.
                Boolean hasPassword = json.getBoolean("state");
                if (hasPassword) {

                    Intent intent = new Intent(request.clickListener.settings,
                            ChangePasswordActivity.class);
                    request.clickListener.settings.startActivity(intent);
                }
            }
        } catch (Exception e) {
            // A non-JSON body or a missing "state" key ends up here, and no screen is opened.
            com.crashlytics.android.Crashlytics.logException(e);

        }
    }
}
