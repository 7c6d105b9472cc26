/*
 * Uploads a local image file as a multipart POST to the media upload endpoint, authorized with the
 * token the application held when the uploader was constructed. Each uploadPicture call builds a
 * fresh request and asks for new listeners.
 */
package com.aldenor.currents.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.SimpleMultiPartRequest;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;

/**
 * Uploads through the app's shared RequestQueue. Subclasses supply the success listener, and
 * errors go to PhotoUploadErrorListener unless that method is overridden.
 */
public abstract class PhotoUploader {

    Context context;
    private RequestQueue requestQueue;
    String authToken;
    String apiUrl;

    public PhotoUploader(Context passedContext) {
        context = passedContext;
        apiUrl = context.getString(R.string.api_maincall);
        requestQueue = VolleyApplication.getRequestQueue(context);
        VolleyApplication app = (VolleyApplication)context.getApplicationContext();
        // A failure to read the token is logged and leaves authToken null instead of aborting
        // construction.
        try {
            authToken = app.getToken();
        } catch (Exception err) {
            Crashlytics.logException(err);
        }
    }

    public void uploadPicture(String path) {
        String endpoint = apiUrl + context.getString(R.string.api_media_upload);
        SimpleMultiPartRequest request = new PhotoUploadRequest(
                this,
                Request.Method.POST,
                endpoint,
                createSuccessListener(),
                createErrorListener());
        // The file goes in the multipart field "picture"; path names the file on the device.
        request.addFile("picture", path);
        // Disabling the cache makes every upload go to the network.
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public abstract Response.Listener<String> createSuccessListener();

    public Response.ErrorListener createErrorListener() {
        return new PhotoUploadErrorListener(this);
    }
}
