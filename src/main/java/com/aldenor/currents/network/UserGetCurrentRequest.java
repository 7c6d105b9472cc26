/*
 * GET request for the signed-in user that adds only a bearer Authorization header.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class UserGetCurrentRequest extends StringRequest {

    final UserApi api;
    final String token;

    UserGetCurrentRequest(UserApi api, int method, String apiRequest, Response.Listener<String> stringListener,
                          Response.ErrorListener errorListener, final String authToken) {
        // UserApi passes GET as the method, and no parameters are added.
        super(method, apiRequest, stringListener, errorListener);
        this.api = api;
        this.token = authToken;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // The server finds the user from this token, since no other data is sent.
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
