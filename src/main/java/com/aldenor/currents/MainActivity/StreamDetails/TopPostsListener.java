/*
 * Handles the JSON array of top posts returned by TopPostsRequest. It first stops the refresh
 * spinner and the progress bar. If the first element carries an error object, the request is
 * treated as failed and the error is only logged. Otherwise it refills the screen's topPosts cache
 * from the array, leaving out flagged posts, and installs a fresh StreamAdapter over it if the top
 * tab is still selected.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.Post;

import org.json.JSONArray;
import org.json.JSONException;

class TopPostsListener implements Response.Listener {

    final TopPostsRequest request;

    TopPostsListener(TopPostsRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Object response) {
        handleTopPosts((JSONArray) response);
    }

    public void handleTopPosts(JSONArray jsonPosts) {

        // Done first so the loading indicators stop for both error replies and data.
        request.streamDetails.swipeRefresh.setRefreshing(false);
        request.streamDetails.refreshing = false;
        request.streamDetails.progressBar.setVisibility(View.GONE);

        try {
            Integer errorCode = jsonPosts.getJSONObject(0).getJSONObject("error").getInt("code");
            Log.v("Error", jsonPosts.getJSONObject(0).getJSONObject("error").getString("message"));
        } catch (JSONException ex) {
            // Reaching here means element 0 has no error object, or the array is empty, so the
            // array is treated as posts; an empty array leaves topPosts empty.
            try {
                request.streamDetails.topPosts.clear();

                // aggregate posts from JSON Array
                for (Integer i = 0; i < jsonPosts.length(); i++) {

                    // skip flagged posts
                    if (jsonPosts.getJSONObject(i).getJSONObject("states").getBoolean("isFlagged") == true)
                        continue;

                    Post post = new Post(jsonPosts.getJSONObject(i));
                    request.streamDetails.topPosts.add(post);

                }

                // The list is shown only while the top tab is selected.
                if (request.streamDetails.selectedTab == 1) {
                    request.streamDetails.postAdapter = new StreamAdapter(request.streamDetails.topPosts, request.streamDetails.fullscreenDialog, request.streamDetails.swipeRefresh, request.streamDetails.stream, request.streamDetails.recyclerView);
                    request.streamDetails.recyclerView.setAdapter(request.streamDetails.postAdapter);
                }

            } catch (JSONException ex2) {
                // A post without a states object or isFlagged field ends the loop here, so
                // topPosts keeps only the posts read before it.
                Crashlytics.logException(ex2);
            }
        }
    }
}
