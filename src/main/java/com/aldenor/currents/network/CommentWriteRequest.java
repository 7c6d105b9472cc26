/*
 * POST request that creates a comment: the body carries the target post id and the comment text as
 * form fields, and the token goes in a bearer header.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CommentWriteRequest extends StringRequest {

    final CommentApi api;
    final String postId;
    final String text;
    final String token;


    CommentWriteRequest(CommentApi api, int method, String apiRequest, Response.Listener<String> stringListener,
                        Response.ErrorListener errorListener, final String postId, final String text, final String token) {
        super(method, apiRequest, stringListener, errorListener);
        this.api = api;
        this.postId = postId;
        this.text = text;
        this.token = token;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // Two keys, "postId" and "text"; Volley form-encodes both, so the text needs no escaping
        // by the caller.
        params.put("postId", postId);
        params.put("text", text);
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // The header value is built on each call from the token kept at construction.
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
