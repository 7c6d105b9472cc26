package com.aldenor.currents.network;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.aldenor.currents.Login.AddCurrents;
import com.aldenor.currents.MainActivity.MainActivity;

class HomeNavigationResponseListener implements Response.Listener {

    final LoginService service;

    HomeNavigationResponseListener(LoginService service) {
        this.service = service;
    }

    public void onResponse(Object data) {
        navigate((String)data);
    }

    /**
     * The response body is ignored, and signingUp alone picks AddCurrents or MainActivity.
     * CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot return to the login screens.
     */
    public void navigate(String response){
        if (service.signingUp) {
            service.progressBar.setVisibility(View.GONE);
            Intent addChannels = new Intent(service.context, AddCurrents.class);
            addChannels.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            service.context.startActivity(addChannels);
        } else {
            service.progressBar.setVisibility(View.GONE);
            Intent mainScreen = new Intent(service.context, MainActivity.class);
            mainScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            service.context.startActivity(mainScreen);
        }

    }
}
