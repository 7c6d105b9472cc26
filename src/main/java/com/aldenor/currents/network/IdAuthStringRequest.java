/*
 * Carries a stream id to an endpoint chosen by the caller, using a token passed in rather than one
 * read from the LoginService.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the stream id as form parameter "id" and the token as a Bearer Authorization header.
 */
class IdAuthStringRequest extends StringRequest {

    final LoginService service;
    final String streamId;
    final String token;

    IdAuthStringRequest(LoginService service, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String streamId, String newToken) {
        super(method, url, listener, errorListener);
        this.service = service;
        this.streamId = streamId;
        token = newToken;
    }

    /**
     * StringRequest form-encodes this map into the body for POST and PUT. For a GET, Volley sends
     * no body, so the id would not reach the server.
     */
    public Map<String, String> getParams() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("id", streamId);

        return params;
    }

    public Map<String, String> getHeaders() {

        Map<String, String>  params = new HashMap<String, String>();
        params.put("Authorization", "Bearer " + token);

        return params;
    }
}
