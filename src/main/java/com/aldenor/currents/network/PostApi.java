/*
 * Sends the post actions (up-vote, down-vote, delete or flag, and fetch) to the server. Each
 * method picks an endpoint path by its flag, appends it to the base URL read once at construction,
 * and queues a request carrying the post id and bearer token. Votes, delete and flag are POSTs
 * with the id in the form body, while getPost is a GET that puts the id in the query string.
 * Subclasses supply both listeners, so one string listener handles every kind of reply.
 */
package com.aldenor.currents.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.aldenor.currents.VolleyApplication;
import com.aldenor.currents.R;

public abstract class PostApi {

    String baseUrl;
    Context context;
    RequestQueue requestQueue;


    /**
     * Each instance uses the app's shared Volley queue, from the given context. The base URL
     * is read once.
     */
    public PostApi(Context context) {
        requestQueue = VolleyApplication.getRequestQueue(context);
        this.context = context;
        baseUrl = this.context.getString(R.string.api_maincall);
    }

    public void votePost(String token, String postId, Boolean unUpvote) {
        String apiRequest;
        // Unboxing the Boolean means a null flag throws a NullPointerException here.
        if (unUpvote)
            apiRequest = baseUrl + context.getString(R.string.api_post_unUpvote);
        else
            apiRequest = baseUrl + context.getString(R.string.api_post_upvote);
        StringRequest request = new PostVoteRequest(this, Request.Method.POST, apiRequest, createStringListener(), createErrorListener(), postId, token);
        // Turning off the cache makes each vote reach the server instead of reusing an earlier
        // reply.
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public void downvotePost(String token, String postId, Boolean unDownvote) {
        String apiRequest;
        if (unDownvote)
            apiRequest = baseUrl + context.getString(R.string.api_post_unDownvote);
        else
            apiRequest = baseUrl + context.getString(R.string.api_post_downvote);
        StringRequest request = new PostDownvoteRequest(this, Request.Method.POST, apiRequest, createStringListener(), createErrorListener(), postId, token);
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public void deleteOrFlagPost(String token, String postId, Boolean delete) {
        String apiRequest;
        if (delete)
            apiRequest = baseUrl + context.getString(R.string.api_post_delete);
        else
            apiRequest = baseUrl + context.getString(R.string.api_post_flag);
        // Delete and flag differ only in the URL; the body is the same "id" field.
        StringRequest request = new PostFlagRequest(this, Request.Method.POST, apiRequest, createStringListener(), createErrorListener(), postId, token);
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public void getPost(String token, String postId) {
        String apiRequest = baseUrl + context.getString(R.string.api_post_get);
        // GET is passed explicitly; the request adds the URL-encoded id to the query, giving base
        // + path + "?id=…".
        StringRequest request = new PostGetRequest(this, Request.Method.GET, apiRequest, createStringListener(), createErrorListener(), postId, token);
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Called for each request, so every queued request gets its own listener.
     */
    public abstract Response.Listener<String> createStringListener();

    public abstract Response.ErrorListener createErrorListener();
}
