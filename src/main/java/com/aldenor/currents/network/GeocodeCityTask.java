package com.aldenor.currents.network;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.MainActivity.MainActivity;
import com.aldenor.currents.VolleyApplication;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reverse-geocodes the stored coordinates off the main thread. A found city is requested from the
 * API. With no city, it goes straight to MainActivity.
 */
class GeocodeCityTask extends AsyncTask<String, Void, String> {

    final LoginService service;
    final String token;

    GeocodeCityTask(LoginService service, String token) {
        super();
        this.service = service;
        this.token = token;
    }

    protected String doInBackground(String... params) {
        String cityString = "";
        Log.i("cities", "Get geo");
        int attempts = 0;
        // Retry the reverse geocoding until a city is found or the attempts run out
        while (cityString == "" && attempts < 2) {
            try {
                Geocoder geoCoder = new Geocoder(
                        service.context, Locale.ENGLISH);
                // The coordinates are read again from VolleyApplication on each attempt.
                LatLng ll = new LatLng(((VolleyApplication)service.context.getApplicationContext()).getLatitude(), ((VolleyApplication)service.context.getApplicationContext()).getLongitude());
                List<Address> addressList = geoCoder.getFromLocation(ll.latitude, ll.longitude, 1);
                VolleyApplication app = ((VolleyApplication)service.context.getApplicationContext());
                try {
                    // An empty address list throws IndexOutOfBoundsException, which counts as a
                    // failed attempt, as do an IOException from the geocoder, no list at all (no
                    // geocoding service) and a place without a locality.
                    if (addressList != null && addressList.get(0) != null && addressList.get(0).getLocality() != null) {
                        // An admin area missing from stateAbbreviations keeps its own name, for
                        // example "Munich, Bavaria"; a place without one is the locality alone.
                        String area = addressList.get(0).getAdminArea();
                        String state = app.stateAbbreviations.containsKey(area) ? app.stateAbbreviations.get(area) : area;
                        cityString = addressList.get(0).getLocality() + (state == null ? "" : ", " + state);
                    } else {
                        attempts++;
                    }

                } catch (IndexOutOfBoundsException e) {
                    Crashlytics.logException(e);
                    attempts++;
                }
            } catch (IOException e) {
                Crashlytics.logException(e);
                attempts++;
            }
        }
        return cityString;
    }

    /**
     * Runs on the main thread. The task is passed along so CityCreateRequest can read the token and
     * the coordinates. An empty result hides the progress bar and opens MainActivity with a
     * cleared task.
     */
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != "") {
            JsonObjectRequest geocodeRequest = new CityCreateRequest(this,
                    Request.Method.GET,
                    service.apiUrl + "/cities/get",
                    null,
                    service.createCityListener(token, result),
                    service.createCityErrorListener(),
                    result);
            // Caching is off so each lookup goes to the server.
            geocodeRequest.setShouldCache(false);
            service.requestQueue.add(geocodeRequest);
        } else {
            service.progressBar.setVisibility(View.GONE);
            Intent mainScreen = new Intent(service.context, MainActivity.class);
            mainScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            service.context.startActivity(mainScreen);
        }
    }
}
