/*
 * Routes the reply to a city subscription through three cases, tried in order. An API error is
 * shown. A "locked" field opens BlockingScreen with the subscriber count. Otherwise the city is
 * saved as unlocked and the user is subscribed to the returned stream. Each later case is reached
 * through the JSONException of the one before.
 */
package com.aldenor.currents.network;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.Login.BlockingScreen;

import org.json.JSONException;
import org.json.JSONObject;

    class SubscribeResponseListener implements Response.Listener {

        final LoginService service;
        final String city;
        final String token;

        SubscribeResponseListener(LoginService service, String cityName, String token) {
            this.service = service;
            city = cityName;
            this.token = token;
        }

        public void onResponse(Object data) {
            handleSubscribeResponse((JSONObject)data);
        }

        public void handleSubscribeResponse(JSONObject response) {
            try {
                Log.i("subscribe", "Subscribe try");
                int code = response.getJSONObject("error").getInt("code");
                // A missing "message" throws here, so the reply falls through to the locked check.
                service.showError(response.getJSONObject("error").getString("message"));
                Log.v("Error", response.getJSONObject("error").getString("message"));
            } catch (JSONException e) {
                try {
                    // Only the presence of a boolean "locked" is tested, not its value, so false
                    // also takes this branch.
                    Boolean locked = response.getBoolean("locked");
                    // If "subscriberCount" turns out to be missing, the next catch overwrites the
                    // location saved here as locked with unlocked.
                    service.sessionStore.saveLocation(true, city);
                    Intent blockNotice = new Intent(service.context, BlockingScreen.class);
                    blockNotice.putExtra("count", response.getInt("subscriberCount"));
                    blockNotice.putExtra("city", city);
                    blockNotice.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.context.startActivity(blockNotice);
                } catch (JSONException err) {
                    try {
                        service.sessionStore.saveLocation(false, city);
                        String streamId = response.getString("streamId");
                        service.subscribeToStream(token, streamId);
                    } catch (JSONException uhOh) {
                        Crashlytics.logException(uhOh);
                    }
                }
            }
        }
    }
