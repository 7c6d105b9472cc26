/*
 * Turns a notifications response, which is a JSON array, into Notifications objects in the
 * fragment's list and shows them through notificationsAdapter. An error reply is detected by
 * reading an error code from the first element; if that read succeeds, the message is only logged.
 */
package com.aldenor.currents.MainActivity.Me;

import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.Notifications;

import org.json.JSONArray;
import org.json.JSONException;

class NotificationsResponseListener implements Response.Listener {

    final NotificationsRequest request;

    NotificationsResponseListener(NotificationsRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Object response) {

        handleNotificationsResponse((JSONArray)  response);
    }

    public void handleNotificationsResponse(JSONArray response) {
        Integer i = 0;

        try {


            // A JSONException here means the first element has no error object, or the array is
            // empty, and it leads to parsing; an empty array ends with a cleared list and the
            // adapter attached.
            Integer errorCode = response.getJSONObject(0).getJSONObject("error").getInt("code");
            Log.v("Error", response.getJSONObject(0).getJSONObject("error").getString("message"));

        } catch (JSONException jsonError) {

            try {


                request.fragment.notifications.clear();
                for (i = 0; i < response.length(); i++) {
                    Notifications notification = new Notifications(response.getJSONObject(i));
                    request.fragment.notifications.add(notification);
                }

                request.fragment.recyclerView.setAdapter(request.fragment.notificationsAdapter);


            } catch (JSONException error) {
                // A bad element stops parsing; the list keeps only the items read so far, and the
                // adapter is not attached.
                Crashlytics.logException(error);

            }
        }
    }
}
