/*
 * Handles the upload server's reply for the cropped profile picture on the CreateUser screen.
 */
package com.aldenor.currents.Login;

import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;

import org.json.JSONException;
import org.json.JSONObject;

class UserImageListener implements Response.Listener<String> {
    final UserImageTask task;

    UserImageListener(UserImageTask task) {
        this.task = task;
    }

    /**
     * Keeps the media id for the sign-up, and sends the sign-up now if it was submitted during
     * the upload.
     */
    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            try {
                // Throws when no "error" object exists, and that is what sends control to the
                // success branch.
                int error = json.getJSONObject("error").getInt("code");
                Log.v("Error", json.getJSONObject("error").getString("message"));
            } catch (JSONException e) {
                task.createUser.mediaId = json.getString("id");
                // Both fields are set before submitForm runs, so that call sees the finished
                // upload.
                task.createUser.pictureUploaded = true;
                if (task.createUser.submittedDuringUpload) {
                    task.createUser.submitForm();
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}
