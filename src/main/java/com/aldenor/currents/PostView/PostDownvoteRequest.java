/*
 * Builds the listeners for a downvote request on one post: a PostDownvoteResponseListener that
 * holds this request, and the adapter's error listener for the same post. The context goes to
 * PostApi's constructor.
 */
package com.aldenor.currents.PostView;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.network.PostApi;

/**
 * Vote request for the post. Failures go to the adapter's post error listener, which may close the
 * screen.
 */
class PostDownvoteRequest extends PostApi {

    final PostDetailAdapter adapter;
    final Post post;

    PostDownvoteRequest(PostDetailAdapter adapter,Context context, Post post) {
        super(context);
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public Response.Listener<String> createStringListener() {
        // A new response listener is created on each call.
        return new PostDownvoteResponseListener(this);
    }

    @Override
    public Response.ErrorListener createErrorListener() {
        // The post is passed on so the error result can carry it back to the caller.
        return adapter.createPostErrorListener(post);
    }
}
