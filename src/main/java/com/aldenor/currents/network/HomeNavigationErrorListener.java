/*
 * Treats a failed request like a success for navigation. After the error goes to ApiErrorHandler,
 * it hides the progress bar and opens AddCurrents while signing up, or MainActivity otherwise.
 */
package com.aldenor.currents.network;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aldenor.currents.Login.AddCurrents;
import com.aldenor.currents.MainActivity.MainActivity;

class HomeNavigationErrorListener implements Response.ErrorListener {

    final LoginService service;

    HomeNavigationErrorListener(LoginService service) {
        this.service = service;
    }

    public void onErrorResponse(VolleyError error) {
        new ApiErrorHandler(error, service.context);
        if (service.signingUp) {
            service.progressBar.setVisibility(View.GONE);
            Intent addChannels = new Intent(service.context, AddCurrents.class);
            // CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot return to the screen
            // that started the request.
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
