/*
 * Links a swipe-to-refresh gesture to AddCurrents, so each pull reloads its list through
 * fetchCurrents.
 */
package com.aldenor.currents.Login;

import android.support.v4.widget.SwipeRefreshLayout;

class AddCurrentsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AddCurrents addCurrents;

    AddCurrentsRefreshListener(AddCurrents addCurrents) {
        this.addCurrents = addCurrents;
    }

    public void onRefresh() {
        addCurrents.fetchCurrents();
    }
}
