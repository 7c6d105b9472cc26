/*
 * Asks the user API about the account's password state. The reply goes to a
 * HasPasswordResponseListener built from this request, which reaches Settings through the stored
 * click listener.
 */
package com.aldenor.currents.MainActivity.Settings;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.UserApi;

/**
 * Keeps the click listener so HasPasswordResponseListener can reach Settings and start
 * ChangePasswordActivity from the reply.
 */
class HasPasswordRequest extends UserApi {
    final ChangePasswordClickListener clickListener;

    HasPasswordRequest(ChangePasswordClickListener changePasswordClickListener, Context context) {
        super(context);
        this.clickListener = changePasswordClickListener;
    }

    @Override
    public Response.Listener<String> createStringListener() {
        // A new listener is made on each call, and each one holds this request so it can reach
        // clickListener.settings.
        return new HasPasswordResponseListener(this);

    }

    @Override
    public Response.ErrorListener createErrorListener() {
        return null;
    }
}
