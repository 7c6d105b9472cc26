/*
 * Turns the server's JSON array of streams into the AddCurrents lists and rebuilds the adapter.
 * The first element is probed for an "error" object, and when that probe throws, the array is read
 * as stream data.
 */
package com.aldenor.currents.Login;

import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.DataTypes.StreamSectionList;
import com.aldenor.currents.MainActivity.Discover.StreamAdapter;

import org.json.JSONArray;
import org.json.JSONException;

class StreamListResponseListener implements Response.Listener<JSONArray> {

    final StreamListRequest request;

    StreamListResponseListener(StreamListRequest request) {
        this.request = request;
    }

    /**
     * A server error in element 0 is only logged. Otherwise the streams replace discoverItems,
     * and the shown list resets to all of them.
     */
    @Override
    public void onResponse(JSONArray response) {
        AddCurrents addCurrents = request.addCurrents;
        try {
            // An empty array, or a first element without "error", throws JSONException here, so
            // both lead to the load branch; an empty array just clears the list.
            int errorCode = response.getJSONObject(0).getJSONObject("error").getInt("code");
            Log.v("Error", response.getJSONObject(0).getJSONObject("error").getString("message"));
        } catch (JSONException e) {
            try {
                // Cleared first, so a reload replaces the streams instead of appending to them.
                addCurrents.discoverItems.clear();
                for (int index = 0; index < response.length(); index++) {
                    addCurrents.discoverItems.addStream(new Stream(response.getJSONObject(index)));
                }
                // Built from discoverItems, so the shown list starts with every stream just
                // loaded.
                addCurrents.selectedItems = new StreamSectionList(addCurrents.discoverItems);
                // A new adapter is set on each load, so the view binds to the new selectedItems
                // object.
                addCurrents.discoverAdapter = new StreamAdapter(addCurrents.selectedItems, addCurrents.discoverItems, addCurrents, true);
                addCurrents.discoverList.setAdapter(addCurrents.discoverAdapter);
            } catch (JSONException ex) {
                Crashlytics.logException(ex);
            }
        }
    }
}
