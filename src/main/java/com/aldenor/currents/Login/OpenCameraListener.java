/*
 * Passes the dialog's camera choice to CreateUser.openCamera; the button index is not read.
 */
package com.aldenor.currents.Login;

import android.content.DialogInterface;

/**
 * Camera button of the picker dialog.
 */
class OpenCameraListener implements DialogInterface.OnClickListener {
    final CreateUser createUser;

    OpenCameraListener(CreateUser createUser) {
        this.createUser = createUser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.createUser.openCamera();
    }
}
