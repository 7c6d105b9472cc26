/*
 * Fetches a post's comment list through CommentsApi and supplies a CommentsResponseListener, which
 * loads the returned JSON array into the PostActivity this request was built for.
 */
package com.aldenor.currents.PostView;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.CommentsApi;

import org.json.JSONArray;

class CommentsRequest extends CommentsApi
{
    /**
     * Activity whose comments list, adapter and RecyclerView the response listener rewrites.
     */
    final PostActivity activity;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    CommentsRequest( final PostActivity activity, final Context context )
    {
        super(context);
        this.activity = activity;
    }

    //-------------------------------------------------------------------------
    // Public methods
    //-------------------------------------------------------------------------

    @Override
    public Response.Listener<JSONArray> createArrayListener()
    {
        return new CommentsResponseListener(this);
    }
}
