/*
 * Filters the fragment's list as the search text changes. It keeps the streams of the selected tab
 * whose names contain the text, ignoring case, and shows them through a new StreamAdapter.
 * Submitting adds nothing.
 */
package com.aldenor.currents.MainActivity.Discover;

import android.widget.SearchView;

import com.aldenor.currents.DataTypes.StreamSectionList;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final DiscoverFragment fragment;

    SearchQueryListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves the handling of the query to SearchView.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Tab 1 filters discoverStreams, and any other value filters followingStreams. Example:
        // the text "CA" keeps a stream named "Cafe".
        if (fragment.selectedTab == 1) {
            fragment.visibleStreams = new StreamSectionList();
            for (int i = 0; i < fragment.discoverStreams.getTotalStreamCount(); i++) {
                // An empty text matches every name, so clearing the field shows the whole list
                // again.
                if (fragment.discoverStreams.getStream(i).name.toLowerCase().contains(s.toLowerCase())) {
                    fragment.visibleStreams.addStream(fragment.discoverStreams.getStream(i));
                }
            }
            fragment.adapter = new StreamAdapter(fragment.visibleStreams, fragment.discoverStreams, fragment.getActivity());
            fragment.recyclerView.setAdapter(fragment.adapter);
        } else {
            fragment.visibleStreams = new StreamSectionList();
            for (int i = 0; i < fragment.followingStreams.getTotalStreamCount(); i++) {
                if (fragment.followingStreams.getStream(i).name.toLowerCase().contains(s.toLowerCase())) {
                    fragment.visibleStreams.addStream(fragment.followingStreams.getStream(i));
                }
            }
            fragment.adapter = new StreamAdapter(fragment.visibleStreams, fragment.followingStreams, fragment.getActivity());
            fragment.recyclerView.setAdapter(fragment.adapter);
        }
        return false;
    }
}
