/*
 * A Robolectric shadow that replaces Geocoder's reverse lookup. Every getFromLocation call returns
 * the addresses in the static places list, whatever the coordinates or the limit.
 */
package com.aldenor.currents;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's geocoding service: every Geocoder of the app answers with the places a test sets (none at first; null as with no service). */
@Implements(Geocoder.class)
public class HostGeocoder {
    /**
     * Static, so a test sets it once for every Geocoder the app creates. AppTestBase sets it
     * before each test.
     */
    public static List<Address> places = new ArrayList<>();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Returns a copy, so the app cannot change the test's list. Null is passed through.
        return places == null ? null : new ArrayList<>(places);
    }
}
