/*
 * Fetches the notification list as a JSON array and marks single notifications read. Both calls
 * append an endpoint path to the base URL read at construction, and both send the token as a
 * bearer header. The array reply goes to the subclass's array listener, the read reply to its
 * string listener, and both use the same error listener, which by default passes failures with
 * this API's context to ApiErrorHandler.
 */
package com.aldenor.currents.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.aldenor.currents.VolleyApplication;
import com.aldenor.currents.R;

import org.json.JSONArray;

/**
 * Subclasses supply the response listeners.
 */
public abstract class NotificationsApi {
    Context context;
    RequestQueue requestQueue;
    String baseUrl;


    /**
     * Each instance uses the app's shared Volley queue. The base URL is read once here, and
     * each call appends its endpoint path to it.
     */
    public NotificationsApi(Context context) {
        // Unlike CommentApi, the caller's context is passed to the queue lookup directly.
        this.requestQueue = VolleyApplication.getRequestQueue(context);
        this.context = context;
        baseUrl = this.context.getString(R.string.api_maincall);
    }


    public void getNotifications(String authToken) {
        String apiRequest = baseUrl + context.getString(R.string.api_notifications_get);
        // The request sends only the bearer header; it does not add a body or query.
        JsonArrayRequest request = new NotificationsGetRequest(this, apiRequest, createArrayListener(), createErrorListener(), authToken);
        request.setShouldCache(false);
        // Caching is off, so each fetch goes to the server.
        requestQueue.add(request);
    }

    public void markNotificationRead(String authToken, String notificationId) {
        String apiRequest = baseUrl + context.getString(R.string.api_notifications_read);
        // The string listener, not the array listener, receives the reply to this POST.
        StringRequest request = new NotificationReadRequest(this, Request.Method.POST, apiRequest, createStringListener(), createErrorListener(), notificationId, authToken);
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public Response.ErrorListener createErrorListener() {
        // A new listener is made for each request, and it reads this API's context when an error
        // arrives.
        return new NotificationsErrorListener(this);
    }

    public abstract Response.Listener<JSONArray> createArrayListener();
    public abstract Response.Listener<String> createStringListener();
}
