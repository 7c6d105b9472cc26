/*
 * Builds post parameter maps and submits them as form POSTs to the post creation endpoint.
 * createPost and createStreamPost differ only in whether a mediaId is included. Both go through
 * submitPost, which wraps the map in a PostRequest and queues it uncached.
 */
package com.aldenor.currents.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;

/**
 * Sends posts through the app's shared RequestQueue with the token read at construction.
 * Subclasses supply the success listener.
 */
public abstract class PostSender {

    Context context;
    private RequestQueue requestQueue;
    String authToken;
    String apiUrl;

    public PostSender(Context passedContext) {
        context = passedContext;
        apiUrl = context.getString(R.string.api_maincall);
        requestQueue = VolleyApplication.getRequestQueue(context);
        VolleyApplication app = (VolleyApplication)context.getApplicationContext();
        // A failing token lookup is logged and leaves authToken null. Requests then still go out
        // with that null in the header.
        try {
            authToken = app.getToken();
        } catch (Exception err) {
            Crashlytics.logException(err);
        }
    }

    public void submitPost(HashMap<String, String> params) {
        String endpoint = apiUrl + context.getString(R.string.api_post_create);
        // The listeners come from the factory methods on every call, so a subclass can return a
        // fresh listener for each post.
        StringRequest request = new PostRequest(
                this,
                Request.Method.POST,
                endpoint,
                createSuccessListener(),
                createErrorListener(),
                params);
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public void createStreamPost (String mediaId, String status, String streamId, LatLng coordinates, Boolean locationSet) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("streamId", streamId);
        // Coordinates become decimal strings: a LatLng of (49.28, -123.12) gives latitude "49.28"
        // and longitude "-123.12". A null coordinates argument throws NullPointerException here.
        params.put("longitude", String.valueOf(coordinates.longitude));
        params.put("latitude", String.valueOf(coordinates.latitude));
        // String.valueOf on the Boolean gives "true" or "false", or "null" when the argument is
        // null.
        params.put("locationSet", String.valueOf(locationSet));
        params.put("mediaId", mediaId);
        params.put("status", status);
        submitPost(params);
    }

    public void createPost(String status, String streamId, LatLng coordinates, Boolean locationSet) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("streamId", streamId);
        params.put("longitude", String.valueOf(coordinates.longitude));
        params.put("latitude", String.valueOf(coordinates.latitude));
        params.put("locationSet", String.valueOf(locationSet));
        params.put("status", status);
        submitPost(params);
    }

    public abstract Response.Listener<String> createSuccessListener();

    /**
     * Subclasses may override this to replace the default error handling.
     */
    public Response.ErrorListener createErrorListener() {
        return new PostErrorListener(this);
    }
}
