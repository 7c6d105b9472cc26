/*
 * Switches DiscoverFragment to its followed-streams tab on a click. It logs an analytics event,
 * sets selectedTab to 0, rebuilds followingStreams from the application's streams and shows them
 * with a new adapter. It then swaps the tab icons and subtitle. Unlike the Discover tab, no
 * request is sent.
 */
package com.aldenor.currents.MainActivity.Discover;

import android.view.View;

import com.aldenor.currents.DataTypes.StreamSectionList;
import com.aldenor.currents.R;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

class FollowingTabClickListener implements View.OnClickListener {

    final DiscoverFragment fragment;

    FollowingTabClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {


        Map<String, String> data = new HashMap<String, String>();
        data.put(fragment.getString(R.string.flurry_action), fragment.getString(R.string.flurry_new));
        FlurryAgent.logEvent(fragment.getString(R.string.flurry_discover_action), data);


        fragment.selectedTab = 0;
        // Rebuilt on each click from the application's list, which SubscribeClickListener updates,
        // so subscription changes made on the other tab show up here.
        fragment.followingStreams = new StreamSectionList(fragment.app.getStreams());
        fragment.visibleStreams = new StreamSectionList(fragment.followingStreams);
        fragment.adapter = new StreamAdapter(fragment.visibleStreams, fragment.followingStreams, fragment.getActivity());
        fragment.recyclerView.setAdapter(fragment.adapter);

        fragment.followingButton.setImageResource(R.drawable.followingbuttonselected);
        fragment.discoverButton.setImageResource(R.drawable.discoverbuttonunselected);
        fragment.titleView.setText(fragment.tabTitles.get(fragment.selectedTab));
    }
}
