/*
 * Signs a user in or creates an account, and sends a user who already has a stored session token
 * straight to MainActivity. Listener classes in this package read and change its package-private
 * views and fields. A push token is registered in the background at startup, and submits pressed
 * before it arrives wait in formState. Every button submit first needs location to be on;
 * checkLocationEnabled shows a dialog when it is off.
 */
package com.aldenor.currents.Login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.MainActivity.MainActivity;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;
import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry screen that switches one form between create-account, login and password-recovery modes.
 * formState records which submit is waiting for the push token.
 */
public class Login extends Activity {
    TextView titleText;
    /**
     * Holds an email in create and recovery modes, and a username or email in login mode, as its
     * hint shows.
     */
    EditText emailField;
    /**
     * Checked against passwordRegex. Recovery mode disables and hides it, and setFormMode and
     * ShowFieldsAnimationListener bring it back.
     */
    EditText passwordField;
    ImageView logoImage;
    Button submitButton;
    TextView switchText;

    /**
     * Forgot-password link. It is hidden when create or recovery mode starts and shown again by
     * setFormMode.
     */
    TextView forgotText;
    private String emailRegex;
    /**
     * Loaded from string resources in onCreate. The validators reject a login entry that matches
     * nameRegex without being an email, and any password that matches passwordRegex.
     */
    String nameRegex;
    String passwordRegex;

    RequestQueue requestQueue;

    /**
     * Stays NotReady until LoginButtonListener or CreateAccountClickListener finds gcmToken empty;
     * GcmRegistrationTask.onTokenFetched reads it.
     */
    LoginState formState = LoginState.NotReady;
    com.google.android.gms.gcm.GoogleCloudMessaging gcmClient;
    /**
     * Starts as the empty string. The login and create button handlers test it for null or empty
     * and park the submit in either case.
     */
    String gcmToken = "";
    private BroadcastReceiver connectivityReceiver;

    AppPreferences userSession;
    LoginButton facebookButton;
    /**
     * Receives Facebook results through onActivityResult and routes them to FacebookLoginCallback.
     */
    CallbackManager callbackManager;

    ProgressBar progressBar;

    private TextView.OnEditorActionListener editorActionListener = new LoginEditorListener(this);

    /**
     * Length in milliseconds of each mode-change fade.
     */
    private int animationDuration = 300;

    /**
     * NotReady means no submit is waiting; LoginReady means a login was pressed before the token
     * existed; CreateReady means the same for a create-account submit.
     */
    enum LoginState {
        NotReady,
        LoginReady,
        CreateReady
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        userSession = new AppPreferences(this);
        com.talvivel.android.a_2.a(this);

        // A non-empty stored token skips the form. CLEAR_TASK with NEW_TASK starts MainActivity in
        // a fresh task, so Back cannot return to this screen.
        if(!userSession.getToken().isEmpty()){
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
            finish();
        }
        else{
            // The analytics session and the timed login event start only for users who will see
            // the form; onStop ends both.
            com.flurry.android.FlurryAgent.onStartSession(this);
            com.flurry.android.FlurryAgent.logEvent(getString(R.string.flurry_login), true);
        }

        setContentView(R.layout.activity_login);
        progressBar = (ProgressBar) findViewById(R.id.progressCircle);

        requestQueue = VolleyApplication.getRequestQueue(getApplicationContext());

        emailRegex = getString(R.string.regex_email);
        nameRegex = getString(R.string.regex_name);
        passwordRegex = getString(R.string.regex_password);

        logoImage = (ImageView) findViewById(R.id.login_logo);
        titleText = (TextView) findViewById(R.id.login_title);
        emailField = (EditText) findViewById(R.id.create_email);
        passwordField = (EditText) findViewById(R.id.create_name);

        submitButton = (Button) findViewById(R.id.create_button);
        final VolleyApplication app = (VolleyApplication) getApplicationContext();
        // The submit button starts in create mode; setFormMode and showRecoverMode replace this
        // listener later.
        submitButton.setOnClickListener(new CreateSubmitListener(this));

        switchText = (TextView) findViewById(R.id.change_to_login);
        // The switch link starts out leading to login mode.
        switchText.setOnClickListener(new ChangeToLoginListener(this));

        forgotText = (TextView) findViewById(R.id.change_to_forgot);

        passwordField.setOnEditorActionListener(editorActionListener);
        emailField.setOnEditorActionListener(editorActionListener);

        callbackManager = CallbackManager.Factory.create();

        facebookButton = (LoginButton) findViewById(R.id.login_facebook_button);
        // The email permission is requested because FacebookMeRequestCallback treats a missing
        // email as a failure.
        facebookButton.setReadPermissions("public_profile", "user_photos", "email");
        facebookButton.registerCallback(callbackManager, new FacebookLoginCallback(this));


        // Registration runs only when Play Services is available; otherwise gcmToken stays empty
        // and the login and create handlers keep parking their submits.
        if(checkPlayServices()){
            new GcmRegistrationTask(this, app).execute(null, null, null);
        }

    }

    /**
     * Create path for the first submit listener. Unlike CreateAccountClickListener it does not
     * check gcmToken, so the CreateUser intent may carry an empty GCM extra.
     */
    final void onCreateAccountPressed(){

        if(checkLocationEnabled()) {
            Map<String, String> flurryMap = new HashMap<String, String>();
            flurryMap.put(getString(R.string.flurry_action), getString(R.string.flurry_login_createpressed));
            com.flurry.android.FlurryAgent.logEvent(getString(R.string.flurry_login_buttonPressed), flurryMap);

            validateAndSubmit();


        }

    }

