/*
 * Scrolls the feed list on the first tab back to its top when the attached view is tapped.
 */
package com.aldenor.currents.MainActivity;

import android.view.View;

import com.aldenor.currents.MainActivity.feed.PostListFragment;

class FirstTabClickListener implements View.OnClickListener {
    final MainActivity activity;
    FirstTabClickListener(MainActivity act) {
        activity = act;
    }
    @Override
    public void onClick(View view) {
        // Requires the pager adapter to have created tab 0 already, so fragments holds a
        // PostListFragment at index 0; otherwise get throws or the cast fails.
        PostListFragment streamFragment = (PostListFragment)activity.pagerAdapter.fragments.get(0);
        streamFragment.recyclerView.scrollToPosition(0);
    }
}
