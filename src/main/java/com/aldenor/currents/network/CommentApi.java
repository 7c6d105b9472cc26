/*
 * Sends the comment actions (up-vote, down-vote, write, delete or flag) to the server as POST
 * requests. Each public method picks an endpoint path by its flag, appends it to the base URL,
 * wraps the ids and token in a request object, and puts that on the shared queue. Subclasses
 * decide what happens with the reply by supplying the listener factories, which are called again
 * for every request.
 */
package com.aldenor.currents.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.aldenor.currents.VolleyApplication;
import com.aldenor.currents.DataTypes.PostSummary;
import com.aldenor.currents.R;

public abstract class CommentApi {

    /**
     * Read once in the constructor, so every request from this instance uses the base URL as it
     * was then, followed by an endpoint path looked up on each call.
     */
    String baseUrl;
    Context context;

    RequestQueue requestQueue;

    public CommentApi(Context context) {
        // The queue lookup is given the application context, while the caller's context is kept
        // for resource strings.
        requestQueue = VolleyApplication.getRequestQueue(context.getApplicationContext());
        this.context = context;
        baseUrl = this.context.getString(R.string.api_maincall);
    }

    public void voteComment(String token, String commentId, Boolean unUpvote) {
        String apiRequest;
        // The boxed Boolean is unboxed here, so passing null throws a NullPointerException before
        // any request is built.
        if (unUpvote)
            apiRequest = baseUrl + context.getString(R.string.api_comment_unUpvote);
        else
            apiRequest = baseUrl + context.getString(R.string.api_comment_upvote);
        // The request sends the comment id as the "id" form field and the token as a bearer
        // header.
        StringRequest request = new CommentVoteRequest(this, Request.Method.POST, apiRequest, createStringListener(), createErrorListener(), commentId, token);
        // Turns off Volley's response cache, so a repeated vote goes to the server again.
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public void downvoteComment(String token, String commentId, Boolean unDownvote) {
        String apiRequest;
        if (unDownvote)
            apiRequest = baseUrl + context.getString(R.string.api_comment_unDownvote);
        else
            apiRequest = baseUrl + context.getString(R.string.api_comment_downvote);
        StringRequest request = new CommentDownvoteRequest(this, Request.Method.POST, apiRequest, createStringListener(), createErrorListener(), commentId, token);
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public void writeComment(String token, String postId, String text) {
        String apiRequest = baseUrl + context.getString(R.string.api_comment_writecomment);
        StringRequest request = new CommentWriteRequest(this, Request.Method.POST, apiRequest, createStringListener(), createErrorListener(), postId, text, token);
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public void deleteOrFlagComment(String token, PostSummary comment, Boolean delete) {
        String apiRequest;
        if (delete)
            apiRequest = baseUrl + context.getString(R.string.api_comment_delete);
        else
            apiRequest = baseUrl + context.getString(R.string.api_comment_flag);
        // Delete and flag share one request class and body, and only the URL differs; the request
        // reads comment.id when Volley builds the body.
        StringRequest request = new CommentFlagRequest(this, Request.Method.POST, apiRequest, createStringListener(), createErrorListener(), comment, token);
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Called once per request, so each queued request gets its own success listener.
     */
    public abstract Response.Listener<String> createStringListener();

    public abstract Response.ErrorListener createErrorListener();
}
