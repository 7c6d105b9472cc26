/*
 * Turns the crop dialog's selection into the profile picture and starts its upload from a saved
 * file.
 */
package com.aldenor.currents.Login;

import android.graphics.Bitmap;
import android.view.View;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;

/**
 * Done button of the crop dialog: shows the cropped picture and starts its upload.
 */
class CropFinishListener implements View.OnClickListener {
    final CreateUser createUser;

    CropFinishListener(CreateUser createUser) {
        this.createUser = createUser;
    }

    @Override
    public void onClick(View v) {
        // A null result leaves the dialog open and all flags unchanged.
        Bitmap image = createUser.cropView.getCroppedImage(500, 500);

        if (image != null) {
            // Set before the upload starts, so a submit waits for the uploaded media id.
            createUser.signUpWithPicture = true;

            String path = null;
            // On a save failure, path stays null and signUpWithPicture is reset, so a later submit
            // does not wait for an upload that never starts.
            try { path = createUser.saveBitmap(image); }
            catch (IOException e) { Crashlytics.logException(e); createUser.signUpWithPicture = false; }

            // A crop that could not be saved is not uploaded, and the account is created without it.
            if (path != null) createUser.uploadPicture(path);

            // The picture is shown and the dialog closed even when saving failed.
            createUser.profileImage.setImageBitmap(image);
            createUser.cropDialog.hide();
        }
    }
}
