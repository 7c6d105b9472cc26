/*
 * Looks up a place name for a latitude and longitude off the main thread, then writes it into a
 * label and, optionally, into a stream record and the matching copies in a stream list.
 * doInBackground asks the Geocoder for one English address and builds either the first address
 * line or a "locality, state" string. onPostExecute applies that string on the UI thread. Any
 * failure yields null, which leaves the label and every stream untouched.
 */
package com.aldenor.currents;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.widget.TextView;

import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.DataTypes.StreamSectionList;
import com.crashlytics.android.Crashlytics;

import java.util.Locale;
import java.util.Map;

/**
 * Reverse-geocodes a position into a place name and shows it in a TextView. For a stream the name
 * is also kept in stream.location, and in the same stream of allStreams when that list is given.
 * detail 1 gives "City, ST" (as GeocodeCityTask does); detail 0 gives the first address line.
 */
public class AddressLookupTask extends AsyncTask<String, Void, String> {

    final Context context;
    /**
     * Optional; the five-argument constructor leaves it null, and then only the label is set.
     */
    final Stream stream;
    /**
     * Optional list whose streams with the same id as stream also receive the name; it is never
     * read when stream is null.
     */
    final StreamSectionList allStreams;
    final TextView textView;
    final Double latitude;
    final Double longitude;
    /**
     * 0 asks for the first address line; any other value asks for the locality form.
     */
    final int detail;

    public AddressLookupTask(Context context, Stream stream, StreamSectionList allStreams, TextView textView, Double latitude, Double longitude, int detail) {
        this.context = context;
        this.stream = stream;
        this.allStreams = allStreams;
        this.textView = textView;
        this.latitude = latitude;
        this.longitude = longitude;
        this.detail = detail;
    }

    public AddressLookupTask(Context context, Stream stream, TextView textView, Double latitude, Double longitude, int detail) {
        this(context, stream, null, textView, latitude, longitude, detail);
    }

    public AddressLookupTask(Context context, TextView textView, Double latitude, Double longitude, int detail) {
        this(context, null, null, textView, latitude, longitude, detail);
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Only one result is requested, and an empty result list makes get(0) throw, which the
            // catch turns into null.
            Address address = new Geocoder(context, Locale.ENGLISH).getFromLocation(latitude, longitude, 1).get(0);
            // With detail 0 but no address line, control falls through to the locality form
            // instead of returning null.
            if (detail == 0 && address.getAddressLine(0) != null) {
                return address.getAddressLine(0);
            }
            if (address.getLocality() == null) {
                return null;
            }
            // A region without an abbreviation keeps its own name; a place without one is the
            // locality alone (as GeocodeCityTask names a city).
            Map<String, String> states = ((VolleyApplication) context.getApplicationContext()).stateAbbreviations;
            // For example, an admin area "Texas" that the map lists as "TX" gives "Austin, TX". An
            // admin area missing from the map keeps its full name, and a null admin area leaves
            // only "Austin".
            String state = states.containsKey(address.getAdminArea()) ? states.get(address.getAdminArea()) : address.getAdminArea();
            return address.getLocality() + (state == null ? "" : ", " + state);
        } catch (Exception e) {
            // No geocoder answer (IOException), no address for the position, or no position.
            Crashlytics.logException(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String place) {
        if (place == null) {
            return;
        }
        textView.setText(place);
        if (stream != null) {
            stream.location = place;
            if (allStreams != null) {
                // Every stream with a matching id is updated, so duplicates in the list all get
                // the name.
                for (int i = 0; i < allStreams.getTotalStreamCount(); i++) {
                    Stream s = allStreams.getStream(i);
                    if (s.id.equals(stream.id)) {
                        s.location = place;
                    }
                }
            }
        }
    }
}
