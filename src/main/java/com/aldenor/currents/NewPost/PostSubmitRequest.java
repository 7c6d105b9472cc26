/*
 * Binds a PostSender to a NewPost so that a successful image post is handled by
 * PostSubmitListener. The listener reaches the post through this request.
 */
package com.aldenor.currents.NewPost;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.PostSender;

class PostSubmitRequest extends PostSender {
    final NewPost post;

    PostSubmitRequest(NewPost post, Context context) {
        super(context);
        this.post = post;
    }

    @Override
    public Response.Listener<String> createSuccessListener() {
        return new PostSubmitListener(this);
    }
}
