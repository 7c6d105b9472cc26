/*
 * Binds a PhotoUploader to a NewPost so the upload's success reply goes to an ImageUploadListener.
 * That listener writes the result back through this request's post field.
 */
package com.aldenor.currents.NewPost;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.PhotoUploader;

class ImageUploadRequest extends PhotoUploader {
    final NewPost post;

    ImageUploadRequest(NewPost post, Context context) {
        super(context);
        this.post = post;
    }

    @Override
    public Response.Listener<String> createSuccessListener() {
        return new ImageUploadListener(this);
    }
}
