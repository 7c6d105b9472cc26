/*
 * Subscribes to or unsubscribes from a stream. The token is read once from the application object
 * in the constructor and kept on the instance; the subscribe request reads it from here when it
 * builds its header. Which endpoint is called depends on the stream's current isSubscribed flag.
 * Failures go by default to StreamErrorListener.
 */
package com.aldenor.currents.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;

/**
 * Subclasses supply the success listener.
 */
public abstract class StreamApi {

    /**
     * Left null if getToken throws; StreamSubscribeRequest reads this field at send time.
     */
    String token;
    Context context;
    String baseUrl;
    private RequestQueue requestQueue;

    public StreamApi(Context context) {
        this.context = context;
        baseUrl = this.context.getString(R.string.api_maincall);
        requestQueue = VolleyApplication.getRequestQueue(context);
        // The cast is outside the try, so an application object of another type throws
        // ClassCastException from the constructor.
        VolleyApplication volleyApplication = (VolleyApplication) context.getApplicationContext();
        try {
            token = volleyApplication.getToken();
        }
        catch (Exception e) {
            // The failure is only logged, and construction finishes without a token.
            Crashlytics.logException(e);
        }
    }

    public void toggleSubscription(Stream stream) {
        String apiRequest;
        // The flag is read but not changed here; the success listener sees the reply, and the flag
        // must be updated elsewhere for the next toggle to reverse.
        if (stream.isSubscribed)
            apiRequest = baseUrl + context.getString(R.string.api_stream_unsubscribe);
        else
            apiRequest = baseUrl + context.getString(R.string.api_stream_subscribe);
        // The stream object itself is passed, and its id is read when the body is built.
        StringRequest request = new StreamSubscribeRequest(this, Request.Method.POST, apiRequest, createStringListener(), createErrorListener(), stream);
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public Response.ErrorListener createErrorListener() {
        // Not final, so subclasses may replace it; each call makes a new listener bound to this
        // API.
        return new StreamErrorListener(this);
    }

    public abstract Response.Listener<String> createStringListener();

}
