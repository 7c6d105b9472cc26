/*
 * Runs Login with every location provider off. The location dialog appears; its positive button
 * opens the system location settings, and its negative button leads to NoLocation. NoLocation
 * stays open on each resume until a provider is enabled, then finishes. The press helper checks
 * that the dialog is the location one before clicking.
 */
package com.aldenor.currents.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.aldenor.currents.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest extends SignInTestBase {

    /**
     * Only GPS follows the flag. The network provider is always turned off, so location(false)
     * leaves no provider enabled at all.
     */
    private void location(boolean on) {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    /**
     * Works on the latest dialog. It must be showing and carry the location-off message. The main
     * looper is idled after the click, so any screen the click starts is recorded before the
     * caller checks.
     */
    private void press(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.gps_network_not_enabled), shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void locationOffShowsTheDialogThenNoLocationClosesOnceAProviderIsOn() {
        location(false);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

        ((EditText) login.findViewById(R.id.create_email)).setText("sky@example.com");
        ((EditText) login.findViewById(R.id.create_name)).setText("secret1");
        // With location still off, create starts no screen and the dialog is shown again, which
        // the next press checks.
        login.findViewById(R.id.create_button).performClick();
        assertNull(shadowOf(app).peekNextStartedActivity());
        // The negative button gives up on enabling location and leads to NoLocation.
        press(DialogInterface.BUTTON_NEGATIVE);
        ActivityController<NoLocation> noLocation = Robolectric.buildActivity(NoLocation.class, started(NoLocation.class)).setup();
        assertFalse(noLocation.get().isFinishing());

        noLocation.get().findViewById(R.id.location_settings).performClick();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        // A resume while no provider is on keeps NoLocation open.
        noLocation.pause().resume();
        assertFalse(noLocation.get().isFinishing());
        location(true);
        // After GPS is enabled, the next resume finishes NoLocation.
        noLocation.pause().resume();
        assertTrue(noLocation.get().isFinishing());
    }
}
