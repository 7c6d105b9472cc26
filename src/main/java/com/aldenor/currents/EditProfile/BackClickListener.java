/*
 * Finishes the edit screen when the toolbar's navigation icon is tapped, without setting a result.
 */
package com.aldenor.currents.EditProfile;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final EditProfile profile;

    BackClickListener(EditProfile profile)
    {
        this.profile = profile;
    }

    @Override
    public void onClick(View v)
    {
        profile.finish();
    }
}
