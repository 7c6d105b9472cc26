/*
 * Expands the fragment's search field when it is clicked, by calling onActionViewExpanded on it.
 */
package com.aldenor.currents.MainActivity.Discover;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final DiscoverFragment fragment;

    SearchClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchView.onActionViewExpanded();
    }
}
