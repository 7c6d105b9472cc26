package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ShowErrorListener implements Response.ErrorListener {

    final LoginService service;

    ShowErrorListener(LoginService service) {
        this.service = service;
    }

    /**
     * Only reports through ApiErrorHandler. It does not touch the progress bar or navigation.
     */
    public void onErrorResponse(VolleyError error) {
        new ApiErrorHandler(error, service.context);
    }
}
