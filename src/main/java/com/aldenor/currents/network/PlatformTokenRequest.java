/*
 * Sends a device-side token to the server as form fields tagged with platform "android",
 * authorized by a separate access token.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PlatformTokenRequest extends StringRequest {

    final LoginService service;
    final String token;
    final String accessToken;

    /**
     * The two tokens are easy to swap: platformToken becomes the body field "token", and newToken
     * becomes the Bearer header value.
     */
    PlatformTokenRequest(LoginService service, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String platformToken, String newToken) {
        super(method, url, listener, errorListener);
        this.service = service;
        token = platformToken;
        accessToken = newToken;
    }

    protected Map<String, String> getParams() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("platform", "android");
        params.put("token", token);

        return params;
    }

    public Map<String, String> getHeaders() {

        Map<String, String>  params = new HashMap<String, String>();
        // accessToken goes here, not the token field sent in the body.
        params.put("Authorization", "Bearer " + accessToken);

        return params;
    }
}
