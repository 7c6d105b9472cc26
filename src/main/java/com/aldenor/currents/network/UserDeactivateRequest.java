/*
 * POST request that deactivates the current account, with no body fields and only the bearer
 * header.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class UserDeactivateRequest extends StringRequest {

    final UserApi api;
    final String token;

    UserDeactivateRequest(UserApi api, int method, String apiRequest, Response.Listener<String> stringListener,
                          Response.ErrorListener errorListener, final String authToken) {
        // getParams is not overridden, so Volley's default leaves the POST body empty.
        super(method, apiRequest, stringListener, errorListener);
        this.api = api;
        this.token = authToken;
    }

    @Override
    public Map<String, String> getHeaders() {
        // This map holds the headers despite the variable's name; the bearer token is its only
        // entry.
        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "Bearer " + token);
        return params;
    }

}
