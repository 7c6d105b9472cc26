/*
 * Reloads the stream details when the user pulls down to refresh, after logging an analytics event
 * naming the reload action and the stream.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.support.v4.widget.SwipeRefreshLayout;

import com.aldenor.currents.R;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
class ReloadRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    final StreamDetails streamDetails;

    ReloadRefreshListener(StreamDetails streamDetails)
    {
        this.streamDetails = streamDetails;
    }

    @Override
    public void onRefresh() {

        Map<String, String> page = new HashMap<String, String>();
        page.put(streamDetails.getString(R.string.flurry_action), streamDetails.getString(R.string.flurry_reload));
        page.put(streamDetails.getString(R.string.flurry_stream), streamDetails.stream.name);
        com.flurry.android.FlurryAgent.logEvent(streamDetails.getString(R.string.flurry_streamdetails_action), page);

        // The reload itself is done by StreamDetails.refresh.
        streamDetails.refresh();
    }
}
