/*
 * Sends an upvote for one post through PostApi. An UpvoteResponseListener reads the reply, and
 * failures go to the owning PostAdapter's error listener for that same post.
 */
package com.aldenor.currents.MainActivity.feed;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.network.PostApi;

class UpvoteRequest extends PostApi {

    final PostAdapter adapter;
    final Post post;

    UpvoteRequest(PostAdapter parent, Context context, Post p) {
        super(context);
        adapter = parent;
        post = p;
    }

    @Override
    public Response.Listener<String> createStringListener() {
        return new UpvoteResponseListener(this);
    }

    @Override
    public Response.ErrorListener createErrorListener() {
        return adapter.createErrorListener(post);
    }
}
