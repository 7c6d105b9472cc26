/*
 * Builds an authenticated Volley GET for one post's comments, which answers with a JSON array. The
 * post id is percent-encoded into the query string at construction, and the token is sent as a
 * bearer header on every attempt.
 */
package com.aldenor.currents.network;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

/**
 * GET of one post's comments: the post id goes in the query string, the token in the
 * Authorization header.
 */
class PostIdArrayRequest extends JsonArrayRequest {
    final CommentsApi api;
    final String postId;
    final String token;

    PostIdArrayRequest(CommentsApi api, String apiRequest, Response.Listener<JSONArray> arrayListener,
                       Response.ErrorListener errorListener, String postId, String authToken) {
        // Uri.encode keeps reserved characters from breaking the query: a post id of "a&b" is sent
        // as "postId=a%26b".
        super(apiRequest + "?postId=" + Uri.encode(postId), arrayListener, errorListener);
        this.api = api;
        this.postId = postId;
        this.token = authToken;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map holds only the Authorization header, so it is rebuilt on each call and nothing
        // else is added to the request's headers.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
