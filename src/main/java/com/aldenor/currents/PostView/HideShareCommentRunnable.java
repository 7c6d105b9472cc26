/*
 * Hides the post activity's share dialog and progress bar, reaching the activity through the
 * ShareCommentRunnable that owns this runnable.
 */
package com.aldenor.currents.PostView;

import android.view.View;

/**
 * Helper class for ShareCommentRunnable
 *
 */
class HideShareCommentRunnable implements Runnable
{
    final ShareCommentRunnable owner;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    HideShareCommentRunnable( final ShareCommentRunnable shareCommentRunnable )
    {
        // The owning runnable is stored instead of the activity, so owner.activity is read each
        // time run() executes.
        this.owner = shareCommentRunnable;
    }

    //-------------------------------------------------------------------------
    // Public methods
    //-------------------------------------------------------------------------

    @Override
    public void run()
    {
        // Touches views, so ShareCommentRunnable posts it through runOnUiThread. It hides the same
        // dialog and progress view as HideSharePostRunnable.
        this.owner.activity.shareDialog.hide();
        this.owner.activity.progressBar.setVisibility(View.GONE);
    }
}
