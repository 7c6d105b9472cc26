package com.aldenor.currents.MainActivity.Discover;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.DataTypes.StreamSectionList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Listens for a response from {@link FollowingStreamsRequest}, loads
 * it into {@link DiscoverFragment#followingStreams} and refreshes the list.
 */
class FollowingStreamsResponseListener implements Response.Listener {

    /** The {@link FollowingStreamsRequest} that receives listener events */
    final FollowingStreamsRequest request;

    /**
     * Create a new {@link FollowingStreamsResponseListener}
     */
    FollowingStreamsResponseListener(FollowingStreamsRequest request) {
        this.request = request;
    }

    /**
     * Called when response has been received in order to retrieve data from the response and
     * categorize it in the correct variables.
     * @param response the data returned by the response to cast to other objects
     */
    @Override
    public void onResponse(Object response) {
        // Throws ClassCastException unless the response is a JSONArray.
        handleResponse((JSONArray)response);
    }

    /**
     * Parses the response and loads it into the {@link DiscoverFragment#followingStreams}
     * @param response the JSONArray of streams to add to {@link DiscoverFragment#followingStreams}
     */
    public void handleResponse(JSONArray response) {
        // Indicators are reset first, so they stop whether the response is an error, a list or
        // unparsable.
        request.fragment.refreshLayout.setRefreshing(false);
        request.fragment.loading = false;
        request.fragment.progressBar.setVisibility(View.GONE);
        try {
            // An "error" object with an integer code in the first element marks a server error,
            // and followingStreams is left unchanged. Any JSONException here selects the parse
            // path, including an empty array or a missing message.
            Integer error_code = response.getJSONObject(0).getJSONObject("error").getInt("code");
            Log.v("Error", response.getJSONObject(0).getJSONObject("error").getString("message"));
        } catch (JSONException e) {
            try {
                // The list is cleared before parsing. If a later element fails, followingStreams
                // keeps the streams parsed so far while the adapter still shows the previous
                // visibleStreams.
                request.fragment.followingStreams.clear();
                for (Integer index = 0; index < response.length(); index++) {
                    Stream stream = new Stream(response.getJSONObject(index));
                    request.fragment.followingStreams.addStream(stream);
                }
                // visibleStreams resets to the full list, dropping any search filter.
                request.fragment.visibleStreams = new StreamSectionList(request.fragment.followingStreams);
                request.fragment.adapter = new StreamAdapter(request.fragment.visibleStreams, request.fragment.followingStreams, request.fragment.getActivity());
                request.fragment.recyclerView.setAdapter(request.fragment.adapter);
                request.fragment.adapter.notifyDataSetChanged();
            } catch (JSONException ex) {
                Crashlytics.logException(ex);
            }
        }
    }
}
