package com.aldenor.currents.network;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries the post id as "id" in the query string (Volley sends getParams only as a POST body)
 * and the token in a bearer Authorization header.
 */
class PostGetRequest extends StringRequest {

    final PostApi api;
    final String postId;
    final String token;

    PostGetRequest(PostApi api, int method, String apiRequest, Response.Listener<String> stringListener,
                   Response.ErrorListener errorListener, final String postId, final String token) {
        super(method, apiRequest + "?id=" + Uri.encode(postId), stringListener, errorListener);
        this.api = api;
        this.postId = postId;
        this.token = token;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", postId);
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
