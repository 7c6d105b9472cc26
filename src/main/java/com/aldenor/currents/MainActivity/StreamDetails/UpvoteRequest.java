/*
 * Binds an upvote call made through PostApi to this screen's handlers: successful replies go to
 * UpvoteListener, and failures go to the adapter's shared vote error listener for this post.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.network.PostApi;

class UpvoteRequest extends PostApi {

    final StreamAdapter adapter;
    final Post post;

    UpvoteRequest(StreamAdapter adapter, Context context, Post post) {
        super(context);
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public Response.Listener<String> createStringListener() {
        return new UpvoteListener(this);
    }

    @Override
    public Response.ErrorListener createErrorListener() {
        // Passing the post lets the error listener drop it from the list on error 3004.
        return adapter.createVoteErrorListener(post);
    }
}
