/*
 * Specializes UserApi for the Me screen. The fragment is kept for UserResponseListener, which
 * receives the string response, and the error listener factory returns null.
 */
package com.aldenor.currents.MainActivity.Me;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.UserApi;

class UserRequest extends UserApi {

    final MeFragment fragment;

    UserRequest(MeFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public Response.Listener<String> createStringListener() {
        return new UserResponseListener(this);
    }

    @Override
    public Response.ErrorListener createErrorListener() {
        return null;
    }
}
