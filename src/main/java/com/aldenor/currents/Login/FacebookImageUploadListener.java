/*
 * Handles the upload server's reply for the Facebook profile picture. The uploading flag is
 * cleared first, so submitting works again whatever the reply.
 */
package com.aldenor.currents.Login;

import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookImageUploadListener implements Response.Listener<String> {
    final FacebookImageUploadTask task;

    FacebookImageUploadListener(FacebookImageUploadTask task) {
        this.task = task;
    }

    /**
     * The media id is sent as the sign-up's mediaId.
     */
    @Override
    public void onResponse(String response) {
        task.activity.uploading = false;
        try {
            JSONObject json = new JSONObject(response);
            try {
                // Throws when there is no "error" object, and that is the path that leads to
                // reading "id".
                int error = json.getJSONObject("error").getInt("code");
                Log.v("Error", json.getJSONObject("error").getString("message"));
            } catch (JSONException e) {
                task.activity.mediaId = json.getString("id");
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}
