/*
 * Asks the cities endpoint for a city by its name and the app's current coordinates, sent as query
 * parameters, with a Bearer token taken from the owning GeocodeCityTask. getParams builds the
 * three values, getUrl appends them to the base URL, and getHeaders supplies the auth header.
 */
package com.aldenor.currents.network;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.aldenor.currents.VolleyApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the city name and coordinates as params. The Authorization header is built from
 * task.token.
 */
class CityCreateRequest extends JsonObjectRequest {

    final GeocodeCityTask task;
    final String cityName;

    CityCreateRequest(GeocodeCityTask task, int method, String url, JSONObject json, Response.Listener listener, Response.ErrorListener errorListener, String newCity) {
        super(method, url, json, listener, errorListener);
        this.task = task;
        cityName = newCity;
    }

    /**
     * The coordinates are read from the application each time this runs, not fixed at
     * construction.
     */
    protected Map<String, String> getParams() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("name", cityName);
        params.put("latitude", ((VolleyApplication) task.service.context.getApplicationContext()).getLatitude().toString());
        params.put("longitude", ((VolleyApplication)task.service.context.getApplicationContext()).getLongitude().toString());

        return params;

    }

    /**
     * A GET has no body, so the params go in the URL's query string.
     */
    @Override
    public String getUrl() {
        // Starts from super.getUrl(), the URL given at construction, so repeated calls never stack
        // the parameters twice. HashMap order is unspecified; for example, "Munich, Bavaria" may
        // come out as "...?latitude=48.1&name=Munich%2C%20Bavaria&longitude=11.5".
        Uri.Builder url = Uri.parse(super.getUrl()).buildUpon();
        for (Map.Entry<String, String> param : getParams().entrySet()) {
            url.appendQueryParameter(param.getKey(), param.getValue());
        }
        return url.build().toString();
    }

    public Map<String, String> getHeaders() {

        Map<String, String>  params = new HashMap<String, String>();
        params.put("Authorization", "Bearer " + task.token);

        return params;
    }
}
