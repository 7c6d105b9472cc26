/*
 * Passes the dialog's gallery choice to CreateUser.openGallery; the button index is not read.
 */
package com.aldenor.currents.Login;

import android.content.DialogInterface;

/**
 * Gallery button of the picker dialog.
 */
class OpenGalleryListener implements DialogInterface.OnClickListener {
    final CreateUser createUser;

    OpenGalleryListener(CreateUser createUser) {
        this.createUser = createUser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.createUser.openGallery();
    }
}
