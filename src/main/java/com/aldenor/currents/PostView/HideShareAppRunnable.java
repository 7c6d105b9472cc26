package com.aldenor.currents.PostView;

import android.view.View;

/**
 * Helper class for ShareAppRunnable
 *
 */
class HideShareAppRunnable implements Runnable
{
    final ShareAppRunnable owner;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    HideShareAppRunnable( final ShareAppRunnable shareAppRunnable )
    {
        this.owner = shareAppRunnable;
    }

    //-------------------------------------------------------------------------
    // Public methods
    //-------------------------------------------------------------------------

    @Override
    public void run()
    {
        // Touches views, so ShareAppRunnable posts it through runOnUiThread. It hides the same
        // dialog and progress view as HideSharePostRunnable.
        this.owner.activity.shareDialog.hide();
        this.owner.activity.progressBar.setVisibility(View.GONE);
    }
}
