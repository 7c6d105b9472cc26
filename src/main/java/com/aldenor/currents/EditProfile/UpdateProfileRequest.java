/*
 * Sends the name-and-bio update through UserApi when EditProfile calls its inherited
 * updateProfile. The reply goes to UpdateProfileListener, which reaches the edit screen through
 * the profile field.
 */
package com.aldenor.currents.EditProfile;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.UserApi;

class UpdateProfileRequest extends UserApi
{
    final EditProfile profile;

    UpdateProfileRequest(EditProfile profile, Context context)
    {
        super(context);
        this.profile = profile;
    }


    @Override
    public Response.Listener<String> createStringListener()
    {
        return new UpdateProfileListener(this);
    }

    @Override
    public Response.ErrorListener createErrorListener()
    {
        return null;
    }
}
