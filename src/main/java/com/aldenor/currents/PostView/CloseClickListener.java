/*
 * Closes PostActivity when the view this listener is set on is clicked, by calling
 * finishWithResult(false) on the activity given at construction.
 */
package com.aldenor.currents.PostView;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Click listener that closes the post with finishWithResult(false), unlike the action and 3004 paths,
 * which pass true.
 */
class CloseClickListener implements View.OnClickListener
{
    final PostActivity activity;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    CloseClickListener( final PostActivity activity )
    {
        this.activity = activity;
    }

    //-------------------------------------------------------------------------
    // Public methods
    //-------------------------------------------------------------------------

    @Override
    public void onClick( final View view )
    {
        final InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The result flag is all that is passed back here; no post data goes with it.
        activity.finishWithResult(false);
    }
}
