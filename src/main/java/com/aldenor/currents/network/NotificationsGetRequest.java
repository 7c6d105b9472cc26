/*
 * GET request for the notification list that adds the caller's token as a bearer Authorization
 * header and parses the reply as a JSON array.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

class NotificationsGetRequest extends JsonArrayRequest {
    final NotificationsApi api;
    final String token;

    NotificationsGetRequest(NotificationsApi api, String apiRequest, Response.Listener<JSONArray> arrayListener,
                            Response.ErrorListener errorListener, final String authToken) {
        // Volley's JsonArrayRequest constructor with a URL and two listeners sends a GET with no
        // body.
        super(apiRequest, arrayListener, errorListener);
        this.api = api;
        this.token = authToken;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // The header is the only thing this request adds.
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
