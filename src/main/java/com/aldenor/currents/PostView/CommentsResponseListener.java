/*
 * Turns the JSON array of comments into PostSummary objects stored in the PostActivity's comments
 * list. It then builds a fresh PostDetailAdapter from the activity's post, comments, row and
 * dialogs and installs it on the RecyclerView. An error object in the first element leaves the
 * list and adapter as they were, and only logs the message.
 */
package com.aldenor.currents.PostView;

import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.PostSummary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentsResponseListener implements Response.Listener<JSONArray>
{
    final CommentsRequest owner;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    CommentsResponseListener( final CommentsRequest commentsRequest )
    {
        this.owner = commentsRequest;
    }

    //-------------------------------------------------------------------------
    // Public methods
    //-------------------------------------------------------------------------

    @Override
    public void onResponse( final JSONArray response )
    {
        parseComments(response);
    }

    public void parseComments( final JSONArray response )
    {
        try
        {
            Integer statusCode;
            // An empty array throws here too, so it counts as success: the list is cleared, the
            // loop runs zero times, and an adapter with no comments is installed.
            statusCode = response.getJSONObject(0).getJSONObject("error").getInt("code");
            String errormsg = response.getJSONObject(0).getJSONObject("error").getString("message");
            Log.v("Error", errormsg);
        }
        catch ( final JSONException e )
        {
            try
            {
                // Clearing first makes the list mirror this reply rather than grow with each
                // fetch. If an element fails to parse, the exception is logged, the list stays
                // partly filled and the old adapter remains in place.
                this.owner.activity.comments.clear();
                for ( Integer i = 0; i < response.length(); i++ )
                {
                    final JSONObject comment = response.getJSONObject(i);
                    final PostSummary post = new PostSummary(comment);
                    this.owner.activity.comments.add(post);
                }
                this.owner.activity.adapter = new PostDetailAdapter(this.owner.activity.post, this.owner.activity.comments, this.owner.activity.row, this.owner.activity.optionsDialogBuilder, this.owner.activity.fullScreenDialog, this.owner.activity);
                this.owner.activity.recyclerView.setAdapter(this.owner.activity.adapter);
            }
            catch ( final JSONException ex )
            {
                Crashlytics.logException(ex);
            }
        }
    }
}
