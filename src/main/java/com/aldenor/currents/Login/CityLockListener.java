/*
 * Handles the server's answer about the user's saved city on the blocking screen. An error is
 * logged, a locked city refreshes the waiting message, and any other answer records the city and
 * leaves for the main screen.
 */
package com.aldenor.currents.Login;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.MainActivity.MainActivity;
import com.aldenor.currents.R;

import org.json.JSONException;
import org.json.JSONObject;

class CityLockListener implements Response.Listener<JSONObject> {

    final BlockingScreen screen;
    final String city;

    CityLockListener(BlockingScreen screen, String city) {
        this.screen = screen;
        this.city = city;
    }

    /**
     * While the city is still locked ("locked" present) the waiting count is updated. Otherwise the
     * city is saved as unlocked and the main screen opens in a fresh task.
     */
    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.has("error")) {
                Log.v("Error", response.getJSONObject("error").getString("message"));
            } else if (response.has("locked")) {
                // The shown number is the server's subscriber count plus the screen's own offset;
                // for example, 40 subscribers with an offset of 1 shows 41.
                screen.count = response.getInt("subscriberCount") + screen.countOffset;
                screen.waitingText.setText(screen.getString(R.string.blocking_user_area) + screen.count + screen.getString(R.string.blocking_user_rest));
            } else {
                screen.userSession.saveLocation(false, city);
                Intent mainScreen = new Intent(screen, MainActivity.class);
                // Clearing the task removes the blocking screen, so Back cannot return to it.
                mainScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                screen.startActivity(mainScreen);
            }
        } catch (JSONException e) {
            Crashlytics.logException(e);
        }
    }
}
