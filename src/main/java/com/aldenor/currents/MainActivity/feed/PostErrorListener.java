/*
 * Handles a failed vote request for one post. ApiErrorHandler reads the error code from the Volley
 * error, and code 3004 removes that post from the adapter's list and refreshes the whole view.
 */
package com.aldenor.currents.MainActivity.feed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.network.ApiErrorHandler;

import org.json.JSONException;

class PostErrorListener implements Response.ErrorListener {

    final PostAdapter adapter;
    final Post post;

    PostErrorListener(PostAdapter parent, Post p) {
        adapter = parent;
        post = p;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ApiErrorHandler errorHandler = new ApiErrorHandler(volleyError, adapter.context);
        try {
            // If the error body can't be read, getErrorCode throws JSONException; the failure is
            // then logged to Crashlytics and the list is left as it is.
            Integer errorCode = errorHandler.getErrorCode();
            if (errorCode == 3004) {
                //Drop the post from the list on error code 3004
                adapter.posts.remove(post);
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException err) {
            //Fabric log, error occured
            Crashlytics.logException(err);
        }
    }

}
