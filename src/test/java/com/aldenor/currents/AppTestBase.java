/*
 * Shared setup for Robolectric tests that drive the real app against a local backend. Before each
 * test it clears the pending-load record and starts the backend on the port of the app's API URL.
 * It also places the device at a fixed point with GPS on, makes the geocoder answer with a
 * Vancouver place at that point, and signs out of Facebook. The backend is stopped after each
 * test. Helpers wait for screen loads to settle, call the backend directly as another client
 * would, and create accounts, optionally saving the session as a login does.
 */
package com.aldenor.currents;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.backend.Backend;
import com.facebook.login.LoginManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The host's parts for the app's tests: the backend stand-in, a device location and its place name, a signed-in account. */
public abstract class AppTestBase {
    /**
     * One point is used both for the simulated GPS fix and for the geocoded address, so position
     * and place name agree.
     */
    protected static final double LATITUDE = 49.2827, LONGITUDE = -123.1207;
    protected Backend backend;
    protected VolleyApplication app;

    @Before
    public void startHost() {
        app = (VolleyApplication) RuntimeEnvironment.getApplication();
        // LOADS is static and so outlives a test, and entries left from an earlier test would stop
        // idleUntil from ever seeing it quiet.
        ShadowRequestQueue.LOADS.clear();
        // The port comes from the app's own API URL, so every request the app makes reaches this
        // backend.
        backend = new Backend(Uri.parse(app.getString(R.string.api_maincall)).getPort());
        backend.start();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LATITUDE);
        here.setLongitude(LONGITUDE);
        // The fix is stamped with the current time, so the location is fresh.
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        Address place = new Address(Locale.CANADA);
        place.setLocality("Vancouver");
        place.setAdminArea("British Columbia");
        place.setAddressLine(0, "800 Robson St, Vancouver");
        place.setLatitude(LATITUDE);
        place.setLongitude(LONGITUDE);
        HostGeocoder.places = Collections.singletonList(place);
        // Drops any Facebook session left by an earlier test.
        LoginManager.getInstance().logOut();
    }

    @After
    public void stopHost() {
        backend.stop();
    }

    /**
     * Runs the main looper until the condition holds and every load that the screens have started has answered and been
     * handled and shown (a step taken then is not undone by an earlier load's answer), for five seconds at most.
     */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        boolean quiet = false;
        // The loop ends early only when the condition holds and LOADS was empty on two rounds in a
        // row, each round idling the main looper for 100 ms. For example, if the condition already
        // holds, the earliest return is on the second round, about 240 ms in, after a load
        // answered in round one has had its result handled.
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            boolean wasQuiet = quiet;
            quiet = ShadowRequestQueue.LOADS.isEmpty();
            if (wasQuiet && quiet && condition.getAsBoolean()) return;
            // The pause gives the backend and Volley's network threads time to answer between
            // rounds.
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("timed out waiting");
    }

    /** Waits until every load that the screens have started has answered and been shown, before a step. */
    protected static void idleUntilLoaded() {
        idleUntil(() -> true);
    }

    /** One call to the backend stand-in, as another client would make it; returns the reply's body. */
    protected String call(String method, String path, String token, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // The form arguments are name and value pairs. Only the values are URL-encoded: ("city",
        // "New York") becomes "city=New+York", and later pairs are joined with "&".
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        // For a GET with a form, the form becomes the query string. For other methods the path is
        // used alone and the form is sent as the body.
        String url = app.getString(R.string.api_maincall) + path + ("GET".equals(method) && form.length > 0 ? "?" + body : "");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "Bearer " + token);
        if (!"GET".equals(method)) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) { out.write(body.toString().getBytes("UTF-8")); }
        }
        // For status 400 and above the body is read from the error stream, so error replies are
        // returned instead of throwing.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads the body in 4 KB chunks until read returns -1 at end of stream.
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return bytes.toString("UTF-8");
    }

    /** Creates an account on the backend; returns its token. */
    protected String signUp(String screenName, String password) throws Exception {
        // Sign-up is authorised with the app's client token, because the new account has no token
        // yet. The email is derived from the screen name and the position is fixed at 0,0.
        String reply = call("POST", app.getString(R.string.api_user_signup), app.getString(R.string.client_token),
                "name", "Name of " + screenName, "screenName", screenName, "password", password,
                "email", screenName + "@example.com", "longitude", "0.0", "latitude", "0.0", "city", "Vancouver", "vendorId", "device");
        return new JSONObject(reply).getString("token");
    }

    /** Creates an account and saves its session on the device, as a login does; returns its token. */
    protected String signIn(String screenName) throws Exception {
        String token = signUp(screenName, "secret1");
        // Saves the token both in preferences and in the application, so screens started
        // afterwards find a signed-in user.
        new AppPreferences(app).saveToken(token);
        app.setToken(token);
        return token;
    }
}
