/*
 * Loads lists of posts from the backend for several views: the user's own posts, another user's
 * posts, the followed-streams feed (newest or top) and one stream's posts (newest or top). Every
 * public load method builds a URL from the base API address plus a resource path and an optional
 * encoded id, then hands it to send. send wraps it in a TokenArrayRequest with a newly created
 * response listener and error listener and queues it on the application's shared queue. Subclasses
 * decide what happens with the returned JSON array.
 */
package com.aldenor.currents.network;

import android.content.Context;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.aldenor.currents.VolleyApplication;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.DataTypes.User;
import com.aldenor.currents.R;

import org.json.JSONArray;

/**
 * Loads a list of posts. Subclasses supply the response listener, which is created when the
 * request is sent.
 */
public abstract class PostsLoader {
    Context context;
    String baseUrl;
    private RequestQueue requestQueue;

    /**
     * The base URL is read once here, so every load of this instance uses the same server. The
     * queue comes from the application context, so it is shared app-wide and does not hold on to
     * an activity.
     */
    public PostsLoader(Context context) {
        this.context = context;
        baseUrl = this.context.getString(R.string.api_maincall);
        requestQueue = VolleyApplication.getRequestQueue(context.getApplicationContext());
    }

    /**
     * The current user's posts.
     */
    public void load(String authToken) {
        send(baseUrl + context.getString(R.string.api_user_posts), authToken);
    }

    public void load(String authToken, User user) {
        // The user id is percent-encoded, so an id containing "&" or "?" stays a single query
        // value.
        send(baseUrl + context.getString(R.string.api_user_posts) + "?id=" + Uri.encode(user.id), authToken);
    }

    /**
     * The newest posts of all the streams the user follows.
     */
    public void loadUserStreamNewPosts(String authToken) {
        send(baseUrl + context.getString(R.string.api_feed_new), authToken);
    }

    public void loadUserStreamTopPosts(String authToken) {
        send(baseUrl + context.getString(R.string.api_feed_top), authToken);
    }

    public void loadStreamNewPosts(String authToken, Stream stream) {
        send(baseUrl + context.getString(R.string.api_stream_posts_new) + "?id=" + Uri.encode(stream.id), authToken);
    }

    public void loadStreamTopPosts(String authToken, Stream stream) {
        send(baseUrl + context.getString(R.string.api_stream_posts_top) + "?id=" + Uri.encode(stream.id), authToken);
    }

    /**
     * Each call asks for fresh listeners, so two loads in flight never share one listener object.
     * Caching is turned off, so every load is sent to the server rather than answered from
     * Volley's cache.
     */
    private void send(String url, String authToken) {
        JsonArrayRequest request = new TokenArrayRequest(url, createResponseListener(), createErrorListener(), authToken);
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Subclasses may override this. By default failures go to LoaderErrorListener, built with this
     * loader's context.
     */
    public Response.ErrorListener createErrorListener() {
        return new LoaderErrorListener(context);
    }

    /**
     * Called once for every request sent. The listener receives the JSON array on Volley's
     * delivery thread.
     */
    public abstract Response.Listener<JSONArray> createResponseListener();
}
