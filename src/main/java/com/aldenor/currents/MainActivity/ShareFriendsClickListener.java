/*
 * Opens the system share chooser with a plain-text message built from string resources of the
 * MoreFragment that owns this listener.
 */
package com.aldenor.currents.MainActivity;

import android.content.Intent;
import android.view.View;

import com.aldenor.currents.R;

class ShareFriendsClickListener implements View.OnClickListener {
    final MoreFragment fragment;
    ShareFriendsClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        // The same message and link as the Facebook share, to any app that sends text.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.app_name));
        // The extra text is the message, a space, then the URL, and all of it is read from
        // resources on each click.
        share.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.preference_shareFB_message) + " " + fragment.getString(R.string.preference_shareFB_url));
        // createChooser shows the app picker every time instead of going straight to a default
        // app.
        fragment.startActivity(Intent.createChooser(share, "Share via"));
    }
}
