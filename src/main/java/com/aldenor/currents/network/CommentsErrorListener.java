/*
 * Error listener for the comments API that passes each failure to ApiErrorHandler.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Passes every comment list failure to ApiErrorHandler with the API's context.
 */
class CommentsErrorListener implements Response.ErrorListener {

    final CommentsApi api;

    CommentsErrorListener(CommentsApi api) {
        this.api = api;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The constructor does all the reporting, so the new object is not kept.
        new ApiErrorHandler(error, api.context);
    }
}
