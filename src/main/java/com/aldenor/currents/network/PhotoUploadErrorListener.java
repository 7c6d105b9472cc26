/*
 * Error listener for photo uploads that only hands the error and the uploader's context to a new
 * ApiErrorHandler.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PhotoUploadErrorListener implements Response.ErrorListener {

    final PhotoUploader uploader;

    PhotoUploadErrorListener(PhotoUploader owner) {
        uploader = owner;
    }

    public void onErrorResponse(VolleyError error) {
        new ApiErrorHandler(error, uploader.context);
    }
}
