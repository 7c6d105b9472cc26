package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ShowErrorListener implements Response.ErrorListener {

    final LoginService screen;

    ShowErrorListener(LoginService app) {
        screen = app;
    }

    /**
     * Only reports through ApiErrorHandler. It does not touch the progress bar or navigation.
     */
    public void onErrorResponse(VolleyError error) {
        new ApiErrorHandler(error, screen.context);
    }
}
