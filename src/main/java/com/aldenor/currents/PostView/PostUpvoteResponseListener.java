/*
 * Reads the reply to an upvote request and only logs the API's error message when the body carries
 * one. Volley calls onResponse, which hands the body to parseResponse; nothing else changes.
 */
package com.aldenor.currents.PostView;

import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success listener for PostUpvoteRequest. It only logs the message when the body carries an "error"
 * object, and no other action follows a response.
 */
class PostUpvoteResponseListener implements Response.Listener<String>
{
    final PostUpvoteRequest owner;

    PostUpvoteResponseListener( final PostUpvoteRequest postRequest )
    {
        this.owner = postRequest;
    }

    @Override
    public void onResponse( final String response )
    {
        // All the work is in parseResponse, so the same handling can also be called without a
        // Volley callback.
        parseResponse(response);
    }

    public void parseResponse( final String response )
    {
        try
        {
            Integer statusCode;
            // A body that is not a JSON object throws here, skips the inner block and reaches the
            // outer catch.
            final JSONObject posts = new JSONObject(response);
            try
            {
                // When "error", "code" or "message" is missing, a JSONException is thrown. It is
                // caught and ignored below, and that is the non-error path.
                statusCode = posts.getJSONObject("error").getInt("code");
                // The "error" object is looked up a second time. If "message" is missing, the code
                // that was already read is dropped along with it.
                final String errorMessage = posts.getJSONObject("error").getString("message");
                // Logged at verbose level under the tag "Error". Nothing is shown to the user.
                Log.v("Error", errorMessage);
            }
            catch ( final JSONException e )
            {

            }
        }
        catch ( final Exception e )
        {
            // A body that is not a JSON object ends here. It is logged to Crashlytics and not
            // rethrown.
            Crashlytics.logException(e);
        }
    }
}
