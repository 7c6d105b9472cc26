/*
 * Click handler that asks the server whether the user has a password. HasPasswordResponseListener
 * acts on the answer and reaches the fragment through this listener.
 */
package com.aldenor.currents.MainActivity;

import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {

    /** The {@link MoreFragment} that owns this listener */
    final MoreFragment fragment;

    /**
     * Creates a new {@link ChangePasswordClickListener}
     * @param fragment the {@link MoreFragment} that owns this listener
     */
    ChangePasswordClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Builds the request from the fragment's activity and session token as they are at click
        // time; getActivity() is null once the fragment is detached.
        HasPasswordRequest request = new HasPasswordRequest(this, fragment.getActivity());
        request.hasPassword(fragment.sessionToken);
    }
}
