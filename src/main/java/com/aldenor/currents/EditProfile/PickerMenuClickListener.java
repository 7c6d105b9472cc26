/*
 * Opens a new camera-or-gallery dialog from the shared builder when either profile image is
 * tapped; both API-level branches show the same dialog.
 */
package com.aldenor.currents.EditProfile;

import android.os.Build;
import android.view.View;

class PickerMenuClickListener implements View.OnClickListener
{
    final EditProfile profile;

    PickerMenuClickListener(EditProfile profile)
    {
        this.profile = profile;
    }

    @Override
    public void onClick(View v)
    {
        int currentapiVersion = Build.VERSION.SDK_INT;

        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP)
            profile.pickerDialogBuilder.create().show();
        else
            profile.pickerDialogBuilder.create().show();
    }
}
