package com.aldenor.currents.MainActivity.feed;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.Post;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

class TopFeedResponseListener implements Response.Listener<JSONArray> {

    final TopFeedRequest parent;

    TopFeedResponseListener(TopFeedRequest request) {
        parent = request;
    }

    /*Called when RequestQueue has request answer from the server
     * Checks error code to ensure there was no error when processing the request
     * if error code exceptions are thrown then process as normal
     * if error code exists then log the error message
     * If no error, then load response as JSON Object and create new post with the response*/

    @Override
    public void onResponse(JSONArray response) {

        // Reset before parsing, so the spinner stops whether or not the server reports an error.
        parent.feed.swipeRefresh.setRefreshing(false);
        parent.feed.reloading = false;
        parent.feed.progressBar.setVisibility(View.GONE);

        // An "error" object in element 0 is only logged, and topPosts keeps its previous contents.
        try {
            Integer errorCode = response.getJSONObject(0).getJSONObject("error").getInt("code");
            String errorMessage = response.getJSONObject(0).getJSONObject("error").getString("message");
            Log.v("Error", errorMessage);
        } catch (JSONException error) {
            try {
                Calendar cals = Calendar.getInstance();
                Log.v("Time:", String.valueOf(cals.get(Calendar.SECOND)));
                // The adapter shares topPosts, so it is built on this list before the list is
                // cleared and refilled. It replaces the shown list only while topPosts is selected.
                if (parent.feed.sortMode == 1) {
                    parent.feed.postAdapter = new PostAdapter(parent.feed.topPosts, parent.feed.fullscreenDialog, parent.feed.swipeRefresh, parent.feed.recyclerView);
                    parent.feed.recyclerView.setAdapter(parent.feed.postAdapter);
                }

                parent.feed.topPosts.clear();

                // A flagged post is skipped but still advances the index used for the every-fifth
                // redraw. A missing "states" object ends the loop early: posts added so far stay,
                // and the final redraw is skipped.
                for (Integer i = 0; i < response.length(); i++) {
                    boolean isFlagged = response.getJSONObject(i).getJSONObject("states").getBoolean("isFlagged");
                    if (!isFlagged) {
                        Post post = new Post(response.getJSONObject(i));
                        parent.feed.topPosts.add(post);
                        if (i % 5 == 0) {
                            if (parent.feed.sortMode == 1) {
                                parent.feed.postAdapter.notifyDataSetChanged();
                                Log.v("Time:", String.valueOf(cals.get(Calendar.SECOND)));
                            }
                        }
                    }
                }

                Log.v("Time:", String.valueOf(cals.get(Calendar.SECOND)));

                // Redraw only while topPosts is the list on screen.
                if (parent.feed.sortMode == 1) {
                    parent.feed.postAdapter.notifyDataSetChanged();
                }

            } catch (JSONException err) {
                //Fabric log, error occured
                Crashlytics.logException(err);
            }
        }
    }
}
