/*
 * Handles the server reply to a text post. On success it can share the text to the user's Facebook
 * feed when sharing is on, then closes the post screen with a result. Parse failures outside the
 * error check are logged to Crashlytics.
 */
package com.aldenor.currents.NewPost;

import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import org.json.JSONException;
import org.json.JSONObject;

class TextPostListener implements Response.Listener {
    final TextPostRequest request;

    TextPostListener(TextPostRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Object response) {
        handleTextPostResponse((String) response);
    }

    public void handleTextPostResponse(String responsePayload) {
        try {
            JSONObject responseObject = new JSONObject(responsePayload);
            try {
                // Finding an "error" object means the post failed, so it is only logged and the
                // screen stays open. Without one, JSONException leads to the success handling
                // below.
                Integer errorCode = Integer.valueOf(responseObject.getJSONObject("error").getInt("code"));
                Log.v("Error", responseObject.getJSONObject("error").getString("message"));
            } catch (JSONException e) {
                if (request.post.shareToFacebook) {
                    try {
                        // Unlike an image post, the feed post has only a message and no link.
                        JSONObject fbPostObj = new JSONObject()
                                .put("message", request.post.postBox.getText().toString());
                        GraphRequest postRequest = GraphRequest.newPostRequest(
                                AccessToken.getCurrentAccessToken(),
                                "me/feed",
                                fbPostObj,
                                null
                        );
                        // The share is sent asynchronously, so closeWithResult runs without
                        // waiting for Facebook's reply.
                        postRequest.executeAsync();
                    } catch (JSONException jsonException) {
                        e.printStackTrace();
                    }
                }
                // Closing happens whether or not sharing was on.
                request.post.closeWithResult();
            }
        } catch (Exception requestException) {
            Crashlytics.logException(requestException);
        }
    }
}