    final void validateAndSubmit(){
        int invalidFields = 0;

        if(!isValidEmail(emailField.getText().toString()) || emailField.getText().toString().length()<5){
            emailField.setError(getString(R.string.error_invalid_email));
            invalidFields++;
        }

        if(passwordField.getText().toString().matches(passwordRegex) || passwordField.getText().toString().length()<1){
            passwordField.setError(getString(R.string.error_invalid_password));
            invalidFields++;
        }


        // Location is checked again here because GcmRegistrationTask calls this method directly,
        // without the location check that the buttons run first.
        if(invalidFields==0 && checkLocationEnabled()){

            Intent createUser = new Intent(this, CreateUser.class);
            createUser.putExtra("email", emailField.getText().toString());
            // The password extra's key comes from a string resource, while the email and GCM
            // extras use literal keys.
            createUser.putExtra(getString(R.string.password), passwordField.getText().toString());
            createUser.putExtra("GCM", gcmToken);

            startActivity(createUser);
            com.talvivel.android.a_2.b(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rechecking on each resume shows the location dialog again if the user comes back from
        // settings with location still off.
        checkLocationEnabled();
    }

    @Override
    protected void onPause() {
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver);
        super.onPause();
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        9000).show();
            } else {
                Log.i("Login", "This device is not supported.");
                // A device that cannot be fixed closes the login screen.
                finish();
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result to the Facebook SDK, so the LoginButton flow can finish and reach
        // FacebookLoginCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Location counts as on if either the GPS or the network provider is enabled; a provider whose
     * query throws is logged and treated as off. When both are off, it shows a dialog that offers
     * the location settings or the NoLocation screen and returns false, and callers then drop the
     * submit.
     */
    public boolean checkLocationEnabled(){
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

        if(!gps_enabled && !network_enabled){
            AlertDialog.Builder gpsDialog = new AlertDialog.Builder(this);
            gpsDialog.setMessage(getResources().getString(R.string.gps_network_not_enabled));
            gpsDialog.setPositiveButton(getResources().getString(R.string.open_location_settings), new OpenLocationSettingsListener(this));
            gpsDialog.setNegativeButton(getString(R.string.Cancel), new OpenNoLocationListener(this));
            gpsDialog.show();
            return false;
        }

        return true;
    }

    /**
     * true shows the login fields at once; false fades passwordField and the forgot link back in after
     * recovery mode. Both branches then set the login title, button and listeners.
     */
    void setFormMode(boolean loginMode){
        if(loginMode){
            forgotText.setVisibility(View.VISIBLE);
            forgotText.setText(R.string.change_to_forgot);
            passwordField.setEnabled(true);
            passwordField.setVisibility(View.VISIBLE);
            emailField.setHint("Username or Email");
        }
        else {
            // Only the fade is set up here; ShowFieldsAnimationListener restores the views when
            // the fade starts.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setInterpolator(new DecelerateInterpolator());
            alphaAnimation.setAnimationListener(new ShowFieldsAnimationListener(this));
            alphaAnimation.setDuration(animationDuration);
            passwordField.startAnimation(alphaAnimation);
        }
        titleText.setText(R.string.login_title);
        submitButton.setText(R.string.login_button);
        // setOnClickListener replaces the previous listener, so the same button and link act
        // according to the current mode.
        submitButton.setOnClickListener(new LoginButtonListener(this));
        switchText.setText(R.string.change_to_create);
        switchText.setOnClickListener(new ChangeToCreateListener(this));
        forgotText.setText(R.string.change_to_forgot);
        forgotText.setOnClickListener(new ChangeToForgotListener(this));
    }

    boolean isValidEmail(String inputEmail){
        // The whole string must match Android's email pattern, so leading or trailing spaces make
        // it fail.
        return Patterns.EMAIL_ADDRESS.matcher(inputEmail).matches();
    }


    /**
     * Switches the form to create mode. When the fade starts, CreateAnimationListener hides the
     * forgot link and resets the email hint. The submit and switch links get the create-mode
     * listeners, and passwordField is left as it is.
     */
    final void showCreateMode(){
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(animationDuration);
        alphaAnimation.setAnimationListener(new CreateAnimationListener(this));
        forgotText.setAnimation(alphaAnimation);
        forgotText.startAnimation(alphaAnimation);
        titleText.setText(R.string.create_account_title);
        submitButton.setText(R.string.create_button);
        submitButton.setOnClickListener(new CreateAccountClickListener(this));
        switchText.setText(R.string.change_to_login);
        switchText.setOnClickListener(new ChangeFromCreateListener(this));
    }

    /**
     * RecoverAnimationListener disables and hides passwordField when this fade ends, leaving only the
     * email field.
     */
    final void showRecoverMode(){
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setAnimationListener(new RecoverAnimationListener(this));
        alphaAnimation.setDuration(animationDuration);
        passwordField.startAnimation(alphaAnimation);
        titleText.setText(R.string.recover_title);
        submitButton.setText(R.string.recover_button);
        // In recovery mode the submit button only records an analytics event.
        submitButton.setOnClickListener(new ForgotPasswordClickListener(this));
        switchText.setText(R.string.back_to_login);
        switchText.setOnClickListener(new BackToLoginListener(this));

    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Ends the timed login event and the analytics session begun in onCreate.
        com.flurry.android.FlurryAgent.endTimedEvent(getString(R.string.flurry_login));
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

}
