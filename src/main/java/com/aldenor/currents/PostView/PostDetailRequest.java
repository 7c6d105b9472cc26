/*
 * Loads a single post through PostApi. PostDetailResponseListener rebuilds the owning PostActivity
 * from the reply, and failures go to the error listener the activity creates.
 */
package com.aldenor.currents.PostView;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.PostApi;

class PostDetailRequest extends PostApi
{
    /**
     * Activity whose post and adapter the response listener replaces.
     */
    final PostActivity activity;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    PostDetailRequest( final PostActivity owner, final Context context )
    {
        super(context);
        this.activity = owner;
    }

    //-------------------------------------------------------------------------
    // Public methods
    //-------------------------------------------------------------------------

    @Override
    public Response.Listener<String> createStringListener()
    {
        return new PostDetailResponseListener(this);
    }

    @Override
    public Response.ErrorListener createErrorListener()
    {
        // Same delegation as in ActionRequest, so both requests use the activity's error handling.
        return this.activity.createErrorListener();
    }
}
