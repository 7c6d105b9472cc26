package com.aldenor.currents.PostView;

import android.view.View;

import com.aldenor.currents.DataTypes.PostSummary;

/**
 * Passes a null comment to showShareDialog.
 */
class SharePostClickListener implements View.OnClickListener
{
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
        // The cast gives null the PostSummary type, which picks that overload if showShareDialog
        // has others.
        this.activity.showShareDialog((PostSummary) null);
    }
}
