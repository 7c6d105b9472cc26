/*
 * A CommentApi request for a comment upvote that supplies its own listeners. Successful replies go
 * to a CommentUpvoteResponseListener that holds this request. Failures go to the adapter's comment
 * error listener for the same comment.
 */
package com.aldenor.currents.PostView;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.DataTypes.PostSummary;
import com.aldenor.currents.network.CommentApi;

class CommentUpvoteRequest extends CommentApi {

    final PostDetailAdapter adapter;
    final PostSummary comment;

    CommentUpvoteRequest(PostDetailAdapter adapter ,Context context, PostSummary comment) {
        super(context);
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public Response.Listener<String> createStringListener() {
        return new CommentUpvoteResponseListener(this);
    }

    @Override
    public Response.ErrorListener createErrorListener() {
        // Built through the adapter's factory, so a failed upvote is handled the same way as a
        // failed downvote on that comment.
        return adapter.createCommentErrorListener(comment);
    }
}
