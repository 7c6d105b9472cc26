/*
 * Binds a downvote call made through PostApi to this screen's handlers: successful replies go to
 * DownvoteListener, and failed ones go to the adapter's shared vote error listener for the same
 * post.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.network.PostApi;

class DownvoteRequest extends PostApi {

    final StreamAdapter adapter;
    final Post post;

    DownvoteRequest(StreamAdapter adapter, Context context, Post post) {
        super(context);
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public Response.Listener<String> createStringListener() {
        return new DownvoteListener(this);
    }

    @Override
    public Response.ErrorListener createErrorListener() {
        // Passing the post lets the error listener remove it from the list on error 3004.
        return adapter.createVoteErrorListener(post);
    }
}
