package com.aldenor.currents.network;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the caller's map without copying. It is sent in the query string (Volley sends getParams
 * only as a POST body), so whatever it holds when Volley builds the request is what gets sent.
 */
class UserGetRequest extends StringRequest {

    final UserApi api;
    final String token;
    final HashMap params;

    UserGetRequest(UserApi api, int method, String apiRequest, Response.Listener<String> stringListener,
                   Response.ErrorListener errorListener, HashMap params, final String authToken) {
        super(method, apiRequest, stringListener, errorListener);
        this.api = api;
        this.params = params;
        this.token = authToken;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String getUrl() {
        Uri.Builder url = Uri.parse(super.getUrl()).buildUpon();
        for (Object key : params.keySet()) url.appendQueryParameter((String) key, (String) params.get(key));
        return url.build().toString();
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
