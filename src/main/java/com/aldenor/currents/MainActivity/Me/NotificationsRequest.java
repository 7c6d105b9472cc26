/*
 * Specializes NotificationsApi for the Me screen and keeps the fragment so the response listener
 * can fill its notification list. Only the JSON array listener is supplied; the string listener
 * factory returns null.
 */
package com.aldenor.currents.MainActivity.Me;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.NotificationsApi;

import org.json.JSONArray;

class NotificationsRequest extends NotificationsApi {


    final MeFragment fragment;

    NotificationsRequest(MeFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }


    @Override
    public Response.Listener<String> createStringListener() {return null;}

    @Override
    public Response.Listener<JSONArray> createArrayListener() {
        return new NotificationsResponseListener(this);
    }
}
