/*
 * Handles a tap on the new-posts sort button. It logs an analytics event naming the action and the
 * stream, then makes tab 0 the selected tab. It then shows the cached newPosts in a new
 * StreamAdapter, or, when that cache is empty, starts a load whose listener fills the cache and
 * sets the adapter. It ends by updating both sort button images and the subtitle.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.view.View;

import com.aldenor.currents.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Switches the stream to its newest posts, loading them if none are cached yet
 */
class NewSortClickListener implements View.OnClickListener {

    final StreamDetails streamDetails;
    NewSortClickListener(StreamDetails streamDetails)
    {
        this.streamDetails = streamDetails;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View view) {

        Map<String, String> page = new HashMap<String, String>();
        page.put(streamDetails.getString(R.string.flurry_action), streamDetails.getString(R.string.flurry_new));
        page.put(streamDetails.getString(R.string.flurry_stream), streamDetails.stream.name);
        com.flurry.android.FlurryAgent.logEvent(streamDetails.getString(R.string.flurry_streamdetails_action), page);

        // Leaving the other tab also clears its refresh state, so the spinner is not left running
        // for a list that is no longer shown.
        if (streamDetails.selectedTab != 0) {
            streamDetails.swipeRefresh.setRefreshing(false);
            streamDetails.refreshing = false;
            streamDetails.selectedTab = 0;
        }

        if (streamDetails.newPosts.isEmpty()) {
            streamDetails.loadNewPosts(streamDetails.stream);
        } else {
            streamDetails.postAdapter = new StreamAdapter(streamDetails.newPosts, streamDetails.fullscreenDialog, streamDetails.swipeRefresh, streamDetails.stream, streamDetails.recyclerView);
            streamDetails.recyclerView.setAdapter(streamDetails.postAdapter);
        }

        streamDetails.newSelector.setImageResource(R.drawable.sortnewbuttonselected);
        streamDetails.topSelector.setImageResource(R.drawable.sorttopbuttonunselected);
        // selectedTab is 0 by this point, so the subtitle shows tabTitles entry 0.
        streamDetails.actionBarSubtitle.setText(streamDetails.tabTitles.get(streamDetails.selectedTab));
    }
}
