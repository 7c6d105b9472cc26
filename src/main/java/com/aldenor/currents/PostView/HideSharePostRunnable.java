/*
 * Posted by SharePostRunnable through runOnUiThread after the share image has been drawn and
 * saved; it dismisses the share dialog and hides the progress bar.
 */
package com.aldenor.currents.PostView;

import android.view.View;

/**
 * Helper class for SharePostRunnable
 *
 */
class HideSharePostRunnable implements Runnable
{
    /**
     * Runnable that created this one, used only to reach its activity.
     */
    final SharePostRunnable owner;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    HideSharePostRunnable( final SharePostRunnable sharePostRunnable )
    {
        this.owner = sharePostRunnable;
    }

    //-------------------------------------------------------------------------
    // Public methods
    //-------------------------------------------------------------------------

    @Override
    public void run()
    {
        this.owner.activity.shareDialog.hide();
        this.owner.activity.progressBar.setVisibility(View.GONE);
    }
}
