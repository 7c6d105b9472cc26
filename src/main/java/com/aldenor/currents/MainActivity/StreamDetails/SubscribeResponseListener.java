package com.aldenor.currents.MainActivity.StreamDetails;

import android.util.Log;

import com.android.volley.Response;
import com.aldenor.currents.DataTypes.Stream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server's reply to a subscription toggle. A reply holding an "error" object has its
 * message logged; any other JSON object is parsed as a Stream; anything that fails to parse goes
 * to Crashlytics.
 */
class SubscribeResponseListener implements Response.Listener {
    final SubscribeRequest request;

    SubscribeResponseListener(SubscribeRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Object response) {
        // The listener is declared with the raw type, so the reply arrives as Object and is cast
        // to the String a string request delivers.
        handleResponse((String) response);
    }

    public void handleResponse(String stringResponse) {
        try {
            JSONObject json = new JSONObject(stringResponse);
            try {
                // A missing "error" key throws JSONException, and that is how a normal reply is
                // told apart: {"error":{"code":4,"message":"x"}} logs "x", while a plain stream
                // object reaches the inner catch.
                Integer code = json.getJSONObject("error").getInt("code");
                String message = json.getJSONObject("error").getString("message");
                Log.v("Error", message);
            } catch (JSONException e) {

                Stream stream = new Stream(json);
            }
        } catch (Exception e) {
            // Reaches here when the body is not a JSON object or a later step throws; the reply is
            // then only reported to Crashlytics.
            com.crashlytics.android.Crashlytics.logException(e);

        }
    }

}
