/*
 * Turns a posts response, which is a JSON array, into Post objects in the fragment's list and
 * shows them through myPostsAdapter, skipping flagged posts. If the first element has an error
 * object with a code, only its message is logged.
 */
package com.aldenor.currents.MainActivity.Me;

import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.Post;

import org.json.JSONArray;
import org.json.JSONException;

class PostsResponseListener implements Response.Listener {

    final PostsRequest request;

    PostsResponseListener(PostsRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Object response) {

        handlePostsResponse((JSONArray)  response);
    }

    public void handlePostsResponse(JSONArray response) {
        Integer i = 0;

        try {

            // A JSONException here, caused by a missing error object or an empty array, is the
            // success path.
            Integer errorCode = response.getJSONObject(0).getJSONObject("error").getInt("code");
            Log.v("Error", response.getJSONObject(0).getJSONObject("error").getString("message"));

        } catch (JSONException jsonError) {

            try {

                request.fragment.posts.clear();
                for (i = 0; i < response.length(); i++)
                {
                    // For example, an element whose states.isFlagged is true is dropped. A missing
                    // states object throws, ends parsing in the catch below, and leaves the
                    // adapter unattached.
                    if (!response.getJSONObject(i).getJSONObject("states").getBoolean("isFlagged")) {
                        Post post = new Post(response.getJSONObject(i));
                        request.fragment.posts.add(post);
                    }
                }

                request.fragment.recyclerView.setAdapter(request.fragment.myPostsAdapter);

            } catch (JSONException error) {
                Crashlytics.logException(error);

            }
        }
    }
}
