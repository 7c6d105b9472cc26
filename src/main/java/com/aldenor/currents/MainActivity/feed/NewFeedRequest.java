/*
 * Loads posts through PostsLoader for one PostListFragment. The NewFeedResponseListener it creates
 * refills that fragment's newPosts and clears its refresh state.
 */
package com.aldenor.currents.MainActivity.feed;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.PostsLoader;

import org.json.JSONArray;

class NewFeedRequest extends PostsLoader {
    final PostListFragment feed;

    NewFeedRequest(PostListFragment frag, Context context) {
        super(context);
        feed = frag;
    }

    @Override
    public Response.Listener<JSONArray> createResponseListener() {
        return new NewFeedResponseListener(this);
    }
}
