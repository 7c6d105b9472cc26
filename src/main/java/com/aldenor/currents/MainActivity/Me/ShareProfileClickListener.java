/*
 * Routes any click on the view it is set on to MainActivity.showShareDialog(), using the stored
 * context as that activity. Nothing from the clicked view is passed to the dialog.
 */
package com.aldenor.currents.MainActivity.Me;

import android.content.Context;
import android.view.View;

import com.aldenor.currents.MainActivity.MainActivity;

/**
 * Wired only for the user's own profile. The context must be a MainActivity, or the cast throws
 * ClassCastException on click.
 */
class ShareProfileClickListener implements View.OnClickListener
{
    final MeNotificationProfileViewHolder holder;
    final Context context;

    ShareProfileClickListener(MeNotificationProfileViewHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) context).showShareDialog();
    }
}
