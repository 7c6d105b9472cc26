/*
 * Click handler that calls onActionViewExpanded on the AddCurrents search view when the view it is
 * attached to is tapped.
 */
package com.aldenor.currents.Login;

import android.view.View;

class SearchExpandListener implements View.OnClickListener {
    final AddCurrents addCurrents;

    SearchExpandListener(AddCurrents addCurrents) {
        this.addCurrents = addCurrents;
    }

    public void onClick(View view) {
        this.addCurrents.searchView.onActionViewExpanded();
    }
}
