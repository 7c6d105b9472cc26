package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.request.JsonObjectRequest;
import com.aldenor.currents.VolleyApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the city name and coordinates as params. The Authorization header is built from
 * task.streamId.
 */
class CityCreateRequest extends JsonObjectRequest {

    final GeocodeCityTask task;
    final String cityName;

    CityCreateRequest(GeocodeCityTask app, int method, String url, JSONObject json, Response.Listener listener, Response.ErrorListener errorListener, String newCity) {
        super(method, url, json, listener, errorListener);
        task = app;
        cityName = newCity;
    }

    protected Map<String, String> getParams() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("name", cityName);
        // The coordinates are read when Volley asks for params. A null getLatitude or getLongitude
        // throws NullPointerException here.
        params.put("latitude", ((VolleyApplication) task.screen.context.getApplicationContext()).getLatitude().toString());
        params.put("longitude", ((VolleyApplication)task.screen.context.getApplicationContext()).getLongitude().toString());

        return params;

    }

    public Map<String, String> getHeaders() {

        Map<String, String>  params = new HashMap<String, String>();
        params.put("Authorization", "Bearer " + task.streamId);

        return params;
    }
}
