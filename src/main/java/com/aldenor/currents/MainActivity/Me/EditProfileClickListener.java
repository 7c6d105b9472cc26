/*
 * Opens the EditProfile activity when the profile's edit button is tapped, using the context given
 * at construction. MeNotificationProfileViewHolder.bindProfile attaches this listener only when
 * the profile is the user's own.
 */
package com.aldenor.currents.MainActivity.Me;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.aldenor.currents.EditProfile.EditProfile;

class EditProfileClickListener implements View.OnClickListener
{
    final MeNotificationProfileViewHolder holder;
    final Context context;

    EditProfileClickListener(MeNotificationProfileViewHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        //Starts a new EditProfile activity
        Intent EditProfileIntent = new Intent(context, EditProfile.class);
        context.startActivity(EditProfileIntent);
    }
}
