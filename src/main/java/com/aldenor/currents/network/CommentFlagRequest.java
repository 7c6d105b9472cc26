/*
 * POST request for deleting or flagging a comment; the body holds only the comment's id and the
 * header holds the bearer token.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.aldenor.currents.DataTypes.PostSummary;

import java.util.HashMap;
import java.util.Map;

class CommentFlagRequest extends StringRequest {

    final CommentApi api;
    /**
     * The whole summary is kept but only its id is sent, and the id is read when the body is
     * built, not at construction.
     */
    final PostSummary comment;
    final String token;

    CommentFlagRequest(CommentApi api, int method, String apiRequest, Response.Listener<String> stringListener,
                       Response.ErrorListener errorListener, final PostSummary comment, final String token) {
        super(method, apiRequest, stringListener, errorListener);
        this.api = api;
        this.comment = comment;
        this.token = token;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // Throws a NullPointerException at send time if a null comment was given.
        params.put("id", comment.id);
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Same bearer header form as the other comment requests: "Bearer " followed by the token.
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
