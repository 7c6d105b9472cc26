/*
 * Hands the chosen location back by calling SelectLocation.returnLocation when the confirm button
 * is clicked.
 */
package com.aldenor.currents.NewPost;

import android.view.View;

class SelectLocationConfirmListener implements View.OnClickListener {
    final SelectLocation location;

    SelectLocationConfirmListener(SelectLocation location) {
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        location.returnLocation();
    }
}
