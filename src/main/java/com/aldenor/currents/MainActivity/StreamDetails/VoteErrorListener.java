/*
 * Handles a failed upvote or downvote for one post by reading the API error code through
 * ApiErrorHandler and, for one code, removing the post from the adapter's list.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.network.ApiErrorHandler;

import org.json.JSONException;

class VoteErrorListener implements Response.ErrorListener {

    final StreamAdapter adapter;
    final Post post;

    VoteErrorListener(StreamAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    /**
     *  handles a returned Volley error; error 3004 removes the post from the list
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        ApiErrorHandler errorHandler = new ApiErrorHandler(error, adapter.context);

        try {
            if (errorHandler.getErrorCode() == 3004) {
                // adapter.posts is the list the adapter was built with, so the post also leaves
                // the StreamDetails cache behind it.
                adapter.posts.remove(post);
                // A full refresh is needed because every later post moves up two positions, which
                // changes how headers and content cells pair up.
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException je) {
            // An error body that cannot be read as JSON is reported instead.
            Crashlytics.logException(je);
        }
    }
}
