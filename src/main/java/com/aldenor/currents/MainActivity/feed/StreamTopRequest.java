/*
 * Loads a stream's posts through PostsLoader for one PostListFragment. The
 * StreamTopResponseListener it creates refills the fragment's topPosts and shows them in a
 * StreamAdapter for that stream while sortMode is 1.
 */
package com.aldenor.currents.MainActivity.feed;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.network.PostsLoader;

import org.json.JSONArray;

class StreamTopRequest extends PostsLoader {

    final PostListFragment fragment;
    final Stream stream;

    StreamTopRequest(PostListFragment frag, Context context, Stream str) {
        super(context);
        fragment = frag;
        stream = str;
    }

    @Override
    public Response.Listener<JSONArray> createResponseListener() {
        // StreamTopResponseListener resets the fragment's refresh state when the response arrives.
        return new StreamTopResponseListener(this);
    }
}
