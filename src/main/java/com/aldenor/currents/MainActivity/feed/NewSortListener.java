/*
 * Switches the feed to newest-first order when the New button is tapped. It resets the sort state,
 * logs a Flurry event, then either shows the cached newPosts in a fresh adapter or starts a
 * request for them, and last updates the sort buttons and the subtitle.
 * PostListFragment.setupTutorial attaches it and also assigns sortTitle and the buttons used here.
 */
package com.aldenor.currents.MainActivity.feed;

import android.view.View;

import com.aldenor.currents.MainActivity.StreamDetails.StreamAdapter;
import com.aldenor.currents.R;

import java.util.HashMap;
import java.util.Map;

class NewSortListener implements View.OnClickListener
{
    final PostListFragment fragment;

    NewSortListener(final PostListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // Only a switch away from top (sortMode 1) stops a running pull-to-refresh and clears
        // reloading, so the load below shows the progress bar again.
        if (fragment.sortMode != 0) {
            fragment.swipeRefresh.setRefreshing(false);
            fragment.reloading = false;
            fragment.sortMode = 0;
        }

        // With no stream the event's stream value is the literal "All"; otherwise it is the
        // stream's name.
        if (fragment.stream == null) {
            Map<String, String> parameters = new HashMap<>();
            parameters.put(fragment.getString(R.string.flurry_action), fragment.getString(R.string.flurry_new));
            parameters.put(fragment.getString(R.string.flurry_stream), "All");
            com.flurry.android.FlurryAgent.logEvent(fragment.getString(R.string.flurry_my_streams), parameters);
        } else {
            Map<String, String> parameters = new HashMap<>();
            parameters.put(fragment.getString(R.string.flurry_action), fragment.getString(R.string.flurry_new));
            parameters.put(fragment.getString(R.string.flurry_stream), fragment.stream.name);
            com.flurry.android.FlurryAgent.logEvent(fragment.getString(R.string.flurry_my_streams), parameters);
        }

        // An empty newPosts starts a request; a non-empty one is shown with no new request, in a
        // PostAdapter for the whole feed or a StreamAdapter for one stream.
        if (fragment.newPosts.isEmpty()) {
            if (fragment.stream == null) {
                fragment.loadNewPosts();
            } else {
                fragment.loadStreamNewPosts(fragment.stream);
            }
        } else {
            if (fragment.stream == null) {
                fragment.postAdapter = new PostAdapter(fragment.newPosts, fragment.fullscreenDialog, fragment.swipeRefresh, fragment.recyclerView);
                fragment.recyclerView.setAdapter(fragment.postAdapter);
            } else {
                fragment.streamAdapter = new StreamAdapter(fragment.newPosts, fragment.fullscreenDialog, fragment.swipeRefresh, fragment.stream, fragment.recyclerView);
                fragment.recyclerView.setAdapter(fragment.streamAdapter);
            }

        }
        fragment.newSortButton.setImageResource(R.drawable.sortnewbuttonselected);
        fragment.topSortButton.setImageResource(R.drawable.sorttopbuttonunselected);
        // sortMode is 0 at this point, so titles returns the new-posts string that onCreateView
        // stored.
        fragment.sortTitle.setText(fragment.titles.get(fragment.sortMode));
    }
}
