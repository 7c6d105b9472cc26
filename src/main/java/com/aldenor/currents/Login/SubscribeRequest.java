/*
 * GET request from the blocking screen that asks the server about the user's saved city, sending
 * the app's current coordinates with it. The city is read once, in the public constructor, and
 * goes both into the URL and to CityLockListener. send stores the token before queueing, and
 * getHeaders reads it from there.
 */
package com.aldenor.currents.Login;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server again for the saved locked city, with the app's coordinates, as the sign-in
 * does (GeocodeCityTask). CityLockListener handles the answer.
 */
class SubscribeRequest extends JsonObjectRequest {

    final BlockingScreen screen;
    final Context context;
    String token;

    SubscribeRequest(BlockingScreen screen, Context context) {
        this(screen, context, screen.userSession.getLocation());
    }

    private SubscribeRequest(BlockingScreen screen, Context context, String city) {
        super(Request.Method.GET, cityUrl(context, city), null, new CityLockListener(screen, city), null);
        this.screen = screen;
        this.context = context;
    }

    /**
     * A GET carries its parameters in the query string.
     */
    static String cityUrl(Context context, String city) {
        VolleyApplication app = (VolleyApplication) context.getApplicationContext();
        // Uri.encode escapes the city name (a space becomes %20, for example), so a name holding
        // spaces or & stays one query parameter.
        return context.getString(R.string.api_maincall) + "/cities/get?name=" + Uri.encode(city)
                + "&latitude=" + app.getLatitude() + "&longitude=" + app.getLongitude();
    }

    void send(String token) {
        this.token = token;
        // Caching is off, so each check asks the server again instead of reusing an earlier
        // answer.
        setShouldCache(false);
        VolleyApplication.getRequestQueue(context).add(this);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Authorization", "Bearer " + token);
        return params;
    }
}
