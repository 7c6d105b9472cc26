/*
 * Handles a failed upvote or downvote for one post. ApiErrorHandler reads the error code from the
 * Volley error, and code 3004 removes the post from the adapter's list and refreshes the list.
 */
package com.aldenor.currents.MainActivity.Me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.network.ApiErrorHandler;

import org.json.JSONException;

class VoteErrorListener implements Response.ErrorListener {
    final MeAdapter adapter;
    final Post post;

    VoteErrorListener(MeAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    /**
     * Callback method that an error has been occurred with the
     * provided error code and optional user-readable message.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ApiErrorHandler handler = new ApiErrorHandler(error, adapter.context);
        try {
            // Other codes leave the list unchanged. Reading the code can throw JSONException,
            // which is logged.
            if (handler.getErrorCode() == 3004) {
                // Removes the post by object match in the shared posts list, the same list the
                // screen that built the adapter holds.
                adapter.posts.remove(post);
                // A full refresh is needed because removing one post shifts the positions of every
                // later header and post pair.
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            Crashlytics.logException(e);
        }
    }
}
