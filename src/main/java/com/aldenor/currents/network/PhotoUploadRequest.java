/*
 * Multipart upload request whose only header is Authorization, built from the owning
 * PhotoUploader's token.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.toolbox.SimpleMultiPartRequest;

import java.util.HashMap;
import java.util.Map;

class PhotoUploadRequest extends SimpleMultiPartRequest {

    final PhotoUploader uploader;

    PhotoUploadRequest(PhotoUploader owner,
                       int method,
                       String url,
                       Response.Listener listener,
                       Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        uploader = owner;
    }

    public Map<String, String> getHeaders() {

        Map<String, String>  params = new HashMap<String, String>();
        // Read at send time. If the uploader's token lookup failed, authToken is null and this
        // sends "Bearer null".
        params.put("Authorization", "Bearer " + uploader.authToken);

        return params;
    }

}
