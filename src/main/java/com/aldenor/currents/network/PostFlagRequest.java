/*
 * POST request for deleting or flagging a post; the body holds only the post id and the header the
 * bearer token.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PostFlagRequest extends StringRequest {

    final PostApi api;
    final String postId;
    final String token;

    PostFlagRequest(PostApi api, int method, String apiRequest, Response.Listener<String> stringListener,
                    Response.ErrorListener errorListener, final String postId, final String token) {
        super(method, apiRequest, stringListener, errorListener);
        this.api = api;
        this.postId = postId;
        this.token = token;
    }

    @Override
    public Map<String, String> getParams() {
        // The same "id" key is used for both the delete and flag endpoints; the URL chosen in
        // PostApi sets the action.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", postId);
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // The token is sent exactly as it was passed to PostApi.
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
