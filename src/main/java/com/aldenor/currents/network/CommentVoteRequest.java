/*
 * POST request used for both up-vote and un-up-vote; it sends the comment id as the "id" form
 * field and the token as a bearer header.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CommentVoteRequest extends StringRequest {

    final CommentApi api;
    final String commentId;
    final String token;

    CommentVoteRequest(CommentApi api, int method, String apiRequest, Response.Listener<String> stringListener,
                       Response.ErrorListener errorListener, final String commentId, final String token) {
        super(method, apiRequest, stringListener, errorListener);
        this.api = api;
        this.commentId = commentId;
        this.token = token;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley reads this map when it builds the form-encoded POST body, so it is created fresh
        // each time.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", commentId);
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // The token is added exactly as the caller passed it to CommentApi.
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
