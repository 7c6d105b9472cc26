/*
 * Specialises UserApi so that a profile lookup's string response goes to a
 * ProfileResponseListener, which reaches back through this request to the ImageLoader and its
 * context.
 */
package com.aldenor.currents.DataTypes;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.UserApi;

class ProfileRequest extends UserApi {
    final ImageLoader imageLoader;

    ProfileRequest(ImageLoader imageLoader, Context context) {
        super(context);
        this.imageLoader = imageLoader;
    }

    @Override
    public Response.Listener<String> createStringListener() {
        return new ProfileResponseListener(this);
    }

    @Override
    public Response.ErrorListener createErrorListener() {
        return null;
    }
}
