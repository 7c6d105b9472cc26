/*
 * Loads the user's streams through StreamsLoader for a StreamSelection screen, keeping that
 * activity and its launch intent so StreamResponseListener can rebuild the list and adapter from
 * the reply.
 */
package com.aldenor.currents.NewPost;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.aldenor.currents.network.StreamsLoader;

import org.json.JSONArray;

class StreamFetchRequest extends StreamsLoader {
    final StreamSelection selectionActivity;
    final Intent intent;
    StreamFetchRequest(StreamSelection selectionActivity, Context context, Intent intent) {
        super(context);
        this.selectionActivity = selectionActivity;
        this.intent = intent;
    }
    @Override
    public Response.Listener<JSONArray> createResponseListener() {
        return new StreamResponseListener(this);
    }
}
