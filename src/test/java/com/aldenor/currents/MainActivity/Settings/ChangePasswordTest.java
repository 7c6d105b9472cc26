/*
 * Checks the change-password screen after signing in "river". The update button is enabled only
 * when both boxes hold 6 to 30 characters. Matching entries change the password on the test
 * backend and close the screen, and mismatched entries change nothing.
 */
package com.aldenor.currents.MainActivity.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.aldenor.currents.AppTestBase;
import com.aldenor.currents.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends AppTestBase {

    /**
     * Set by open(); type() and the tests read it, so open() must run first.
     */
    private ChangePasswordActivity screen;

    private ChangePasswordActivity open() throws Exception {
        signIn("river");
        return screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
    }

    private void type(String first, String second) {
        ((EditText) screen.findViewById(R.id.password_box)).setText(first);
        ((EditText) screen.findViewById(R.id.password_box2)).setText(second);
    }

    /**
     * Logs in against the test backend with the app's client token and returns the raw reply,
     * which the tests check by substring.
     */
    private String logIn(String password) throws Exception {
        return call("POST", app.getString(R.string.api_user_login), app.getString(R.string.client_token),
                "username", "river", "password", password);
    }

    @Test
    public void buttonIsOnOnlyForTwoEntriesOf6To30() throws Exception {
        open();
        // six has the minimum length and thirty the maximum length of 30.
        String six = "abcdef", thirty = "abcdefghijklmnopqrstuvwxyz1234";
        // "abcde" has 5 characters, one short of the minimum, so the button stays off.
        type(six, "abcde");
        assertFalse(screen.updateButton.isEnabled());
        // 31 characters, one over the maximum.
        type(thirty + "5", thirty);
        assertFalse(screen.updateButton.isEnabled());
        // The two entries differ but both lengths are in range, and the button turns on, so it
        // checks lengths only, not whether the entries match.
        type(six, thirty);
        assertTrue(screen.updateButton.isEnabled());
    }

    @Test
    public void matchingEntriesUpdateThePasswordAndClose() throws Exception {
        open();
        type("newpass1", "newpass1");
        screen.updateButton.performClick();
        idleUntil(screen::isFinishing);
        // The new password yields a token, and the old one, "secret1", now gets a reply carrying
        // 1001.
        assertTrue(logIn("newpass1").contains("token"));
        assertTrue(logIn("secret1").contains("1001"));
    }

    @Test
    public void mismatchedEntriesSendNothing() throws Exception {
        open();
        type("newpass1", "newpass2");
        screen.updateButton.performClick();
        // There is no event to wait for, so the test runs the main looper for a fixed second in
        // 100 ms steps to give any request time to go out.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(screen.isFinishing());
        // Reads the stored password on the backend directly, proving that no change request was
        // applied.
        assertEquals("secret1", backend.findUser("river").password);
    }
}
