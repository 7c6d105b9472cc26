/*
 * Ties a NotificationsApi request to a NotificationsAdapter. The constructor passes the context up
 * to NotificationsApi and keeps the adapter reference for as long as the request lives.
 */
package com.aldenor.currents.MainActivity.Me;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.NotificationsApi;

import org.json.JSONArray;

/**
 * Both listener factories return null. The adapter is only stored.
 */
class MarkReadRequest extends NotificationsApi {
    final NotificationsAdapter adapter;

    MarkReadRequest(NotificationsAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public Response.Listener<JSONArray> createArrayListener() {
        return null;
    }

    @Override
    public Response.Listener<String> createStringListener() {
        return null;
    }
}
