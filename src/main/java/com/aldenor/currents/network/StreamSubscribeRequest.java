/*
 * POST request that subscribes or unsubscribes: the body holds the stream's id and the header
 * holds the token kept on the owning StreamApi.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.aldenor.currents.DataTypes.Stream;

import java.util.HashMap;
import java.util.Map;

class StreamSubscribeRequest extends StringRequest {

    final StreamApi api;
    /**
     * Only id is read from the stream, and only when the body is built.
     */
    final Stream stream;

    StreamSubscribeRequest(StreamApi api, int method, String apiRequest, Response.Listener<String> stringListener,
                           Response.ErrorListener errorListener, final Stream stream) {
        super(method, apiRequest, stringListener, errorListener);
        this.api = api;
        this.stream = stream;

    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // Throws a NullPointerException at send time if the stream was null.
        params.put("id", stream.id);
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // The token comes from the API object, not from a copy, so whatever StreamApi.token holds
        // when headers are built is sent.
        headers.put("Authorization", "Bearer " + api.token);
        return headers;
    }

}
