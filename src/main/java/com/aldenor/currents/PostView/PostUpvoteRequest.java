/*
 * Supplies the two listeners for an upvote request on one post, keeping the adapter and post given
 * at construction so the error path can report that post. The context is passed to PostApi's
 * constructor.
 */
package com.aldenor.currents.PostView;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.network.PostApi;

/**
 * PostApi request bound to one post. A PostUpvoteResponseListener handles success, and failures go to
 * the adapter's error listener built for this same post.
 */
class PostUpvoteRequest extends PostApi
{
    final PostDetailAdapter owner;
    final Post post;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    PostUpvoteRequest( final PostDetailAdapter postDetailAdapter, final Context context, final Post post )
    {
        // Java requires super(context) to come first, so the adapter and post are stored only
        // after PostApi is set up.
        super(context);
        this.owner = postDetailAdapter;
        this.post = post;
    }

    //-------------------------------------------------------------------------
    // Public methods
    //-------------------------------------------------------------------------

    @Override
    public Response.Listener<String> createStringListener()
    {
        // Each call builds a new PostUpvoteResponseListener linked back to this request, which
        // gives that listener access to owner and post.
        return new PostUpvoteResponseListener(this);
    }

    @Override
    public Response.ErrorListener createErrorListener()
    {
        // The error listener is created per post, using the post given at construction.
        return this.owner.createPostErrorListener(this.post);
    }
}
