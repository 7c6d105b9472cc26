/*
 * Passes every failed notification request to ApiErrorHandler along with the API's context.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NotificationsErrorListener implements Response.ErrorListener {

    final NotificationsApi api;

    NotificationsErrorListener(NotificationsApi api) {
        this.api = api;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The handler is built and not kept; building it is the whole response here.
        new ApiErrorHandler(error, api.context);
    }
}
