package com.aldenor.currents.MainActivity.Discover;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.StreamsLoader;

import org.json.JSONArray;

/**
 * This {@link StreamsLoader} loads the list of streams that the user is subscribed to.
 */
class FollowingStreamsRequest extends StreamsLoader {

    /** The {@link DiscoverFragment} that owns this request */
    final DiscoverFragment fragment;

    /**
     * Create a {@link FollowingStreamsRequest} object that contains the {@code context}
     * of the {@link android.app.Activity} that this package belongs to
     * @param fragment the {@link DiscoverFragment} that owns this request
     * @param context the {@link android.app.Activity} that this package belongs to
     */
    FollowingStreamsRequest(DiscoverFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public Response.Listener<JSONArray> createResponseListener() { return new FollowingStreamsResponseListener(this); }
}
