/*
 * Error listener for the loaders that passes each failure to ApiErrorHandler with the stored
 * context.
 */
package com.aldenor.currents.network;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Passes every PostsLoader and StreamsLoader failure to ApiErrorHandler with the loader's context.
 */
class LoaderErrorListener implements Response.ErrorListener {

    final Context context;

    LoaderErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Built only for its constructor, which logs and reports the error.
        new ApiErrorHandler(error, context);
    }
}
