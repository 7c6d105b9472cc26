/*
 * Forwards a click to MainActivity.showShareDialog() by casting the stored context, so it only
 * works when built with a MainActivity; any other context throws ClassCastException on click.
 */
package com.aldenor.currents.MainActivity.Me;

import android.content.Context;
import android.view.View;

import com.aldenor.currents.MainActivity.MainActivity;

class CellShareProfileClickListener implements View.OnClickListener {
    final MeCellViewHolder holder;
    final Context context;

    CellShareProfileClickListener(MeCellViewHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity)context).showShareDialog();
    }

}
