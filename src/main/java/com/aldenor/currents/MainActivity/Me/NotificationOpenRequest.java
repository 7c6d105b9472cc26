/*
 * Post request issued when a notification is opened. It keeps the adapter and the tapped row so
 * the response listener can launch the post screen with them.
 */
package com.aldenor.currents.MainActivity.Me;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.PostApi;

class NotificationOpenRequest extends PostApi {
    final NotificationsAdapter adapter;
    final int row;

    NotificationOpenRequest(NotificationsAdapter adapter, Context context, int row) {
        super(context);
        this.adapter = adapter;
        this.row = row;
    }

    @Override
    public Response.Listener<String> createStringListener() {
        return new NotificationOpenResponseListener(this);
    }

    @Override
    public Response.ErrorListener createErrorListener() {
        return null;
    }
}
