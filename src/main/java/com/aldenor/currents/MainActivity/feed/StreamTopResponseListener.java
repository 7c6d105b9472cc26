/*
 * Rebuilds a PostListFragment's topPosts from a stream's post list reply, and updates the view
 * only while sortMode is 1. The refresh state is reset first. An 'error' object in element 0 is
 * only logged; any other reply, an empty one included, clears the list and refills it with
 * unflagged posts.
 */
package com.aldenor.currents.MainActivity.feed;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.MainActivity.StreamDetails.StreamAdapter;

import org.json.JSONArray;
import org.json.JSONException;

class StreamTopResponseListener implements Response.Listener<JSONArray> {
    final StreamTopRequest parent;

    StreamTopResponseListener(StreamTopRequest request) {
        parent = request;
    }

    @Override
    public void onResponse(JSONArray response) {
        // Reset before parsing, so the spinner stops and reloading is allowed again whatever the
        // reply holds.
        parent.fragment.swipeRefresh.setRefreshing(false);
        parent.fragment.progressBar.setVisibility(View.GONE);
        parent.fragment.reloading = false;
        try {
            // A missing element 0 or 'error' key throws JSONException, and that catch is the
            // success path.
            Integer errorCode = response.getJSONObject(0).getJSONObject("error").getInt("code");
            String errorMessage = response.getJSONObject(0).getJSONObject("error").getString("message");
            Log.v("Error", errorMessage);
        } catch (JSONException error) {
            try {
                // The adapter holds topPosts by reference, so clearing after setAdapter empties
                // what it shows until new posts are added. It replaces the shown list only while
                // topPosts is selected.
                if (parent.fragment.sortMode == 1) {
                    parent.fragment.streamAdapter = new StreamAdapter(parent.fragment.topPosts, parent.fragment.fullscreenDialog, parent.fragment.swipeRefresh, parent.stream, parent.fragment.recyclerView);
                    parent.fragment.recyclerView.setAdapter(parent.fragment.streamAdapter);
                }

                parent.fragment.topPosts.clear();

                for (Integer i = 0; i < response.length(); i++) {

                    // A post without a boolean 'states.isFlagged' throws, which stops the loop and
                    // is logged; the posts added before it stay in topPosts.
                    boolean isFlagged = response.getJSONObject(i).getJSONObject("states").getBoolean("isFlagged");
                    if (!isFlagged) {
                        Post post = new Post(response.getJSONObject(i));
                        parent.fragment.topPosts.add(post);

                        // i counts flagged entries too, so mid-load refreshes fire at 0, 5, 10 and
                        // so on, and only when that entry was added.
                        if (i % 5 == 0) {
                            if (parent.fragment.sortMode == 1) {
                                parent.fragment.streamAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                // The final refresh shows whatever came after the last mid-load refresh.
                if (parent.fragment.sortMode == 1) {
                    parent.fragment.streamAdapter.notifyDataSetChanged();
                }
            } catch (JSONException err) {
                //Fabric log, error occured
                Crashlytics.logException(err);
            }
        }
    }
}
