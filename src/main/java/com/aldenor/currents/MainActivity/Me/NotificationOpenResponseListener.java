/*
 * Parses the post-fetch response. A body carrying an error object is only logged; any other body
 * is built into a Post and opened in PostActivity with its user, stream and row.
 */
package com.aldenor.currents.MainActivity.Me;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.PostView.PostActivity;
import com.aldenor.currents.R;

import org.json.JSONException;
import org.json.JSONObject;

class NotificationOpenResponseListener implements Response.Listener<String> {
    final NotificationOpenRequest request;

    NotificationOpenResponseListener(NotificationOpenRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(String response) {
        openPost(response);
    }

    public void openPost(String getPostJSONResponse){
        try {
            JSONObject jsonObject = new JSONObject(getPostJSONResponse);
            Post post;

            //Error responses
            try {
                // Success is found by failure here: when the error object, its code or its message
                // is absent, the JSONException sends control to the post branch.
                Integer errorID = jsonObject.getJSONObject("error").getInt("code");
                String errorMessage = jsonObject.getJSONObject("error").getString("message");
                Log.v("Error", errorMessage);

            } catch (JSONException e) {
                //posts response
                post = new Post(jsonObject);

                Intent intent = new Intent(request.adapter.context, PostActivity.class);
                intent.putExtra("Post", post);
                intent.putExtra("User", post.user);
                intent.putExtra("Stream", post.stream);

                // Turns the adapter position into a list index, since position 0 is the profile
                // header; row 3 gives 2.
                intent.putExtra("Row", request.row-1);

                ((Activity) request.adapter.context).startActivityForResult(intent, 3);
                ((Activity) request.adapter.context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

            }
        } catch (Exception e){
            // Catches malformed JSON, Post construction failures and a context that is not an
            // Activity, and logs them instead of crashing.
            Crashlytics.logException(e);


        }
    }
}
