/*
 * Handles the server reply to an image post. If the reply has no "error" object, it can share the
 * text and image link to the user's Facebook feed when sharing is on. It then closes the post
 * screen with a result. Parse failures outside the error check are logged to Crashlytics.
 */
package com.aldenor.currents.NewPost;

import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import org.json.JSONException;
import org.json.JSONObject;

class PostSubmitListener implements Response.Listener {
    final PostSubmitRequest request;

    PostSubmitListener(PostSubmitRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Object response) {
        handlePostResponse((String) response);
    }

    public void handlePostResponse(String responsePayload) {
        try {
            JSONObject responseObject = new JSONObject(responsePayload);
            try {
                // Finding an "error" object means the post failed, so it is only logged and the
                // screen stays open. Without one, JSONException leads to the success handling
                // below.
                Integer errorCode = Integer.valueOf(responseObject.getJSONObject("error").getInt("code"));
                Log.v("Error", responseObject.getJSONObject("error").getString("message"));
            } catch (JSONException e) {
                // shareToFacebook holds the Facebook share toggle. The link is uploadedImageUrl, taken
                // from the upload's "original" field.
                if (request.post.shareToFacebook) {
                    try {
                        // The feed post carries the current text of postBox, read when the reply
                        // arrives rather than when submit was tapped.
                        JSONObject fbPostObj = new JSONObject()
                                .put("message", request.post.postBox.getText().toString())
                                .put("link", request.post.uploadedImageUrl);
                        GraphRequest postRequest = GraphRequest.newPostRequest(
                                AccessToken.getCurrentAccessToken(),
                                "me/feed",
                                fbPostObj,
                                null
                        );
                        // executeAsync does not wait for Facebook, so the screen closes without
                        // waiting for the share to finish.
                        postRequest.executeAsync();
                    } catch (JSONException jsonException) {
                        e.printStackTrace();
                    }
                }

                request.post.closeWithResult();
            }
        } catch (Exception requestException) {
            Crashlytics.logException(requestException);
        }
    }
}
