/*
 * Response listener that casts the body to String and discards it. A response that is not a String
 * would throw ClassCastException at the cast.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;

class NoOpResponseListener implements Response.Listener {

    final LoginService service;

    NoOpResponseListener(LoginService service) {
        this.service = service;
    }

    public void onResponse(Object data) {
        ignoreResponse((String)data);
    }

    public void ignoreResponse(String response) {}
}
