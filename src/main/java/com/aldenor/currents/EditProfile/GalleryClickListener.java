/*
 * Handles the picker dialog's gallery button by calling openGallery on the edit screen; the dialog
 * and button index are unused.
 */
package com.aldenor.currents.EditProfile;

import android.content.DialogInterface;

class GalleryClickListener implements DialogInterface.OnClickListener
{
    final EditProfile profile;

    GalleryClickListener(EditProfile profile)
    {
        this.profile = profile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        profile.openGallery();
    }
}
