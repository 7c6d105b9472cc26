/*
 * Handles the server's text reply to a downvote request by parsing it as JSON and, when it holds
 * an error object, logging that error's message.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;

import org.json.JSONException;
import org.json.JSONObject;

class DownvoteListener implements Response.Listener {

    final DownvoteRequest request;

    DownvoteListener(DownvoteRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Object response) {
        handleDownvoteResponse((String)response);
    }

    public void handleDownvoteResponse(String response) {

        try {
            JSONObject responseObj = new JSONObject(response);

            // A reply without an error object makes getJSONObject throw JSONException, which is
            // caught and ignored here, so a plain success reply does nothing.
            try{
                Integer errorCode = responseObj.getJSONObject("error").getInt("code");
                Log.v("Error", responseObj.getJSONObject("error").getString("message"));
            }catch(JSONException ex)
            {

            }
        }
        catch (Exception ex)
        {
            // Text that does not parse as JSON ends up here and is reported to Crashlytics.
            Crashlytics.logException(ex);
        }
    }
}
