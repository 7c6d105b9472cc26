package com.aldenor.currents.network;

import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same flow as LoginResponseListener, for requests that deliver the body as text.
 */
class StringLoginResponseListener implements Response.Listener {

    final LoginService screen;

    StringLoginResponseListener(LoginService app) {
        screen = app;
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
                int code = json.getJSONObject("error").getInt("code");
                screen.showError(json.getJSONObject("error").optString("message", screen.context.getString(R.string.login_fail)));
                Log.v("Error", json.getJSONObject("error").optString("message"));
            } catch (JSONException error) {
                VolleyApplication app = (VolleyApplication) screen.context.getApplicationContext();
                // A missing token also escapes to the outer catch.
                app.setToken(json.getString("token"));
                screen.sessionStore.saveToken(app.getToken());
                screen.addDeviceToken(app.getToken());
                screen.loadUserProfile(app.getToken());
            }
        } catch (Exception error) {
            Crashlytics.logException(error);
            screen.showError(screen.context.getString(R.string.login_fail));
        }

    }
}
