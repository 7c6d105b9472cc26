/*
 * Posts a new comment through CommentApi. Successful replies go to SubmitCommentResponseListener,
 * which adds the comment to the PostActivity's list, and failures go to the error listener the
 * activity creates.
 */
package com.aldenor.currents.PostView;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.CommentApi;

class SubmitCommentRequest extends CommentApi
{
    /**
     * Activity whose comments list and adapter the response listener updates.
     */
    final PostActivity activity;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    SubmitCommentRequest( final PostActivity activity, final Context context )
    {
        super(context);
        this.activity = activity;
    }

    //-------------------------------------------------------------------------
    // Public methods
    //-------------------------------------------------------------------------

    @Override
    public Response.Listener<String> createStringListener()
    {
        return new SubmitCommentResponseListener(this);
    }

    @Override
    public Response.ErrorListener createErrorListener()
    {
        return this.activity.createErrorListener();
    }
}
