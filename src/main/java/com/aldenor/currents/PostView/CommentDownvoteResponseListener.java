/*
 * Parses the server's reply to a comment downvote. If the reply carries an "error" object with a
 * code and a message, the message is written to the verbose log. Any other reply that parses as
 * JSON is read into a PostSummary.
 */
package com.aldenor.currents.PostView;

import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.PostSummary;

import org.json.JSONException;
import org.json.JSONObject;

class CommentDownvoteResponseListener implements Response.Listener<String> {

    final CommentDownvoteRequest request;

    CommentDownvoteResponseListener(CommentDownvoteRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(String response) {
        parseResponse(response);
    }

    public void parseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            try {
                Integer errorCode = jsonObject.getJSONObject("error").getInt("code");
                Log.v("Error", jsonObject.getJSONObject("error").getString("message"));
            } catch (JSONException e) {
                PostSummary postSummary = new PostSummary(jsonObject);
            }

        } catch (Exception exception) {
            Crashlytics.logException(exception);
        }
    }
}
