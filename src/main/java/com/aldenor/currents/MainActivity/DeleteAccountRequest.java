/*
 * Account-deactivation request: a UserApi subclass that keeps the click listener that started it
 * and supplies the listener for the string reply.
 */
package com.aldenor.currents.MainActivity;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.UserApi;

class DeleteAccountRequest extends UserApi {
    final DeleteAccountClickListener clickListener;
    DeleteAccountRequest(DeleteAccountClickListener listener, Context context) {
        super(context);
        clickListener = listener;
    }

    @Override
    public Response.Listener<String> createStringListener() {
        // Each call makes a new listener holding this request, so the reply handler can reach
        // clickListener through it.
        return new DeleteAccountResponseListener(this);
    }

    @Override
    public Response.ErrorListener createErrorListener() {
        return null;
    }
}
