/*
 * Parses the server's reply to a vote as a JSON object and logs the message of an 'error' object
 * when there is one. A reply that is not valid JSON reaches the outer catch and is reported to
 * Crashlytics.
 */
package com.aldenor.currents.MainActivity.feed;

import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;

import org.json.JSONException;
import org.json.JSONObject;

class DownvoteResponseListener implements Response.Listener<String> {
    final DownvoteRequest request;

    DownvoteResponseListener(DownvoteRequest req) {
        request = req;
    }

    @Override
    public void onResponse(String s) {
        handleResponse(s);
    }

    public void handleResponse(String postResponse) {
        try {
            JSONObject response = new JSONObject(postResponse);
            try {
                // A missing 'error' key or field throws JSONException, which the inner catch
                // swallows, so a successful reply does nothing.
                Integer errorCode = response.getJSONObject("error").getInt("code");
                String errorMessage = response.getJSONObject("error").getString("message");
                Log.v("Error", errorMessage);
            } catch (JSONException err) {
                // No error object in the response
            }
        } catch (Exception error) {
            Crashlytics.logException(error);
        }
    }
}
