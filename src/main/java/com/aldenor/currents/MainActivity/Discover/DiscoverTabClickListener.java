/*
 * Switches DiscoverFragment to its top-streams tab on a click. It logs an analytics event, sets
 * selectedTab to 1, and shows either freshly requested or cached top streams. It then marks the
 * Discover button selected and sets the subtitle. followingButton, discoverButton and titleView
 * are read without checks, so bindTabButtons must run before any click.
 */
package com.aldenor.currents.MainActivity.Discover;

import android.view.View;

import com.aldenor.currents.DataTypes.StreamSectionList;
import com.aldenor.currents.R;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

class DiscoverTabClickListener implements View.OnClickListener {

    final DiscoverFragment fragment;

    DiscoverTabClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {


        Map<String, String> data = new HashMap<String, String>();
        data.put(fragment.getString(R.string.flurry_action), fragment.getString(R.string.flurry_top));
        FlurryAgent.logEvent(fragment.getString(R.string.flurry_discover_action), data);


        // Tab 1 also sends later swipe refreshes to loadDiscover and makes search filter
        // discoverStreams.
        fragment.selectedTab = 1;
        // With no cached top streams, loadDiscover sends a DiscoverStreamsRequest, and its
        // response replaces the adapter. loading stays false, so the progress circle shows.
        if (fragment.discoverStreams.isEmpty()) {
            fragment.loadDiscover();
        } else {
            // Update the adapter data with new list
            fragment.visibleStreams = new StreamSectionList(fragment.discoverStreams);
            fragment.adapter = new StreamAdapter(fragment.visibleStreams, fragment.discoverStreams, fragment.getActivity());
            fragment.recyclerView.setAdapter(fragment.adapter);
        }
        // Icons and subtitle change at once, before any requested streams arrive.
        fragment.followingButton.setImageResource(R.drawable.followingbuttonunselected);
        fragment.discoverButton.setImageResource(R.drawable.discoverbuttonselected);
        fragment.titleView.setText(fragment.tabTitles.get(fragment.selectedTab));
    }
}
