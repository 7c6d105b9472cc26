/*
 * Clicks the mode links on Login and checks the title, button text, hint and field visibility for
 * each of the three forms: create account, login and recover. The create form comes first. From
 * login the forgot link goes to recover, and the login link leads back to the login form and then
 * to create. GPS is enabled before Login starts, so the location-off dialog does not cover the
 * form. The test runs without the backend base, because no request is made.
 */
package com.aldenor.currents.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.aldenor.currents.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoginModesTest {

    private String text(Login login, int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    private void click(Login login, int id) {
        login.findViewById(id).performClick();
        // The main looper is advanced by one second of clock, so work the click posts with a delay
        // has run before the texts are read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void modeLinksSwitchTheForm() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Login login = Robolectric.buildActivity(Login.class).setup().get();

        // A fresh Login shows the create-account form.
        assertEquals(login.getString(R.string.create_account_title), text(login, R.id.login_title));
        assertEquals(login.getString(R.string.create_button), text(login, R.id.create_button));

        click(login, R.id.change_to_login);
        assertEquals(login.getString(R.string.login_title), text(login, R.id.login_title));
        assertEquals(login.getString(R.string.login_button), text(login, R.id.create_button));
        assertEquals(View.VISIBLE, login.findViewById(R.id.change_to_forgot).getVisibility());
        assertEquals("Username or Email", ((TextView) login.findViewById(R.id.create_email)).getHint().toString());
        // On the host's small screen the form scrolls, so the way into recover mode can be brought wholly into view.
        View forgot = login.findViewById(R.id.change_to_forgot);
        forgot.requestRectangleOnScreen(new Rect(0, 0, forgot.getWidth(), forgot.getHeight()), true);
        Rect shown = new Rect();
        // getGlobalVisibleRect returns true with a full-height rectangle only when no part of the
        // link is clipped.
        assertTrue(forgot.getGlobalVisibleRect(shown) && shown.height() == forgot.getHeight());

        click(login, R.id.change_to_forgot);
        assertEquals(login.getString(R.string.recover_title), text(login, R.id.login_title));
        assertEquals(login.getString(R.string.recover_button), text(login, R.id.create_button));
        // Recover mode hides the password field.
        assertEquals(View.GONE, login.findViewById(R.id.create_name).getVisibility());

        // From recover, the login link returns to the login form and shows the password field
        // again.
        click(login, R.id.change_to_login);
        assertEquals(login.getString(R.string.login_title), text(login, R.id.login_title));
        assertEquals(View.VISIBLE, login.findViewById(R.id.create_name).getVisibility());

        // From the login form, the same link goes back to create, which hides the forgot link.
        click(login, R.id.change_to_login);
        assertEquals(login.getString(R.string.create_account_title), text(login, R.id.login_title));
        assertEquals(View.GONE, login.findViewById(R.id.change_to_forgot).getVisibility());
    }
}
