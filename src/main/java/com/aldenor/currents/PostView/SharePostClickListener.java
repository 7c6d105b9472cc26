/*
 * Click listener that asks the owning PostActivity to show its share dialog without passing a
 * comment.
 */
package com.aldenor.currents.PostView;

import android.view.View;

/**
 * Passes a null comment to showShareDialog.
 */
class SharePostClickListener implements View.OnClickListener
{
    /**
     * Kept so that every click reaches this activity's showShareDialog.
     */
    final PostActivity activity;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    SharePostClickListener( final PostActivity activity )
    {
        this.activity = activity;
    }

    //-------------------------------------------------------------------------
    // Public methods
    //-------------------------------------------------------------------------

    @Override
    public void onClick( final View view )
    {
        this.activity.showShareDialog(null);
    }
}
