/*
 * Specializes PostsLoader for the Me screen and keeps the fragment, so the PostsResponseListener
 * it creates can replace the fragment's post list and attach myPostsAdapter.
 */
package com.aldenor.currents.MainActivity.Me;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.PostsLoader;

import org.json.JSONArray;

class PostsRequest extends PostsLoader {

    final MeFragment fragment;

    PostsRequest(MeFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public Response.Listener<JSONArray> createResponseListener() {

        return new PostsResponseListener(this);
    }
}
