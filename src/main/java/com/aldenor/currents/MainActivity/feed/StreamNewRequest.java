package com.aldenor.currents.MainActivity.feed;

import android.content.Context;
import android.view.View;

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
        // The fragment's refresh state is reset here, when the listener is created, rather than
        // when the response arrives. StreamNewResponseListener does not reset it.
        fragment.swipeRefresh.setRefreshing(false);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.reloading = false;
        return new StreamNewResponseListener(this);
    }
}
