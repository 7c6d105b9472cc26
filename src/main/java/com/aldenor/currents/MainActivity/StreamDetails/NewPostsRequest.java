/*
 * Loads a stream's newest posts through PostsLoader and routes the JSON array reply to
 * NewPostsListener, which writes into the StreamDetails screen held here.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.PostsLoader;

import org.json.JSONArray;

class NewPostsRequest extends PostsLoader{

    final StreamDetails streamDetails;

    NewPostsRequest(StreamDetails streamDetails, Context context) {
        super(context);
        this.streamDetails = streamDetails;
    }

    @Override
    public Response.Listener<JSONArray> createResponseListener() {
        return new NewPostsListener(this);
    }
}
