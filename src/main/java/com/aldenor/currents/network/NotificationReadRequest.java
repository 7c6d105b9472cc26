package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POST request that marks one notification read, sending its id as the "id" form field and the
 * token as a bearer header.
 */
class NotificationReadRequest extends StringRequest {
    final NotificationsApi api;
    final String notificationId;
    final String token;

    NotificationReadRequest(NotificationsApi api, int method, String apiRequest, Response.Listener<String> stringListener,
                            Response.ErrorListener errorListener, final String notificationId, final String token) {
        super(method, apiRequest, stringListener, errorListener);
        this.api = api;
        this.notificationId = notificationId;
        this.token = token;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley turns this map into the form-encoded POST body when the request is sent.
        Map<String, String> params = new HashMap<>();
        params.put("id", notificationId);
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // The header is rebuilt from the stored token on every call.
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
