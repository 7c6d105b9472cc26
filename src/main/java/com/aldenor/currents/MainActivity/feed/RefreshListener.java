/*
 * Passes each pull-to-refresh gesture to PostListFragment.reload, which repeats the current load.
 */
package com.aldenor.currents.MainActivity.feed;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final PostListFragment fragment;

    RefreshListener(final PostListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        fragment.reload();
    }
}
