/*
 * Handles a stream's post list reply. The refresh spinner and progress bar are reset first, then
 * an 'error' object in the first element is logged, and otherwise the list is rebuilt. A first
 * element without an 'error' key counts as success, and so does an empty array, which leaves
 * newPosts empty.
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

/**
 * Fills fragment.newPosts with the stream's unflagged posts and shows them through a
 * StreamAdapter while sortMode is 0.
 */
class StreamNewResponseListener implements Response.Listener<JSONArray> {
    final StreamNewRequest parent;

    StreamNewResponseListener(StreamNewRequest request) {
        parent = request;
    }

    @Override
    public void onResponse(JSONArray response) {

        // Reset before parsing, so an error reply still stops the spinner and lets another reload
        // start.
        parent.fragment.swipeRefresh.setRefreshing(false);
        parent.fragment.reloading = false;
        parent.fragment.progressBar.setVisibility(View.GONE);
        try {
            // getJSONObject throws JSONException when element 0 or its 'error' key is missing, and
            // that catch below is the normal success path.
            Integer errorCode = response.getJSONObject(0).getJSONObject("error").getInt("code");
            String errorMessage = response.getJSONObject(0).getJSONObject("error").getString("message");
            Log.v("Error", errorMessage);
        } catch (JSONException error) {
            try {
                // StreamAdapter takes newPosts itself, so the clear and adds below show up in it.
                // It replaces the shown list only while newPosts is selected.
                if (parent.fragment.sortMode == 0) {
                    parent.fragment.streamAdapter = new StreamAdapter(parent.fragment.newPosts,
                            parent.fragment.fullscreenDialog, parent.fragment.swipeRefresh,
                            parent.stream, parent.fragment.recyclerView);
                    parent.fragment.recyclerView.setAdapter(parent.fragment.streamAdapter);
                }

                parent.fragment.newPosts.clear();

                // Flagged posts are skipped. A post missing its 'states' object throws, which ends
                // the loop and is logged, and the posts added so far stay in the list.
                for (Integer i = 0; i < response.length(); i++) {
                    boolean isFlagged = response.getJSONObject(i).getJSONObject("states").getBoolean("isFlagged");
                    if (!isFlagged) {
                        Post post = new Post(response.getJSONObject(i));
                        parent.fragment.newPosts.add(post);

                        // The index counts skipped posts too, so refreshes happen at indices 0, 5,
                        // 10 and so on, and only when that entry was added.
                        if (i % 5 == 0) {
                            //Only update view every 5 posts
                            if (parent.fragment.sortMode == 0) {
                                parent.fragment.streamAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                // A final refresh covers the posts added after the last multiple of five, such as
                // indices 11 to 13 of a 14-item reply.
                if (parent.fragment.sortMode == 0) {
                    parent.fragment.streamAdapter.notifyDataSetChanged();
                }

            } catch (JSONException err) {
                //Fabric log, error occured
                Crashlytics.logException(err);
            }
        }
    }


}
