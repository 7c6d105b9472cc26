/*
 * Handles the streams reply for MainActivity. A reply whose first element holds an error object
 * with a code is only logged. Otherwise userStreams is rebuilt from the array. An empty array
 * sends the user to AddCurrents in a fresh task. A non-empty one is parsed into Stream objects and
 * stored in the application, and the Discover page is refreshed once more than two pages exist.
 */
package com.aldenor.currents.MainActivity;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.Login.AddCurrents;
import com.aldenor.currents.MainActivity.Discover.DiscoverFragment;

import org.json.JSONArray;
import org.json.JSONException;

class StreamsResponseListener implements Response.Listener {
    final FetchStreamsRequest request;
    StreamsResponseListener(FetchStreamsRequest fsRequest) {
        request = fsRequest;
    }
    @Override
    public void onResponse(Object responseObject) {
        handleStreams((JSONArray)responseObject);
    }
    public void handleStreams(JSONArray JSONstreams) {
        try {
            // Errors are detected through exceptions. If element 0 has no error object or no
            // integer code, a JSONException is thrown and the catch below treats the reply as a
            // stream list. An empty array also throws here, since there is no index 0.
            JSONstreams.getJSONObject(0).getJSONObject("error").getInt("code");
            Log.v("Error", JSONstreams.getJSONObject(0).getJSONObject("error").getString("message"));
        } catch(JSONException e){
            try {
                // Cleared before the empty check, so an empty reply also leaves userStreams empty.
                request.activity.userStreams.clear();
                if (JSONstreams.length() == 0) {
                    Intent addCurrents = new Intent(request.activity, AddCurrents.class);
                    addCurrents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    request.activity.startActivity(addCurrents);
                } else {
                    // A JSONException on any element stops the loop and skips setStreams and the
                    // refresh, while the streams added so far stay in userStreams.
                    for (Integer i = 0; i < JSONstreams.length(); i++) {
                        Stream s = new Stream(JSONstreams.getJSONObject(i));
                        request.activity.userStreams.addStream(s);
                    }
                    request.activity.app.setStreams(request.activity.userStreams);
                    // A size above 2 means pages 0 to 2 exist, so index 1 holds the
                    // DiscoverFragment that MainPagerAdapter added.
                    if (request.activity.pagerAdapter.fragments.size() > 2) {
                        ((DiscoverFragment)request.activity.pagerAdapter.fragments.get(1)).refresh();
                    }
                }
            } catch(JSONException ex) {
                Crashlytics.logException(ex);
            }
        }
    }
}
