/*
 * Parses the server reply to an image upload. On success it stores the image id and URL on the
 * NewPost and marks the image uploaded. If the user already tapped submit, it then posts at once.
 */
package com.aldenor.currents.NewPost;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;

import org.json.JSONException;
import org.json.JSONObject;

class ImageUploadListener implements Response.Listener {
    final ImageUploadRequest request;

    ImageUploadListener(ImageUploadRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Object response) {
        parseUploadResponse((String) response);
    }

    public void parseUploadResponse(String responsePayload) {
        try {
            JSONObject responseObject = new JSONObject(responsePayload);
            try {
                // A reply carrying an "error" object is logged. Without one, getJSONObject throws
                // JSONException, and that catch is the success path.
                Integer errorCode = Integer.valueOf(responseObject.getJSONObject("error").getInt("code"));
                Log.v("Error", responseObject.getJSONObject("error").getString("message"));
            } catch (JSONException e) {
                request.post.uploadedImageId = responseObject.getString("id");
                request.post.uploadedImageUrl = responseObject.getString("original");
                // Setting imageUploaded lets SubmitClickListener post at once. The fields are
                // set before postImage so it can read them.
                request.post.imageUploaded = true;

                // submitRequested is set by SubmitClickListener when submit was tapped before the
                // upload finished. This branch completes that deferred post.
                if (request.post.submitRequested) {
                    request.post.progressBar.setVisibility(View.VISIBLE);
                    request.post.postImage();
                }
            }
        } catch (Exception requestException) {
            Crashlytics.logException(requestException);
        }
    }
}
