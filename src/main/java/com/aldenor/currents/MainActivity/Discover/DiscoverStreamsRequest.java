package com.aldenor.currents.MainActivity.Discover;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.StreamsLoader;

import org.json.JSONArray;

/**
 * This {@link StreamsLoader} loads the top streams for the user's location
 * into {@link DiscoverFragment#discoverStreams}.
 */
class DiscoverStreamsRequest extends StreamsLoader {

    /** The {@link DiscoverFragment} that owns this {@link DiscoverStreamsRequest} */
    final DiscoverFragment fragment;

    /**
     * Creates a new {@link DiscoverStreamsRequest}
     * @param fragment the {@link DiscoverFragment} that owns this {@link DiscoverStreamsRequest}
     * @param context the {@link android.app.Activity} that this package belongs to
     */
    DiscoverStreamsRequest(DiscoverFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Returns the listener that handles the response and stops the refresh indicators of the
     * {@link DiscoverFragment}.
     * @return the {@link Response.Listener} to be set
     */
    @Override
    public Response.Listener<JSONArray> createResponseListener() {
        return new DiscoverStreamsResponseListener(this);
    }
}
