/*
 * Parses the string reply to a post detail request. When it carries no error object, the reply
 * becomes the activity's new Post and the screen is rebuilt through setupAdapter(); a reply with
 * an error object is only logged.
 */
package com.aldenor.currents.PostView;

import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.Post;

import org.json.JSONException;
import org.json.JSONObject;

class PostDetailResponseListener implements Response.Listener<String>
{
    final PostDetailRequest owner;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    PostDetailResponseListener( final PostDetailRequest postDetailRequest )
    {
        this.owner = postDetailRequest;
    }

    //-------------------------------------------------------------------------
    // Public methods
    //-------------------------------------------------------------------------

    @Override
    public void onResponse( final String response )
    {
        parseResponse(response);
    }

    public void parseResponse( final String response )
    {
        final JSONObject posts;
        try
        {
            // A reply that is not a JSON object, or an exception from the Post constructor or
            // setupAdapter(), lands in the outer catch and is reported to Crashlytics.
            posts = new JSONObject(response);
            try
            {
                // As in the other listeners, a missing error object, code or message throws
                // JSONException, which is the success path.
                final int statusCode = posts.getJSONObject("error").getInt("code");
                final String errorMessage = posts.getJSONObject("error").getString("message");
                Log.v("Error", errorMessage);
            }
            catch ( final JSONException e )
            {
                // The activity's post is replaced before setupAdapter(), so the view is built from the
                // new data.
                this.owner.activity.post = new Post(posts);
                this.owner.activity.setupAdapter();
            }
        }
        catch ( final Exception e )
        {
            Crashlytics.logException(e);
        }
    }
}
