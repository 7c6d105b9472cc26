/*
 * Builds a new dialog from the screen's photoDialog builder on every click, so each tap shows a
 * fresh chooser.
 */
package com.aldenor.currents.Login;

import android.view.View;

/**
 * Opens the camera/gallery chooser from the profile picture.
 */
class ShowDialogClickListener implements View.OnClickListener {
    final CreateUser createUser;

    ShowDialogClickListener(CreateUser createUser) {
        this.createUser = createUser;
    }

    @Override
    public void onClick(View v) {
        this.createUser.photoDialog.create().show();
    }
}
