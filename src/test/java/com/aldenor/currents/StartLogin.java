/*
 * A Robolectric run that starts the in-memory backend on the port of the app's api_maincall URL
 * and simulates a GPS fix. It then launches the Login activity, prints the visible texts of its
 * view tree to standard output and saves a PNG of the window. The backend is stopped in a finally
 * block, so its port is freed even when launching or drawing throws.
 */
package com.aldenor.currents;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldenor.currents.Login.Login;
import com.aldenor.currents.backend.Backend;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric is the host. Starts the backend stand-in, turns a location provider on,
 * launches Login, prints the texts it shows and writes target/login.png.
 * Run: mvn -B test -Dtest=StartLogin -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLogin {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The port comes from the api_maincall string, so the app's requests reach this backend. A
        // URL without an explicit port gives -1 from Uri.getPort().
        Backend backend = new Backend(android.net.Uri.parse(app.getString(R.string.api_maincall)).getPort());
        backend.start();
        try {
            LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            // The provider is enabled and the fix is simulated before Login is built, so a
            // location is already available when the activity starts.
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(AppTestBase.LATITUDE);
            here.setLongitude(AppTestBase.LONGITUDE);
            shadowOf(locations).simulateLocation(here);

            Login login = Robolectric.buildActivity(Login.class).setup().get();
            View root = login.getWindow().getDecorView();
            print(root);
            // The bitmap takes the decor view's size after setup() has laid it out. NATIVE
            // graphics mode makes draw() produce real pixels.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream("target/login.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/login.png");
        } finally {
            backend.stop();
        }
    }

    /**
     * Walks only visible views and their children. A TextView with empty text prints its hint in
     * brackets, so one with neither text nor hint prints "[null]".
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println(view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
