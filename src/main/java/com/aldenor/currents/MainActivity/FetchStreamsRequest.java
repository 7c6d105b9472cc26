/*
 * StreamsLoader subclass that loads the user's streams for MainActivity and routes the JSON array
 * reply to a StreamsResponseListener, which writes the results back through activity.
 */
package com.aldenor.currents.MainActivity;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.StreamsLoader;

import org.json.JSONArray;

class FetchStreamsRequest extends StreamsLoader {
    final MainActivity activity;
    FetchStreamsRequest(MainActivity act, Context context) {
        super(context);
        activity = act;
    }
    @Override
    public Response.Listener<JSONArray> createResponseListener() {
        return new StreamsResponseListener(this);
    }
}
