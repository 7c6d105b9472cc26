/*
 * Handles the server reply to an upvote by parsing it as JSON and logging any error message it
 * holds. The reply is only logged and leaves the post and the adapter as they are.
 */
package com.aldenor.currents.MainActivity.Me;

import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;

import org.json.JSONException;
import org.json.JSONObject;

class UpvoteResponseListener implements Response.Listener {
    final UpvoteRequest request;

    UpvoteResponseListener(UpvoteRequest request) {
        this.request = request;
    }

    public void onResponse(String resp) {
        try {
            JSONObject initialObject = new JSONObject(resp);
            // check for error
            try {
                // Reading the error object throws JSONException when the reply has no "error" key,
                // or when that object lacks "code" or "message"; the exception then goes to
                // Crashlytics.
                int code =  initialObject.getJSONObject("error").getInt("code");
                String errorMessage = initialObject.getJSONObject("error").getString("message");
                Log.v("Error", errorMessage);
            } catch (JSONException e) {
                Crashlytics.logException(e);
            }
        } catch (Exception e) {
            // This outer catch handles a reply that cannot be parsed as a JSON object at all.
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onResponse(Object o) {
        // Volley calls the raw Listener type, so the Object is cast to String here, outside both
        // try blocks.
        onResponse((String) o);
    }
}
