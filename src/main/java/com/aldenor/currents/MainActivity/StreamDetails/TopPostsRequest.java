/*
 * Loads a stream's top posts through PostsLoader and routes the JSON array reply to
 * TopPostsListener, which fills the StreamDetails screen held here.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.PostsLoader;

import org.json.JSONArray;

class TopPostsRequest extends PostsLoader {

    final StreamDetails streamDetails;

    TopPostsRequest(StreamDetails streamDetails, Context context) {
        super(context);
        this.streamDetails = streamDetails;
    }

    @Override
    public Response.Listener<JSONArray> createResponseListener() {
        return new TopPostsListener(this);
    }
}
