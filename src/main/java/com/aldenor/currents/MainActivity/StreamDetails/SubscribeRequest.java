/*
 * Sends the subscription toggle through StreamApi and supplies its callbacks: replies go to
 * SubscribeResponseListener, and no error listener is given.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.StreamApi;

class SubscribeRequest extends StreamApi {
    final SubscribeClickListener subscribeListener;

    SubscribeRequest(SubscribeClickListener subscribeClickListener, Context context) {
        super(context);
        this.subscribeListener = subscribeClickListener;
    }

    @Override
    public Response.Listener<String> createStringListener() {
        return new SubscribeResponseListener(this);
    }

    @Override
    public Response.ErrorListener createErrorListener() {
        return null;
    }
}
