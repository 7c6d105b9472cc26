package com.aldenor.currents.MainActivity.Discover;

import android.content.Context;
import android.view.View;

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
     * Stops the refresh indicators of the {@link DiscoverFragment} and
     * returns the listener that handles the response.
     * @return the {@link Response.Listener} to be set
     */
    @Override
    public Response.Listener<JSONArray> createResponseListener() {
        // The refresh indicators are reset here, when the listener is created, not in
        // DiscoverStreamsResponseListener. Clearing loading lets the next non-swipe load show the
        // progress circle again.
        fragment.refreshLayout.setRefreshing(false);
        fragment.loading = false;
        fragment.progressBar.setVisibility(View.GONE);
        return new DiscoverStreamsResponseListener(this);
    }
}
