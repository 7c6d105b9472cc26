/*
 * Reacts to a successful delete-account response, whatever its body, by resetting the app to the
 * Login screen.
 */
package com.aldenor.currents.MainActivity;

import android.content.Intent;

import com.android.volley.Response;
import com.aldenor.currents.Login.Login;
import com.facebook.login.LoginManager;

/**
 * Once the server has deactivated the account: clears local data, ends the Facebook login and
 * restarts at Login, the same steps as logout.
 */
class DeleteAccountResponseListener implements Response.Listener<String> {
    final DeleteAccountRequest request;

    DeleteAccountResponseListener(DeleteAccountRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(String response) {
        // Reached through the request's click listener; getActivity below needs the fragment to
        // still be attached.
        MoreFragment fragment = request.clickListener.fragment;
        fragment.dataStore.clear();
        LoginManager.getInstance().logOut();
        Intent loginIntent = new Intent(fragment.getActivity(), Login.class);
        // NEW_TASK together with CLEAR_TASK drops every screen of the signed-in session from the
        // back stack.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(loginIntent);
    }
}
