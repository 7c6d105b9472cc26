/*
 * Decides from the server's has-password reply whether to open the password change screen.
 * onResponse only casts the raw object to a String and passes it on. handleResponse parses the
 * JSON and checks for an "error" object before it reads "state". Every parse failure ends in
 * Crashlytics, so a malformed reply opens nothing.
 */
package com.aldenor.currents.MainActivity;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.MainActivity.Settings.ChangePasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response to a HasPasswordRequest. A body with an "error" object is only logged; otherwise a true
 * "state" opens ChangePasswordActivity from the owning fragment.
 */
class HasPasswordResponseListener implements Response.Listener {

    /**
     * Gives access to clickListener.fragment, whose activity builds the intent.
     */
    final HasPasswordRequest owner;

    HasPasswordResponseListener(HasPasswordRequest owner){
        this.owner = owner;
    }

    @Override
    public void onResponse(Object arg){

        // The cast assumes the request delivers String responses.
        String responseString = (String) arg;
        handleResponse(responseString);

    }

    public void handleResponse(String responseString) {

        try {

            // Throws for a body that is not a JSON object, and the outer catch logs it.
            JSONObject object = new JSONObject(responseString);

            try {
                // getJSONObject throws when "error" is absent, which is what routes into the
                // success branch.
                int status = object.getJSONObject("error").getInt("code");
                String message = object.getJSONObject("error").getString("message");

                Log.v("Error", message);


            } catch (JSONException e) {

                // getBoolean throws if "state" is missing or not boolean, and the outer catch only
                // logs it.
                if (object.getBoolean("state")) {

                    // A false state leaves the current screen as it is.
                    Intent intent = new Intent(owner.clickListener.fragment.getActivity(), ChangePasswordActivity.class);

                    owner.clickListener.fragment.startActivity(intent);

                }

            }

        }catch(Exception e){
            Crashlytics.logException(e);
        }

    }



}
