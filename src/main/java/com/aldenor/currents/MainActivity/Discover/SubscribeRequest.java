package com.aldenor.currents.MainActivity.Discover;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.StreamApi;

/** A {@link com.android.volley.Request} that toggles the subscription to a stream */
class SubscribeRequest extends StreamApi {

    final SubscribeClickListener clickListener;
    /**
     * Creates a new {@link SubscribeRequest}
     */
    SubscribeRequest(SubscribeClickListener clickListener, Context context) {
        super(context);
        this.clickListener = clickListener;
    }

    /**
     * No response or error listener: the result is not observed, and SubscribeClickListener has
     * already updated the UI.
     */
    @Override
    public Response.Listener<String> createStringListener() { return null; }

    @Override
    public Response.ErrorListener createErrorListener() {
        return null;
    }
}
