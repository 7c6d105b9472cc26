/*
 * Parses the string reply to an action request. When the reply carries no error object, it closes
 * the PostActivity, reached through the owning ActionRequest, with a positive result; an error
 * reply is only logged.
 */
package com.aldenor.currents.PostView;

import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;

import org.json.JSONException;
import org.json.JSONObject;

class ActionResponseListener implements Response.Listener<String>
{
    final ActionRequest owner;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    ActionResponseListener( final ActionRequest actionRequest )
    {
        this.owner = actionRequest;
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
            // Text that is not a JSON object throws here and is reported to Crashlytics by the
            // outer catch, so the activity stays open. An exception thrown inside finishWithResult
            // also ends there.
            final JSONObject posts = new JSONObject(response);
            try
            {
                // Success is detected by failure: a reply without an error object, or one lacking
                // its code or message, throws JSONException and takes the catch branch.
                final int statusCode = posts.getJSONObject("error").getInt("code");
                final String errorMessage = posts.getJSONObject("error").getString("message");
                Log.v("Error", errorMessage);
            }
            catch ( final JSONException e )
            {
                // Passes true, as PostActivityErrorListener does for code 3004.
                // CloseClickListener passes false.
                this.owner.activity.finishWithResult(true);
            }
        }
        catch ( final Exception e )
        {
            Crashlytics.logException(e);
        }
    }
}
