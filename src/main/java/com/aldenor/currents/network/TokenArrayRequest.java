/*
 * A Volley GET expecting a JSON array, carrying only a bearer token. The URL arrives complete, and
 * the token is kept and added as a header when Volley asks for headers.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

/**
 * GET of a JSON array for PostsLoader and StreamsLoader; any parameters are already in the URL's
 * query string. The token goes in the Authorization header.
 */
class TokenArrayRequest extends JsonArrayRequest {
    final String token;

    /**
     * The URL is passed through as given, so callers must already have encoded any query values.
     */
    TokenArrayRequest(String url, Response.Listener<JSONArray> arrayListener, Response.ErrorListener errorListener, String authToken) {
        super(url, arrayListener, errorListener);
        this.token = authToken;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Builds a new map on every call, holding only the Authorization header with "Bearer "
        // before the token.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
