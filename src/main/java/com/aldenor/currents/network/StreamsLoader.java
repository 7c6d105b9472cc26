/*
 * Loads lists of streams from the backend, either those near a point or those the user follows.
 * Each load builds a URL from the base API address and a resource path. send then queues an
 * uncached TokenArrayRequest with newly created listeners on the application's shared queue.
 * Subclasses supply what handles the returned array.
 */
package com.aldenor.currents.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.aldenor.currents.VolleyApplication;
import com.aldenor.currents.R;

import org.json.JSONArray;

/**
 * Loads a list of streams. Subclasses supply the response listener, which is created when the
 * request is sent.
 */
public abstract class StreamsLoader {
    Context context;
    String baseUrl;
    private RequestQueue requestQueue;

    public StreamsLoader(Context context) {
        this.context = context;
        baseUrl = this.context.getString(R.string.api_maincall);
        requestQueue = VolleyApplication.getRequestQueue(context.getApplicationContext());
    }

    /**
     * The streams near the given point, nearest first.
     */
    public void loadTopStreams(String authToken, Double longitude, Double latitude) {
        // The coordinates are appended with Double's string form and are not encoded. Latitude
        // comes first, although it is the second parameter: (-123.1207, 49.2827) gives
        // "?latitude=49.2827&longitude=-123.1207".
        send(baseUrl + context.getString(R.string.api_streams_top) + "?latitude=" + latitude + "&longitude=" + longitude, authToken);
    }

    /**
     * The streams the user follows.
     */
    public void loadUserStreams(String authToken) {
        send(baseUrl + context.getString(R.string.api_streams_user), authToken);
    }

    /**
     * The same as PostsLoader's send: fresh listeners for every request, and caching off so the
     * list is always fetched from the network.
     */
    private void send(String url, String authToken) {
        JsonArrayRequest request = new TokenArrayRequest(url, createResponseListener(), createErrorListener(), authToken);
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public Response.ErrorListener createErrorListener() {
        return new LoaderErrorListener(context);
    }

    public abstract Response.Listener<JSONArray> createResponseListener();
}
