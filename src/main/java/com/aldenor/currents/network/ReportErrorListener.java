/*
 * A Volley error listener for LoginService requests. On failure it passes the error and the
 * service's context to ApiErrorHandler and does nothing more.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReportErrorListener implements Response.ErrorListener {

    /**
     * Kept only so that its context is available when an error arrives.
     */
    final LoginService service;

    ReportErrorListener(LoginService service) {
        this.service = service;
    }

    /**
     * Only reports through ApiErrorHandler. It does not touch the progress bar or navigation.
     */
    public void onErrorResponse(VolleyError error) {
        new ApiErrorHandler(error, service.context);
    }
}
