package com.aldenor.currents.MainActivity.feed;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.Post;

import org.json.JSONArray;
import org.json.JSONException;

class NewFeedResponseListener implements Response.Listener<JSONArray> {

    final NewFeedRequest parent;

    NewFeedResponseListener(NewFeedRequest request) {
        parent = request;
    }

    /*Called when RequestQueue has request answer from the server
     * Checks error code to ensure there was no error when processing the request
     * if error code exceptions are thrown then process as normal
     * if error code exists then log the error message
     * If no error, then load response as JSON Object and create new post with the response*/
    @Override
    public void onResponse(JSONArray response) {

        // Refresh state is reset first, so the spinner stops on both the error path and the
        // success path.
        parent.feed.swipeRefresh.setRefreshing(false);
        parent.feed.reloading = false;
        parent.feed.progressBar.setVisibility(View.GONE);

        // An "error" object in element 0 marks a failed request. Only its message is logged and
        // newPosts keeps its old contents. An empty array also throws here, so it reaches the
        // parse path and leaves the list empty.
        try {
            Integer errorCode = response.getJSONObject(0).getJSONObject("error").getInt("code");
            String errorMessage = response.getJSONObject(0).getJSONObject("error").getString("message");
            Log.v("Error", errorMessage);
        } catch (JSONException error) {
            try {
                // The adapter holds newPosts itself, not a copy, so the clear and adds below
                // change what it shows. It replaces the shown list only while newPosts is selected.
                if (parent.feed.sortMode == 0) {
                    parent.feed.postAdapter = new PostAdapter(parent.feed.newPosts, parent.feed.fullscreenDialog, parent.feed.swipeRefresh, parent.feed.recyclerView);
                    parent.feed.recyclerView.setAdapter(parent.feed.postAdapter);
                }

                parent.feed.newPosts.clear();

                for (Integer i = 0; i < response.length(); i++) {
                    boolean isFlagged = response.getJSONObject(i).getJSONObject("states").getBoolean("isFlagged");
                    if (!isFlagged) {
                        Post post = new Post(response.getJSONObject(i));
                        parent.feed.newPosts.add(post);
                        // The index counts flagged posts too. With 12 entries the view redraws
                        // after indices 0, 5 and 10, then once more after the loop.
                        if (i % 5 == 0) {
                            if (parent.feed.sortMode == 0) {
                                parent.feed.postAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                if (parent.feed.sortMode == 0) {
                    parent.feed.postAdapter.notifyDataSetChanged();
                }
            } catch (JSONException err) {
                //Fabric log, error occured
                Crashlytics.logException(err);
            }
        }
    }

}
