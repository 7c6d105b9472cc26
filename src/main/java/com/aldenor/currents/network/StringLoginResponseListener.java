/*
 * Handles a login response that arrives as text. An "error" object with an integer "code" shows
 * its message. Anything else counts as success: the token is stored, then device-token
 * registration and city subscription start.
 */
package com.aldenor.currents.network;

import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;

import org.json.JSONException;
import org.json.JSONObject;

class StringLoginResponseListener implements Response.Listener {

    final LoginService service;

    StringLoginResponseListener(LoginService service) {
        this.service = service;
    }

    public void onResponse(Object data) {
        handleLogin((String) data);
    }

    public void handleLogin(String response) {
        try {
            // Malformed JSON throws here and reaches the outer catch, which logs it and shows an
            // error.
            JSONObject json = new JSONObject(response);
            try {
                // If "error" exists but has no integer code, this throws and the success path runs
                // instead.
                int code = json.getJSONObject("error").getInt("code");
                service.showError(json.getJSONObject("error").optString("message", service.context.getString(R.string.login_fail)));
                Log.v("Error", json.getJSONObject("error").optString("message"));
            } catch (JSONException error) {
                VolleyApplication app = (VolleyApplication) service.context.getApplicationContext();
                // A missing "token" throws inside the catch block, so the exception escapes to the
                // outer handler, which logs it and shows login_fail.
                app.setToken(json.getString("token"));
                // The token is saved before the two follow-up calls, and both of them read it back
                // from the application.
                service.sessionStore.saveToken(app.getToken());
                service.addDeviceToken(app.getToken());
                service.subscribeToCity(app.getToken());
            }
        } catch (Exception error) {
            Crashlytics.logException(error);
            service.showError(service.context.getString(R.string.login_fail));
        }

    }
}
