/*
 * Loads a stream's posts through PostsLoader for one PostListFragment. The
 * StreamNewResponseListener it creates refills the fragment's newPosts and shows them in a
 * StreamAdapter for that stream.
 */
package com.aldenor.currents.MainActivity.feed;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.network.PostsLoader;

import org.json.JSONArray;

class StreamNewRequest extends PostsLoader {

    final PostListFragment fragment;
    final Stream stream;

    StreamNewRequest(PostListFragment frag, Context context, Stream str) {
        super(context);
        fragment = frag;
        stream = str;
    }

    @Override
    public Response.Listener<JSONArray> createResponseListener() {
        return new StreamNewResponseListener(this);
    }
}
