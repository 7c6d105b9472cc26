/*
 * User API request for a password change. It keeps the click listener that created it, so the
 * response listener can reach the activity and close it.
 */
package com.aldenor.currents.MainActivity.Settings;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.UserApi;

class ChangePasswordRequest extends UserApi {
    final UpdatePasswordClickListener listener;

    ChangePasswordRequest(UpdatePasswordClickListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public Response.Listener<String> createStringListener() {
        return new ChangePasswordResponseListener(this);
    }

    @Override
    public Response.ErrorListener createErrorListener() {
        return null;
    }
}
