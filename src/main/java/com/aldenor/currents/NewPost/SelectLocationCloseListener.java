/*
 * Finishes the SelectLocation activity on a click, leaving without returning a location.
 */
package com.aldenor.currents.NewPost;

import android.view.View;

class SelectLocationCloseListener implements View.OnClickListener {
    final SelectLocation location;

    SelectLocationCloseListener(SelectLocation location) {
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        location.finish();
    }
}
