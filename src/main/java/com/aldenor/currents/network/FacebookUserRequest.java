/*
 * Sends a Facebook user lookup as a JSON request that carries the email, Facebook user id and
 * Facebook access token, authorized with the LoginService's Bearer token.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class FacebookUserRequest extends JsonObjectRequest {

    final LoginService service;
    final String email;
    final String facebookUserId;
    final String facebookAccessToken;

    FacebookUserRequest(LoginService service, int method, String url, JSONObject params, Response.Listener listener, Response.ErrorListener errorListener, String newEmail, String newUserId, String newAccessToken) {
        // The JSONObject passed here becomes the request body as given. The three fields below are
        // offered separately through getParams.
        super(method, url, params, listener, errorListener);
        this.service = service;
        email = newEmail;
        facebookUserId = newUserId;
        facebookAccessToken = newAccessToken;
    }

    protected Map<String, String> getParams() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        params.put("facebookUserId", facebookUserId);
        params.put("facebookAccessToken", facebookAccessToken);

        return params;
    }

    public Map<String, String> getHeaders() {

        Map<String, String>  params = new HashMap<String, String>();
        // service.authToken is read when headers are requested, not when the request is built.
        params.put("Authorization", "Bearer " + service.authToken);

        return params;
    }
}
