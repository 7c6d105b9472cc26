/*
 * Extends CommentApi for delete or flag calls made from PostDetailAdapter. The context goes to
 * CommentApi's constructor, and the adapter is kept as a field.
 */
package com.aldenor.currents.PostView;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.CommentApi;

/**
 * Comment request with no listeners. Both factories return null, so no reply or failure ever
 * reaches this class.
 */
class CommentDeleteOrFlagRequest extends CommentApi {

    final PostDetailAdapter adapter;

    CommentDeleteOrFlagRequest(PostDetailAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public Response.Listener<String> createStringListener() {
        return null;
    }

    @Override
    public Response.ErrorListener createErrorListener() {
        return null;
    }
}
