/*
 * Handles the custom action bar's back button by closing StreamDetails through finishWithResult,
 * which returns the row and stream.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final StreamDetails streamDetails;

    BackClickListener(StreamDetails streamDetails) {
        this.streamDetails = streamDetails;
    }

    @Override
    public void onClick(View view) {
        streamDetails.finishWithResult();
    }
}
