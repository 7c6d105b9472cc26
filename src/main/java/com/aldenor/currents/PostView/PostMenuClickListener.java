/*
 * Forwards each click on the view it is set on to PostActivity.showPostMenu(), ignoring which view
 * was clicked.
 */
package com.aldenor.currents.PostView;

import android.view.View;

class PostMenuClickListener implements View.OnClickListener
{
    /**
     * Activity whose showPostMenu() every click calls.
     */
    final PostActivity activity;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    PostMenuClickListener( final PostActivity activity )
    {
        this.activity = activity;
    }

    //-------------------------------------------------------------------------
    // Public methods
    //-------------------------------------------------------------------------

    @Override
    public void onClick( final View v )
    {
        this.activity.showPostMenu();
    }
}
