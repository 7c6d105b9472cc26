/*
 * Sends a post action through PostApi and routes its replies back into the owning PostActivity: a
 * successful reply goes to an ActionResponseListener, which closes the activity, and a failure
 * goes to the error listener the activity builds.
 */
package com.aldenor.currents.PostView;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.PostApi;

class ActionRequest extends PostApi
{
    /**
     * Activity that both receives the success result and supplies the error handling for this
     * request.
     */
    final PostActivity activity;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    ActionRequest( final PostActivity owner, final Context context )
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
        return new ActionResponseListener(this);
    }

    @Override
    public Response.ErrorListener createErrorListener()
    {
        return this.activity.createErrorListener();
    }
}
