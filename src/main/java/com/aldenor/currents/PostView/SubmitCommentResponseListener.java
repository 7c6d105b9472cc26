/*
 * Parses the string reply to a submitted comment. A reply without an error object is read as the
 * new comment, appended to the PostActivity's comments and shown by notifying the adapter; an
 * error reply is only logged.
 */
package com.aldenor.currents.PostView;

import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.PostSummary;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitCommentResponseListener implements Response.Listener<String>
{
    final SubmitCommentRequest owner;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    SubmitCommentResponseListener( final SubmitCommentRequest submitCommentRequest )
    {
        this.owner = submitCommentRequest;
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
        try
        {
            int statusCode;
            // Several failures end in the outer catch and are reported to Crashlytics: text that
            // is not a JSON object, any exception from the PostSummary constructor, or an adapter
            // that is still null. In the last case the comment is already in the list.
            final JSONObject json = new JSONObject(response);

            try
            {
                // The success path is the JSONException thrown when the error object, its code or
                // its message is missing.
                statusCode = json.getJSONObject("error").getInt("code");
                final String errorMessage = json.getJSONObject("error").getString("message");
                Log.v("Error", errorMessage);
            }
            catch ( final JSONException e )
            {
                final PostSummary newComment = new PostSummary(json);
                // The comment is appended at the end of activity.comments. notifyDataSetChanged() is
                // called only after the list has grown.
                this.owner.activity.comments.add(newComment);
                this.owner.activity.adapter.notifyDataSetChanged();
            }
        }
        catch ( final Exception e )
        {
            Crashlytics.logException(e);
        }
    }
}
