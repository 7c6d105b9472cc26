/*
 * POST request that sends the caller's field map as a form body, used by every update helper in
 * UserApi, with the token in a bearer header.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class UserUpdateRequest extends StringRequest {

    final UserApi api;
    final String token;
    /**
     * This is the map from UserApi, not a copy, so edits made before sending change the body.
     */
    final HashMap params;

    UserUpdateRequest(UserApi api, int method, String apiRequest, Response.Listener<String> stringListener,
                      Response.ErrorListener errorListener, HashMap params, final String authToken) {
        super(method, apiRequest, stringListener, errorListener);
        this.api = api;
        this.params = params;
        this.token = authToken;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley form-encodes this when it builds the POST body; keys are sent as given, such as
        // "name" or "password".
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Built on each call from the stored token.
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }

}
