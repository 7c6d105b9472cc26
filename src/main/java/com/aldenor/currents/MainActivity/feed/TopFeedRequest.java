/*
 * Loads posts through PostsLoader for one PostListFragment. The TopFeedResponseListener it creates
 * refills that fragment's topPosts and clears its refresh state.
 */
package com.aldenor.currents.MainActivity.feed;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.PostsLoader;

import org.json.JSONArray;

class TopFeedRequest extends PostsLoader {

    final PostListFragment feed;

    TopFeedRequest(PostListFragment frag, Context context) {
        super(context);
        feed = frag;
    }

    @Override
    public Response.Listener<JSONArray> createResponseListener() {
        return new TopFeedResponseListener(this);
    }
}
