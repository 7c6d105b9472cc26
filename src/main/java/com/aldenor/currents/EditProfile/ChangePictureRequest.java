/*
 * Sends the profile update that includes the uploaded picture id through UserApi. Its reply goes
 * to ChangePictureListener, which reaches the edit screen through the profile field.
 */
package com.aldenor.currents.EditProfile;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.UserApi;

class ChangePictureRequest extends UserApi
{
    final EditProfile profile;

    ChangePictureRequest(EditProfile profile, Context context)
    {
        super(context);
        this.profile = profile;
    }

    @Override
    public Response.Listener<String> createStringListener()
    {
        return new ChangePictureListener(this);
    }

    @Override
    public Response.ErrorListener createErrorListener()
    {
        return null;
    }
}
