/*
 * Handles a tap on the delete-account row. It builds a DeleteAccountRequest tied to the fragment's
 * activity and sends deactivateUser with the session token read from the application at tap time.
 */
package com.aldenor.currents.MainActivity;

import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.VolleyApplication;

class DeleteAccountClickListener implements View.OnClickListener {
    final MoreFragment fragment;
    final VolleyApplication application;
    DeleteAccountClickListener(MoreFragment fragment, VolleyApplication vApplication) {
        this.fragment = fragment;
        application = vApplication;
    }

    @Override
    public void onClick(View view) {
        // Any exception raised while getting the token or sending the request is only logged to
        // Crashlytics, and the user sees nothing.
        try {
            new DeleteAccountRequest(this, fragment.getActivity()).deactivateUser(application.getToken());
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}
