/*
 * Parses a profile response and, unless it carries an error object, opens the public profile
 * screen for the returned user with request code 1 and a slide transition.
 */
package com.aldenor.currents.DataTypes;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.MainActivity.Me.PublicProfile;
import com.aldenor.currents.R;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileResponseListener implements Response.Listener {
    final ProfileRequest request;

    ProfileResponseListener(ProfileRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Object o) {
        // The raw response is cast to String, which relies on the request delivering text, as the
        // type declared by createStringListener indicates.
        parseProfile((String) o);
    }

    public void parseProfile(String jsonData) {

        Intent intent;
        try {
            JSONObject response = new JSONObject(jsonData);
            try {
                // Throws when the response carries no error, which means it holds the user
                response.getJSONObject("error").getInt("code");
                Log.v("Error", response.getJSONObject("error").getString("message"));
            } catch (JSONException je) {
                // The context comes from the ImageLoader and is cast to Activity, so this works
                // only when the loader was built with an Activity; otherwise the
                // ClassCastException is caught and logged by the outer catch.
                intent = new Intent(this.request.imageLoader.context, PublicProfile.class);
                intent.putExtra("User", new User(response));
                ((Activity)this.request.imageLoader.context).startActivityForResult(intent, 1);
                ((Activity)this.request.imageLoader.context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}
