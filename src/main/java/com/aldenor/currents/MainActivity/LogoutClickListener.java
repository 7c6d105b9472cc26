/*
 * Logs the user out: it wipes the stored preferences, ends the Facebook login session and restarts
 * at the Login screen.
 */
package com.aldenor.currents.MainActivity;

import android.content.Intent;
import android.view.View;

import com.aldenor.currents.Login.Login;
import com.facebook.login.LoginManager;

class LogoutClickListener implements View.OnClickListener {
    final MoreFragment fragment;
    LogoutClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        fragment.dataStore.clear();
        LoginManager.getInstance().logOut();
        Intent loginIntent = new Intent(fragment.getActivity(), Login.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back cannot return to a
        // signed-in screen.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(loginIntent);
    }
}
