package com.aldenor.currents.EditProfile;

import android.graphics.Bitmap;
import android.view.View;

import java.io.IOException;

class CropDoneClickListener implements View.OnClickListener
{
    final EditProfile profile;

    CropDoneClickListener(EditProfile profile)
    {
        this.profile = profile;
    }

    @Override
    public void onClick(View v)
    {
        Bitmap image;
        // A null result leaves the dialog open and all flags unchanged.
        image = profile.cropView.getCroppedImage(500, 500);

        if (image != null)
        {
            // Set before the upload starts so a later save waits for the upload.
            profile.pictureChanged = true;
            // Change view visibility
            profile.pickedImage.setVisibility(View.VISIBLE);
            profile.profileImage.setVisibility(View.GONE);

            String path = null;

            try { path = profile.saveBitmap(image); }
            catch (IOException e){  com.crashlytics.android.Crashlytics.logException(e); profile.pictureChanged = false; }

            // A crop that could not be saved is not uploaded, and a save then sends no picture.
            if (path != null) profile.uploadImage(path);

            // Update UI
            profile.pickedImage.setImageBitmap(image);
            // Hidden rather than dismissed so the same dialog can be shown again.
            profile.cropDialog.hide();
        }
    }
}
