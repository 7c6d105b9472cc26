package com.aldenor.currents.MainActivity;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.aldenor.currents.Login.Login;
import com.aldenor.currents.network.UserApi;
import com.facebook.login.LoginManager;

class DeleteAccountRequest extends UserApi {
    final DeleteAccountClickListener clickListener;
    DeleteAccountRequest(DeleteAccountClickListener listener, Context context) {
        super(context);
        clickListener = listener;
    }

    @Override
    public Response.Listener<String> createStringListener() {
        // Clears local data, ends the Facebook login and restarts at Login, the same steps as
        // logout, then returns no listener.
        clickListener.fragment.dataStore.clear();
        LoginManager.getInstance().logOut();
        Intent loginIntent = new Intent(clickListener.fragment.getActivity(), Login.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        clickListener.fragment.startActivity(loginIntent);
        return null;
    }

    @Override
    public Response.ErrorListener createErrorListener() {
        return null;
    }
}
