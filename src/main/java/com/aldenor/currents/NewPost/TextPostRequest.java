/*
 * Binds a PostSender to a NewPost so that a successful text post is handled by TextPostListener.
 */
package com.aldenor.currents.NewPost;

import android.content.Context;
import android.view.View;

import com.android.volley.Response;
import com.aldenor.currents.network.PostSender;

class TextPostRequest extends PostSender {
    final NewPost post;

    TextPostRequest(NewPost post, Context context) {
        super(context);
        this.post = post;
    }

    @Override
    public Response.Listener<String> createSuccessListener() {
        // The spinner is hidden when PostSender asks for the listener, not when the reply arrives.
        post.progressBar.setVisibility(View.GONE);
        return new TextPostListener(this);
    }
}
