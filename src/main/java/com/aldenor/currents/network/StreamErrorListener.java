/*
 * Sends any failed stream request to ApiErrorHandler with the owning API's context.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StreamErrorListener implements Response.ErrorListener {

    final StreamApi api;

    StreamErrorListener(StreamApi api) {
        this.api = api;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The handler instance is not stored; building it is all this listener does.
        new ApiErrorHandler(error, api.context);
    }

}
