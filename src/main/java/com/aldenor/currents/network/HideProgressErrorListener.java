/*
 * Error listener that hides the given progress bar, then passes the error and context to a new
 * ApiErrorHandler and keeps no reference to it.
 */
package com.aldenor.currents.network;

import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HideProgressErrorListener implements Response.ErrorListener {

    final LoginService service;
    final ProgressBar progressBar;

    HideProgressErrorListener(LoginService service, ProgressBar bar) {
        this.service = service;
        progressBar = bar;
    }

    public void onErrorResponse(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        new ApiErrorHandler(error, service.context);
    }
}
