/*
 * Uploads the cropped file through PhotoUploader, started by EditProfile.uploadImage. Successful
 * replies go to UploadImageListener, which reaches the activity through the profile field.
 */
package com.aldenor.currents.EditProfile;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.PhotoUploader;

class UploadImageRequest extends PhotoUploader
{
    final EditProfile profile;

    UploadImageRequest(EditProfile profile, Context context)
    {
        super(context);
        this.profile = profile;
    }
    @Override
    public Response.Listener<String> createSuccessListener()
    {
        return new UploadImageListener(this);
    }

}
