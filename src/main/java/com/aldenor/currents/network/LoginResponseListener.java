package com.aldenor.currents.network;

import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;

import org.json.JSONException;
import org.json.JSONObject;

    class LoginResponseListener implements Response.Listener {

        final LoginService service;

        LoginResponseListener(LoginService service) {
            this.service = service;
        }

        public void onResponse(Object data) {
            handleLogin((JSONObject) data);
        }

        /**
         * An "error" object shows its message. Otherwise "token" is stored, then used to register
         * the device token and load the profile. Any exception, including a missing token, is
         * logged and shows the Facebook login failure.
         */
        public void handleLogin(JSONObject response) {
            try {

                try {
                    int code = response.getJSONObject("error").getInt("code");
                    service.showError(response.getJSONObject("error").optString("message", service.context.getString(R.string.facebook_fail)));
                    Log.v("Error", response.getJSONObject("error").optString("message"));
                } catch (JSONException error) {
                    VolleyApplication app = (VolleyApplication) service.context.getApplicationContext();
                    app.setToken(response.getString("token"));
                    service.sessionStore.saveToken(app.getToken());
                    service.addDeviceToken(app.getToken());
                    // The token is stored before these calls, and they read it back through
                    // app.getToken().
                    service.subscribeToCity(app.getToken());
                }
            } catch (Exception error) {
                Crashlytics.logException(error);
                service.showError(service.context.getString(R.string.facebook_fail));
            }

        }
    }
