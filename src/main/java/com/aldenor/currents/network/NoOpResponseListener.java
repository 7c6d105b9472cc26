package com.aldenor.currents.network;

import com.android.volley.Response;

class NoOpResponseListener implements Response.Listener {

    final LoginService screen;

    NoOpResponseListener(LoginService app) {
        screen = app;
    }

    public void onResponse(Object data) {
        // The cast throws ClassCastException if the request delivers anything but a String.
        ignoreResponse((String)data);
    }

    public void ignoreResponse(String response) {}
}
