/*
 * Receives the text reply to a post downvote request and passes it to parseResponse, which reads
 * it as JSON and logs any error message the server sent.
 */
package com.aldenor.currents.PostView;

import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;

import org.json.JSONException;
import org.json.JSONObject;

class PostDownvoteResponseListener implements Response.Listener<String> {

    final PostDownvoteRequest request;

    PostDownvoteResponseListener(PostDownvoteRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(String response) {
        parseResponse(response);
    }

    /**
     * An "error" object in the reply only has its message logged, and any other reply is ignored.
     * Invalid JSON is reported to Crashlytics. No local vote state is changed here.
     */
    public void parseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            try {
                // For example, {"error":{"code":3,"message":"x"}} logs x. A reply with no "error"
                // object, or one missing its code or message, throws JSONException, which the
                // empty catch absorbs.
                Integer errorCode = jsonObject.getJSONObject("error").getInt("code");
                Log.v("Error", jsonObject.getJSONObject("error").getString("message"));
            } catch (JSONException e) {
            }

        } catch (Exception exception) {
            Crashlytics.logException(exception);
        }
    }

}
