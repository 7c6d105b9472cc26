/*
 * Keeps the location picker's marker on the map centre. After each camera move it records the new
 * target as SelectLocation.selectedLocation and redraws a single marker there. It then starts an
 * AddressLookupTask that fills locationNameView with that point's address.
 */
package com.aldenor.currents.NewPost;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.aldenor.currents.AddressLookupTask;

class MapCameraChangeListener implements com.google.android.gms.maps.GoogleMap.OnCameraChangeListener {
    final SelectLocation location;
    final com.google.android.gms.maps.GoogleMap map;

    MapCameraChangeListener(SelectLocation location, com.google.android.gms.maps.GoogleMap googleMap) {
        this.location = location;
        this.map = googleMap;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Move the marker to the new camera target and look up its address
        location.selectedLocation = map.getCameraPosition().target;
        // Clearing first removes the previous marker, so only one marker stays on the map after
        // each move.
        map.clear();
        map.addMarker(new MarkerOptions().position(location.selectedLocation).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker(180.0F)));

        // A new lookup starts on every camera change, using the latitude and longitude just
        // stored.
        new AddressLookupTask(
                location.getApplicationContext(),
                location.locationNameView,
                location.selectedLocation.latitude,
                location.selectedLocation.longitude,
                0
        ).execute(new String[0]);
    }
}
