/*
 * A waiting screen that shows a count taken from the launching intent and sends a subscription
 * request each time it comes to the front. onCreate reads count and city from the intent, adds
 * countOffset to the count, and shows it between two string resources. onResume calls
 * submitLocation, which sends SubscribeRequest with the application's token. Back clears the
 * session and the Facebook login and restarts at Login in a new task.
 */
package com.aldenor.currents.Login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;
import com.facebook.login.LoginManager;

public class BlockingScreen extends Activity  {

    int count;
    String city;
    VolleyApplication app;
    TextView waitingText;
    AppPreferences userSession;
    private int retryDelay = 500;
    private Button settingsButton;
    /**
     * Added to the intent's count before display, so a count of 16 is shown as 4800.
     */
    int countOffset = 4784;


    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blockingscreen);
        userSession = new AppPreferences(this);
        city = userSession.getLocation();
        Intent i = getIntent();
        count = i.getIntExtra("count", 0);
        // The city from the session is replaced by the intent's value, which is null when the
        // extra is absent.
        city = i.getStringExtra("city");
        waitingText = (TextView) findViewById(R.id.blocking_waiting);
        count += countOffset;
        waitingText.setText(getString(R.string.blocking_user_area) + count + getString(R.string.blocking_user_rest));
        setupLocationButton();
        // app is set last in onCreate, and onResume always runs after onCreate, so submitLocation
        // sees it set.
        app = (VolleyApplication) getApplicationContext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        submitLocation();
    }

    @Override
    public void onBackPressed() {
        // super is not called; the clear-task flags on the Login intent are what remove this
        // activity.
        userSession.clear();
        LoginManager.getInstance().logOut();
        Intent i = new Intent(getApplicationContext(), Login.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    /*
    Hook up the location settings button.
     */
    final void setupLocationButton() {
        settingsButton = (Button) findViewById(R.id.location_settings);
        settingsButton.setOnClickListener(new LocationSettingsListener(this));
    }

    private void submitLocation() {
        try {
            // Failures, including from getToken, are only logged to Crashlytics, and the screen
            // stays as it is.
            new SubscribeRequest(this,this).send(app.getToken());
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

}
