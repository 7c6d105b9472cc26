/*
 * Parses the current user's JSON response and stores the user in the fragment and in app
 * preferences. It then builds both Me list adapters around that user and attaches the one for the
 * current tab. Finally it refreshes the main activity's karma button from the user.
 */
package com.aldenor.currents.MainActivity.Me;

import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.User;

import org.json.JSONException;
import org.json.JSONObject;

class UserResponseListener implements Response.Listener {

    final UserRequest request;

    UserResponseListener(UserRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }


    public void handleResponse(String response) {
        try {


            JSONObject jsonObject = new JSONObject(response);

            try {
                // If an error code and message can be read, the message is logged and nothing else
                // happens; the JSONException raised when there is no error object leads to the
                // success path.
                Integer errorCode = jsonObject.getJSONObject("error").getInt("code");
                Log.v("Error", jsonObject.getJSONObject("error").getString("message"));

            } catch (JSONException jsonError) {

                request.fragment.currentUser = new User(jsonObject);

                request.fragment.appPreferences.saveUser(request.fragment.currentUser);

                // Both adapters are rebuilt with the new currentUser. Tab 0 then gets
                // notificationsAdapter, and any other tab gets myPostsAdapter.
                request.fragment.myPostsAdapter = new MeAdapter(request.fragment.posts, request.fragment.fullscreenDialog, request.fragment.currentUser, true, request.fragment.recyclerView, request.fragment.imageQueue);
                request.fragment.notificationsAdapter = new NotificationsAdapter(request.fragment.notifications, request.fragment.fullscreenDialog, request.fragment.currentUser, true, request.fragment.requestQueue);

                if(request.fragment.currentTab == 0) request.fragment.recyclerView.setAdapter(request.fragment.notificationsAdapter);
                else request.fragment.recyclerView.setAdapter(request.fragment.myPostsAdapter);

                request.fragment.mainActivity.updateKarmaButton(request.fragment.currentUser);
            }
        }
        catch (Exception error) {
            // Reached on any failure, including response text that is not valid JSON, which is
            // reported to Crashlytics.
            Crashlytics.logException(error);
        }
    }
}
