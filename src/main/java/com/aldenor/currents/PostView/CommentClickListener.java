/*
 * Forwards each tap on the view it is set on to PostActivity.submitComment(), ignoring which view
 * was tapped.
 */
package com.aldenor.currents.PostView;

import android.view.View;

class CommentClickListener implements View.OnClickListener
{
    /**
     * Activity whose submitComment() every click calls; set once in the constructor.
     */
    final PostActivity activity;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    CommentClickListener( final PostActivity activity )
    {
        this.activity = activity;
    }

    //-------------------------------------------------------------------------
    // Public methods
    //-------------------------------------------------------------------------

    @Override
    public void onClick( final View v )
    {
        this.activity.submitComment();
    }
}
