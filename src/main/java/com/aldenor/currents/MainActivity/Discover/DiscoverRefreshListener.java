package com.aldenor.currents.MainActivity.Discover;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh reloads the selected tab; refresh() sets loading so only the swipe indicator is
 * shown.
 */
class DiscoverRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final DiscoverFragment fragment;

    /**
     * Creates a new {@link DiscoverRefreshListener}
     * @param fragment the {@link DiscoverFragment } that owns this listener
     */
    DiscoverRefreshListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }
}
