/*
 * Starts the EditProfile activity whenever the view this listener is set on is clicked, using the
 * context given at construction both to build the intent and to launch it.
 */
package com.aldenor.currents.MainActivity.Me;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.aldenor.currents.EditProfile.EditProfile;

/**
 * Opens the profile editor from the cell's context.
 */
class CellEditProfileClickListener implements View.OnClickListener {
    final MeCellViewHolder holder;
    final Context context;

    CellEditProfileClickListener(MeCellViewHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The context is expected to be an Activity, since no new-task flag is set.
        Intent intent = new Intent(context, EditProfile.class);
        context.startActivity(intent);
    }
}
