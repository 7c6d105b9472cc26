/*
 * Fallback screen that opens when the user cancels Login's location dialog. Its button opens the
 * system location settings. Each resume rechecks the providers and finishes the screen as soon as
 * GPS or network location is on, which uncovers the screen below it.
 */
package com.aldenor.currents.Login;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Button;

import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.R;

public class NoLocation extends Activity {
    private Button settingsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noloocationscreen);
        settingsButton = (Button) findViewById(R.id.location_settings);
        settingsButton.setOnClickListener(new NoLocationSettingsListener(this));


    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isLocationEnabled()){
            finish();
        }
    }

    /**
     * Uses the same provider test as Login.checkLocationEnabled but shows no dialog. Either
     * provider being on is enough, and a provider whose query throws is logged and counted as off.
     */
    public boolean isLocationEnabled(){
        LocationManager lManager;
        boolean gps_enabled = false;
        boolean network_enabled = false;

        lManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try{
            gps_enabled = lManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        catch(Exception ex){
            Crashlytics.logException(ex);
        }
        try{
            network_enabled = lManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        catch(Exception ex){
            Crashlytics.logException(ex);
        }

        if(gps_enabled || network_enabled){
            return true;
        }
        else{
            return false;
        }


    }

}
