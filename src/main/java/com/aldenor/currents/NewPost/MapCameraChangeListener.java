package com.aldenor.currents.NewPost;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.aldenor.currents.AddressLookupTask;

class MapCameraChangeListener implements com.google.android.gms.maps.e {
    final SelectLocation location;
    final com.google.android.gms.maps.c map;

    MapCameraChangeListener(SelectLocation location, com.google.android.gms.maps.c googleMap) {
        this.location = location;
        this.map = googleMap;
    }

    /**
     * selectedLocation is overwritten on every call, so it holds the value from the latest one.
     */
    @Override
    public void a(CameraPosition cameraPosition) {
        // Move the marker to the new camera target and look up its address
        location.selectedLocation = map.a().a;
        map.b();
        map.a(new MarkerOptions().a(location.selectedLocation).a(com.google.android.gms.maps.model.b_2.a(180.0F)));

        // A new lookup starts on each call, and earlier lookups are not cancelled.
        new AddressLookupTask(
                location.getApplicationContext(),
                location.locationNameView,
                location.selectedLocation.a,
                location.selectedLocation.b,
                0
        ).execute(new String[0]);
    }
}
