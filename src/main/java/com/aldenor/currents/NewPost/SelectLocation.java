/*
 * Map screen for picking a post location. selectedLocation starts at the application's
 * coordinates. onMapReady centres the map there at zoom 13 with a marker, turns on the my-location
 * layer and hands camera changes to MapCameraChangeListener along with this activity and the map.
 * returnLocation gives selectedLocation back as Latitude and Longitude extras with RESULT_OK,
 * while leaving by back or the home item sets no result.
 */
package com.aldenor.currents.NewPost;

import android.content.Intent;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

public class SelectLocation extends android.support.v4.app.FragmentActivity implements com.google.android.gms.maps.OnMapReadyCallback {
    private VolleyApplication application;
    private Geocoder geocoder;
    private Toolbar toolbar;
    private ImageButton finishButton;
    /**
     * The point returnLocation reports: whatever was last assigned here at the moment the user
     * confirms.
     */
    LatLng selectedLocation;
    public TextView locationNameView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        application = (VolleyApplication) getApplicationContext();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        locationNameView = (TextView) findViewById(R.id.location_name);
        finishButton = (ImageButton) findViewById(R.id.selectlocation_finish);
        // The device's location until the map is ready, so a confirm before then returns it.
        selectedLocation = new LatLng(application.getLatitude(), application.getLongitude());
        finishButton.setOnClickListener(new SelectLocationConfirmListener(this));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new SelectLocationCloseListener(this));
        // The map arrives later through onMapReady on this activity.
        mapFragment.getMapAsync(this);
        geocoder = new Geocoder(this, Locale.getDefault());
    }
    @Override
    protected void onResume() {
        super.onResume();
        com.flurry.android.FlurryAgent.logEvent(getString(R.string.flurry_newpost_locationScreen), true);
    }
    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.endTimedEvent(getString(R.string.flurry_newpost_locationScreen));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
            // The home item closes the screen without setting a result, so NewPost keeps its
            // current location.
            case android.R.id.home:
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                finish();
                returnValue = true;
                break;
        }
        return returnValue;
    }
    @Override
    public void onBackPressed() {
        // Back also sets no result, so NewPost's RESULT_OK check drops it.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        googleMap.setOnCameraChangeListener(new MapCameraChangeListener(this, googleMap));
        googleMap.setMyLocationEnabled(true);
        // The map starts at the device's location, the one onCreate set.
        selectedLocation = new LatLng(application.getLatitude(), application.getLongitude());
        // The camera jumps without animation to zoom level 13 on the start point.
        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(selectedLocation, 13.0F));
        googleMap.addMarker(new MarkerOptions().position(selectedLocation));
        
    }

    final void returnLocation() {
        Intent intent = new Intent();
        // These are the keys NewPost.onActivityResult reads; there a missing key becomes -1.
        intent.putExtra("Latitude", selectedLocation.latitude);
        intent.putExtra("Longitude", selectedLocation.longitude);
        // RESULT_OK is needed because NewPost ignores any other result code.
        setResult(RESULT_OK, intent);
        finish();
    }
}
