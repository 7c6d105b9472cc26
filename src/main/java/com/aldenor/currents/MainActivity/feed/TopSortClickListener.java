/*
 * Switches a PostListFragment to its top sort when the top button is tapped. It sets sortMode to 1
 * and logs an analytics event. It then either loads top posts, when none are cached, or shows the
 * cached topPosts in a new adapter. Last, it updates both sort buttons and the title.
 */
package com.aldenor.currents.MainActivity.feed;

import android.view.View;

import com.aldenor.currents.MainActivity.StreamDetails.StreamAdapter;
import com.aldenor.currents.R;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

class TopSortClickListener implements View.OnClickListener {
    final PostListFragment fragment;
    TopSortClickListener(PostListFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        // Only a change of mode cancels a refresh in progress; tapping while already on top keeps
        // it running.
        if (fragment.sortMode != 1) {
            fragment.swipeRefresh.setRefreshing(false);
            fragment.reloading = false;
            fragment.sortMode = 1;
        }
        // The analytics event is tagged with the stream name, or "All" when the fragment has no
        // stream.
        if (fragment.stream == null) {
            Map<String, String> articleParams = new HashMap<>();
            articleParams.put(fragment.getString(R.string.flurry_action), fragment.getString(R.string.flurry_top));
            articleParams.put(fragment.getString(R.string.flurry_stream), "All");
            FlurryAgent.logEvent(fragment.getString(R.string.flurry_my_streams), articleParams);
        } else {
            Map<String, String> articleParams = new HashMap<>();
            articleParams.put(fragment.getString(R.string.flurry_action), fragment.getString(R.string.flurry_top));
            articleParams.put(fragment.getString(R.string.flurry_stream), fragment.stream.name);
            FlurryAgent.logEvent(fragment.getString(R.string.flurry_my_streams), articleParams);
        }
        // An empty topPosts starts a load, and its response listener builds the adapter because
        // sortMode is already 1. Otherwise the cached list is shown at once.
        if (fragment.topPosts.isEmpty()) {
            if (fragment.stream == null) {
                fragment.loadTopPosts();
            } else {
                fragment.loadStreamTopPosts(fragment.stream);
            }
        } else {
            // With no stream the plain PostAdapter is used; otherwise a StreamAdapter bound to
            // that stream.
            if (fragment.stream == null) {
                fragment.postAdapter = new PostAdapter(fragment.topPosts,
                        fragment.fullscreenDialog, fragment.swipeRefresh, fragment.recyclerView);
                fragment.recyclerView.setAdapter(fragment.postAdapter);
            } else {
                fragment.streamAdapter = new StreamAdapter(fragment.topPosts,
                        fragment.fullscreenDialog, fragment.swipeRefresh, fragment.stream, fragment.recyclerView);
                fragment.recyclerView.setAdapter(fragment.streamAdapter);
            }
        }
        fragment.newSortButton.setImageResource(R.drawable.sortnewbuttonunselected);
        fragment.topSortButton.setImageResource(R.drawable.sorttopbuttonselected);
        // titles is indexed by sortMode, which is 1 here.
        fragment.sortTitle.setText(fragment.titles.get(fragment.sortMode));
    }



}
