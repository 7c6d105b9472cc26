/*
 * Sets up StreamsLoader for the AddCurrents screen by supplying the listener that fills its stream
 * list.
 */
package com.aldenor.currents.Login;

import android.content.Context;
import android.view.View;

import com.android.volley.Response;
import com.aldenor.currents.network.StreamsLoader;

import org.json.JSONArray;

/**
 * Loads the streams near the user into AddCurrents.
 */
class StreamListRequest extends StreamsLoader {

    final AddCurrents addCurrents;

    StreamListRequest(AddCurrents addCurrents, Context context) {
        super(context);
        this.addCurrents = addCurrents;
    }

    /**
     * Stops the refresh indicators when the listener is created, as DiscoverStreamsRequest does.
     */
    @Override
    public Response.Listener<JSONArray> createResponseListener() {
        // All three indicators are reset on each call, so calling it again leaves them off.
        addCurrents.swipeRefresh.setRefreshing(false);
        addCurrents.loading = false;
        addCurrents.progressBar.setVisibility(View.GONE);
        return new StreamListResponseListener(this);
    }
}
