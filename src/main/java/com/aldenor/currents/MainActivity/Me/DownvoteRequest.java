/*
 * Sends a downvote for one post through PostApi and supplies both listeners: a response listener
 * that reads the reply, and an error listener that the adapter binds to the same post.
 */
package com.aldenor.currents.MainActivity.Me;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.network.PostApi;

class DownvoteRequest extends PostApi {
    final Post post;
    final MeAdapter adapter;

    DownvoteRequest(MeAdapter adapter, Context context, Post post) {
        super(context);
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public Response.Listener<String> createStringListener() {
        return new DownvoteResponseListener(this);
    }

    @Override
    public Response.ErrorListener createErrorListener() {
        // The adapter builds a VoteErrorListener for this post, so a failed vote can remove the
        // post from the adapter's list.
        return adapter.createErrorListener(post);
    }
}
