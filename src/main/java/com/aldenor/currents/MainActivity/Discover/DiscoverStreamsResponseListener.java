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
 * Listens for a response from {@link DiscoverStreamsRequest}, loads
 * it into {@link DiscoverFragment#discoverStreams} and refreshes the list.
 */
class DiscoverStreamsResponseListener implements Response.Listener {

    final DiscoverStreamsRequest request;

    /**
     * Creates a new {@link DiscoverStreamsResponseListener}
     * @param request the {@link DiscoverStreamsRequest} that this listener is listening to
     */
    DiscoverStreamsResponseListener(DiscoverStreamsRequest request) {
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
     * Logs the error returned by the server, or else parses the response into
     * {@link DiscoverFragment#discoverStreams} and shows it
     * @param response the JSONArray of streams to add to {@code discoverStreams}
     * @see DiscoverFragment#discoverStreams
     */
    public void handleResponse(JSONArray response) {
        // Indicators are reset first, so they stop whether the response is an error, a list or
        // unparsable. Clearing loading lets the next non-swipe load show the progress circle.
        request.fragment.refreshLayout.setRefreshing(false);
        request.fragment.loading = false;
        request.fragment.progressBar.setVisibility(View.GONE);
        try {
            // An "error" object with an integer code in the first element marks a server error:
            // only its message is logged and discoverStreams is left unchanged. Any JSONException
            // here selects the parse path instead, including an empty array, a missing message or
            // a first element without "error".
            Integer error_code = response.getJSONObject(0).getJSONObject("error").getInt("code");
            Log.v("Error", response.getJSONObject(0).getJSONObject("error").getString("message"));

        } catch (JSONException e) {
            try {
                // The list is cleared before parsing. If a later element fails, discoverStreams
                // keeps the streams parsed so far while the adapter still shows the previous
                // visibleStreams.
                request.fragment.discoverStreams.clear();
                for (Integer index = 0; index < response.length(); index++) {
                    Stream stream = new Stream(response.getJSONObject(index));
                    request.fragment.discoverStreams.addStream(stream);
                }
                // visibleStreams resets to the full list, dropping any search filter.
                request.fragment.visibleStreams = new StreamSectionList(request.fragment.discoverStreams);
                request.fragment.adapter = new StreamAdapter(request.fragment.visibleStreams, request.fragment.discoverStreams, request.fragment.getActivity());
                request.fragment.recyclerView.setAdapter(request.fragment.adapter);
                request.fragment.adapter.notifyDataSetChanged();
            } catch (JSONException ex) {
                Crashlytics.logException(ex);
            }
        }
    }
}
