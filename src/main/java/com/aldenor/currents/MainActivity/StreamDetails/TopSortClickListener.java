/*
 * Handles a tap on the top-posts sort button. It logs an analytics event naming the action and the
 * stream, then makes tab 1 the selected tab. It then either shows the cached topPosts in a new
 * StreamAdapter or, when that cache is empty, starts a load whose listener fills it and sets the
 * adapter. Finally it swaps both sort button images and updates the subtitle.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.view.View;

import com.aldenor.currents.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Switches the stream to its top posts, loading them if none are cached yet
 */
class TopSortClickListener implements View.OnClickListener {

    final StreamDetails streamDetails;
    TopSortClickListener(StreamDetails streamDetails)
    {
        this.streamDetails = streamDetails;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View view) {
        Map<String, String> page = new HashMap<String, String>();
        page.put(streamDetails.getString(R.string.flurry_action), streamDetails.getString(R.string.flurry_top));
        page.put(streamDetails.getString(R.string.flurry_stream), streamDetails.stream.name);
        com.flurry.android.FlurryAgent.logEvent(streamDetails.getString(R.string.flurry_streamdetails_action), page);

        // Coming from the other tab also clears its refresh state, so its spinner does not keep
        // running over this list.
        if (streamDetails.selectedTab != 1) {
            streamDetails.swipeRefresh.setRefreshing(false);
            streamDetails.refreshing = false;
            streamDetails.selectedTab = 1;
        }

        if (streamDetails.topPosts.isEmpty()) {
            streamDetails.loadTopPosts(streamDetails.stream);
        } else {
            streamDetails.postAdapter = new StreamAdapter(streamDetails.topPosts, streamDetails.fullscreenDialog, streamDetails.swipeRefresh, streamDetails.stream, streamDetails.recyclerView);
            streamDetails.recyclerView.setAdapter(streamDetails.postAdapter);
        }

        streamDetails.newSelector.setImageResource(R.drawable.sortnewbuttonunselected);
        streamDetails.topSelector.setImageResource(R.drawable.sorttopbuttonselected);
        // selectedTab is 1 by this point, so the subtitle shows tabTitles entry 1.
        streamDetails.actionBarSubtitle.setText(streamDetails.tabTitles.get(streamDetails.selectedTab));
    }
}
