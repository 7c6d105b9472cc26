/*
 * Loads the comments of one post as a JSON array. getComments builds the URL from the base and the
 * comments endpoint, then queues a request carrying the post id and token. Subclasses supply the
 * array listener, and errors go by default to CommentsErrorListener.
 */
package com.aldenor.currents.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.aldenor.currents.VolleyApplication;
import com.aldenor.currents.R;

import org.json.JSONArray;

public abstract class CommentsApi {

    Context context;
    /**
     * Final, so the base URL stays fixed for the life of this instance.
     */
    final String baseUrl;
    private RequestQueue requestQueue;

    public CommentsApi(Context context) {
        this.context = context;
        baseUrl = this.context.getString(R.string.api_maincall);
        requestQueue = VolleyApplication.getRequestQueue(context.getApplicationContext());
    }

    public void getComments(String authToken, String postId) {
        String apiRequest = baseUrl + context.getString(R.string.api_getcomments);
        JsonArrayRequest request = new PostIdArrayRequest(this, apiRequest, createArrayListener(), createErrorListener(), postId, authToken);
        // Caching is off, so each call fetches the comment list from the server again.
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Not final, so a subclass can override it; by default each call makes a new listener tied to
     * this API.
     */
    public Response.ErrorListener createErrorListener() {
        return new CommentsErrorListener(this);
    }

    public abstract Response.Listener<JSONArray> createArrayListener();
}
