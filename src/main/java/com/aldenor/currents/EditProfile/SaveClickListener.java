/*
 * Runs when the finish button is tapped and chooses which save to send from the picture flags.
 */
package com.aldenor.currents.EditProfile;

import android.view.View;

class SaveClickListener implements View.OnClickListener
{
    final EditProfile profile;

    SaveClickListener(EditProfile profile)
    {
        this.profile = profile;
    }

    @Override
    public void onClick(View v)
    {

        profile.saveRequested = true;
        // A changed picture that is still uploading sends nothing here; UploadImageListener saves
        // once it has the id.
        if(profile.pictureChanged && profile.imageUploaded) {
            profile.saveProfile();
        }
        else if(!profile.pictureChanged)
            profile.updateProfile();

    }

}
