/*
 * Error listener for post submissions that only passes the error and the sender's context to a new
 * ApiErrorHandler.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PostErrorListener implements Response.ErrorListener {

    final PostSender owner;

    PostErrorListener(PostSender sender) {
        owner = sender;
    }

    public void onErrorResponse(VolleyError error) {
        new ApiErrorHandler(error, owner.context);
    }
}
