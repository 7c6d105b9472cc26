/*
 * Handles network failures of the post screen's requests. It wraps the VolleyError in an
 * ApiErrorHandler together with the activity, then checks the server's error code.
 */
package com.aldenor.currents.PostView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.network.ApiErrorHandler;

import org.json.JSONException;

class PostActivityErrorListener implements Response.ErrorListener
{
    /**
     * Activity passed to the error handler and closed on code 3004.
     */
    final PostActivity activity;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    PostActivityErrorListener( final PostActivity activity )
    {
        this.activity = activity;
    }

    //-------------------------------------------------------------------------
    // Public methods
    //-------------------------------------------------------------------------

    @Override
    public void onErrorResponse( final VolleyError volleyError )
    {
        final ApiErrorHandler errorHandler = new ApiErrorHandler(volleyError, this.activity);
        try
        {
            // Code 3004 closes the post the same way a successful action does, with
            // finishWithResult(true). Every other code is left to the ApiErrorHandler built above.
            if ( errorHandler.getErrorCode() == 3004 )
            {
                this.activity.finishWithResult(true);
            }
        }
        catch ( final JSONException ex )
        {
            // If the error body cannot be read, getErrorCode throws JSONException and the failure
            // is only reported to Crashlytics; the activity stays open.
            Crashlytics.logException(ex);
        }
    }
}
