/*
 * Sets up the app-wide libraries at start and keeps process-wide state that the screens share
 * through the application context. It holds one lazily built Volley queue, an in-memory session
 * token, and the device position, refreshed from the location providers on every read and saved to
 * preferences. It also keeps the cached followed-stream list and a name-to-abbreviation map built
 * from a flat table.
 */
package com.aldenor.currents;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.DataTypes.StreamSectionList;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

/**
 * The application object: initialises the libraries and holds the session token, the device
 * location, the GCM id and the cached list of followed streams.
 */
public class VolleyApplication extends Application {

    /**
     * Flat name/abbreviation pairs: each even index is a name and the next odd index is its
     * abbreviation. The length must stay even, or onCreate reads past the end.
     */
    private static final String[] STATES = {
            "Alabama", "AL", "Alaska", "AK", "Arizona", "AZ", "Arkansas", "AR", "California", "CA",
            "Colorado", "CO", "Connecticut", "CT", "Delaware", "DE", "District of Columbia", "DC",
            "Florida", "FL", "Georgia", "GA", "Hawaii", "HI", "Idaho", "ID", "Illinois", "IL",
            "Indiana", "IN", "Iowa", "IA", "Kansas", "KS", "Kentucky", "KY", "Louisiana", "LA",
            "Maine", "ME", "Maryland", "MD", "Massachusetts", "MA", "Michigan", "MI",
            "Minnesota", "MN", "Mississippi", "MS", "Missouri", "MO", "Montana", "MT",
            "Nebraska", "NE", "Nevada", "NV", "New Hampshire", "NH", "New Jersey", "NJ",
            "New Mexico", "NM", "New York", "NY", "North Carolina", "NC", "North Dakota", "ND",
            "Ohio", "OH", "Oklahoma", "OK", "Oregon", "OR", "Pennsylvania", "PA",
            "Rhode Island", "RI", "South Carolina", "SC", "South Dakota", "SD", "Tennessee", "TN",
            "Texas", "TX", "Utah", "UT", "Vermont", "VT", "Virginia", "VA", "Washington", "WA",
            "West Virginia", "WV", "Wisconsin", "WI", "Wyoming", "WY",
            "Alberta", "AB", "British Columbia", "BC", "Manitoba", "MB", "New Brunswick", "NB",
            "Newfoundland and Labrador", "NL", "Nova Scotia", "NS", "Ontario", "ON",
            "Prince Edward Island", "PE", "Quebec", "QC", "Saskatchewan", "SK",
            "Northwest Territories", "NT", "Nunavut", "NU", "Yukon", "YT"};

    /**
     * US state and Canadian province names, as Geocoder gives them in getAdminArea(), mapped to
     * their postal abbreviations.
     */
    public final Map<String, String> stateAbbreviations = new HashMap<>();

    /**
     * Kept only in memory, so it is null in each new process until setToken is called.
     */
    private String token;
    private String registrationId;
    /**
     * Boxed so that null can mean no position has been read yet. updateLocation checks latitude
     * for that.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Starts as an empty list, so getStreams has a list to return before any load.
     */
    private StreamSectionList streams = new StreamSectionList();
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Steps by two through the pairs: for example, i = 0 maps "Alabama" to "AL".
        for (int i = 0; i < STATES.length; i += 2) {
            stateAbbreviations.put(STATES[i], STATES[i + 1]);
        }
        // Libraries are started in onCreate, before any activity is created, so the screens find
        // them ready.
        Fresco.initialize(this);
        new FlurryAgent.Builder().build(this, getString(R.string.flurry_key));
        // Login inflates the Facebook LoginButton before any screen initialises the SDK.
        FacebookSdk.sdkInitialize(this);
        // Reads a position at start, so the fields are filled before the first getLatitude.
        updateLocation();
    }

    /**
     * The one request queue that every screen and loader sends through: each new queue would start
     * dispatcher threads of its own that nothing stops.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        // The cast needs this class to be the app's Application, and throws ClassCastException
        // otherwise.
        VolleyApplication application = (VolleyApplication) context.getApplicationContext();
        // The method is static synchronized, so two threads asking at once still build only one
        // queue.
        if (application.requestQueue == null) {
            // Built with the application rather than the caller's context, so the queue never
            // holds on to an activity.
            application.requestQueue = Volley.newRequestQueue(application);
        }
        return application.requestQueue;
    }

    /**
     * Throws when no token has been set in this process; callers then fall back to the saved one.
     */
    public String getToken() {
        if (token == null) {
            throw new IllegalStateException("No session token");
        }
        return token;
    }

    /**
     * Passing null makes getToken throw again.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The GCM registration id, sent as the vendorId and device token. (Context has its own
     * getDeviceId(), an int, so the name differs.)
     */
    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    /**
     * Every read queries the providers anew, and a fresh fix replaces both saved coordinates.
     */
    public Double getLatitude() {
        updateLocation();
        return latitude;
    }

    public Double getLongitude() {
        updateLocation();
        return longitude;
    }

    /**
     * Takes the newest last known fix of the enabled providers and saves it. Without any fix the
     * last saved position is used (0,0 when none was ever saved), so the coordinates are never
     * null.
     */
    private void updateLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // Only enabled providers are listed; when none is enabled, best stays null.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // getTime is the fix's time in milliseconds, so the newest fix across GPS, network
                // and the others wins.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            Crashlytics.logException(e);
        }
        AppPreferences preferences = new AppPreferences(this);
        if (best != null) {
            latitude = best.getLatitude();
            longitude = best.getLongitude();
            preferences.saveLatLng(new LatLng(latitude, longitude));
        } else if (latitude == null) {
            LatLng saved = preferences.getLatLng();
            latitude = saved.latitude;
            longitude = saved.longitude;
        }
    }

    /**
     * The followed streams, as last loaded; empty until a load has finished.
     */
    public StreamSectionList getStreams() {
        return streams;
    }

    public void setStreams(StreamSectionList streams) {
        this.streams = streams;
    }

    /**
     * On subscribe.
     */
    public void addStream(Stream stream) {
        // The section starts are recomputed after each change, so the list's section positions
        // match its new contents.
        streams.addStream(stream);
        streams.updateSectionStarts();
    }

    /**
     * On unsubscribe: the stream leaves the followed list.
     */
    public void removeStream(Stream stream) {
        streams.removeStream(stream);
        streams.updateSectionStarts();
    }

    /**
     * "Communities" (a stream's default section) is the only section name the app knows; any
     * other section shares its icon.
     */
    public int getSectionIcon(String sectionName) {
        // sectionName is not read; every call returns the same drawable.
        return R.drawable.section_communities;
    }

    /**
     * GL_MAX_TEXTURE_SIZE can only be read with a current GL context, which the threads calling
     * this do not have. 2048 is the least that every Android GPU supports, so it is safe.
     */
    public int getMaxTextureSize() {
        return 2048;
    }
}
