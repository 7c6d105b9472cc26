/*
 * Handles the picker dialog's camera button by calling openCamera on the edit screen, which starts
 * the capture flow.
 */
package com.aldenor.currents.EditProfile;

import android.content.DialogInterface;

class CameraClickListener implements DialogInterface.OnClickListener
{
    final EditProfile profile;

    CameraClickListener(EditProfile profile)
    {
        this.profile = profile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        profile.openCamera();
    }
}
