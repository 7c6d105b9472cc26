/*
 * Robolectric tests of the More page. open stores a session token directly, follows the city,
 * builds MainActivity on page 3, idles the looper, clears start-up screens and returns the
 * MoreFragment. Each test taps a row and checks what it starts: mail and share choosers, the store
 * page, password change, legal texts, log-out and account deletion. click reads the started screen
 * at once, so it sees only what a tap starts synchronously; next waits for screens started later,
 * after a server reply.
 */
package com.aldenor.currents.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.aldenor.currents.AppTestBase;
import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.Login.Login;
import com.aldenor.currents.MainActivity.Settings.ChangePasswordActivity;
import com.aldenor.currents.MainActivity.Settings.LicensesActivity;
import com.aldenor.currents.R;
import com.facebook.AccessToken;
import com.facebook.share.widget.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MoreTabTest extends AppTestBase {

    /** MainActivity for this session, on the More page; returns its MoreFragment. */
    private MoreFragment open(String token) throws Exception {
        // Saving the token directly makes MainActivity start as this account without going through
        // the login screens.
        new AppPreferences(app).saveToken(token);
        // Following the city keeps the main screen on its tabs.
        call("GET", "/cities/get", token, "name", "Vancouver, BC", "latitude", "" + LATITUDE, "longitude", "" + LONGITUDE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3);
        // Queued main-thread work is run so the page's fragment exists before the search below.
        ShadowLooper.idleMainLooper();
        // Anything opened during start-up is discarded, so click and next see only the test's own
        // screens.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        for (Object f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MoreFragment) return (MoreFragment) f;
        throw new AssertionError("no More page");
    }

    private Intent click(MoreFragment more, int id) {
        more.getView().findViewById(id).performClick();
        // This is null when the tap starts nothing right away.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent next() {
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void mailRowsOpenAMailToTheirAddress() throws Exception {
        MoreFragment more = open(signIn("river"));
        // Each row lists the view to tap, then the expected address, subject and body strings.
        int[][] rows = {{R.id.more_suggestCurrent, R.string.preference_infoEmail, R.string.preference_suggestCurrent, R.string.preference_suggestMessage},
                {R.id.more_suggestFeature, R.string.preference_supportEmail, R.string.preference_suggestFeature, R.string.preference_featureMessage},
                {R.id.more_reportBug, R.string.preference_supportEmail, R.string.preference_reportBug, R.string.preference_bugMessage}};
        for (int[] row : rows) {
            // The tap starts a chooser, and the mail itself is the chooser's EXTRA_INTENT.
            Intent mail = click(more, row[0]).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertEquals(app.getString(row[1]), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
            assertEquals(app.getString(row[2]), mail.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals(app.getString(row[3]), mail.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void rateOpensTheStorePageOfThisApp() throws Exception {
        Intent store = click(open(signIn("river")), R.id.more_rateApp);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The data is a market URI naming this app's own package.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void shareRowsCarryTheAppsLink() throws Exception {
        MoreFragment more = open(signIn("river"));
        String link = app.getString(R.string.preference_shareFB_url), message = app.getString(R.string.preference_shareFB_message);
        // The first share row goes through the share dialog with the app's link and message; the
        // second row puts both into plain text.
        click(more, R.id.more_shareFB);
        assertEquals(link, ShareDialog.getLastShown().getContentUrl().toString());
        assertEquals(message, ShareDialog.getLastShown().getContentDescription());
        Intent send = click(more, R.id.more_shareFriends).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(link) && text.contains(message));
    }

    @Test
    public void changePasswordOpensItsScreenForAnAccountWithAPassword() throws Exception {
        open(signIn("river")).getView().findViewById(R.id.more_ChangePassword).performClick();
        // next is used here because this screen opens only after a later reply.
        assertEquals(ChangePasswordActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void changePasswordOpensNothingForAnAccountWithoutOne() throws Exception {
        // An account created through the social sign-up has no password of its own.
        String reply = call("POST", app.getString(R.string.api_user_facebooksignup), app.getString(R.string.client_token),
                "facebookUserId", "fb-1", "facebookAccessToken", "fb-token", "name", "Lake", "screenName", "lake",
                "email", "lake@example.com", "longitude", "0.0", "latitude", "0.0", "city", "Vancouver", "vendorId", "device");
        String token = new org.json.JSONObject(reply).getString("token");
        open(token).getView().findViewById(R.id.more_ChangePassword).performClick();
        // The looper is idled in 100 ms steps for one second of real time before the test asserts
        // that nothing was started.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void legalRowsListTheirTexts() throws Exception {
        MoreFragment more = open(signIn("river"));
        int[] rows = {R.id.more_TermsOfUse, R.id.more_PrivaciPolicy, R.id.more_Licenses};
        String[] firstTitles = {"Terms of Use", "Privacy Policy", "Android Support Library"};
        for (int i = 0; i < rows.length; i++) {
            Intent intent = click(more, rows[i]);
            assertEquals(LicensesActivity.class.getName(), intent.getComponent().getClassName());
            LicensesActivity licences = Robolectric.buildActivity(LicensesActivity.class, intent).setup().get();
            ListView list = (ListView) licences.findViewById(R.id.listView);
            // The licenses row, third in the array, shows 8 entries, while terms and privacy show
            // one each.
            assertEquals(i == 2 ? 8 : 1, list.getAdapter().getCount());
            android.view.View row = list.getAdapter().getView(0, null, list);
            assertEquals(firstTitles[i], ((TextView) row.findViewById(R.id.license_title)).getText().toString());
            // Each first entry must also carry non-blank text.
            assertFalse(((TextView) row.findViewById(R.id.license_text)).getText().toString().trim().isEmpty());
        }
    }

    @Test
    public void logOutEndsTheSessionAndReturnsToLogin() throws Exception {
        MoreFragment more = open(signIn("river"));
        // A social sign-in is put in place first so the test can show that log-out clears it too.
        AccessToken.signIn("fb-token", "fb-1", "River", "river@example.com");
        Intent login = click(more, R.id.more_LogOut);
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // After log-out the stored token is empty and the task is cleared back to Login.
        assertEquals("", new AppPreferences(app).getToken());
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void deleteDeactivatesTheAccountThenLogsOut() throws Exception {
        MoreFragment more = open(signIn("river"));
        // Deletion starts nothing at once; Login opens only after the server reply.
        assertNull(click(more, R.id.more_delete));
        Intent login = next();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", new AppPreferences(app).getToken());
        // The account is deactivated rather than removed, so findUser still returns it.
        assertFalse(backend.findUser("river").active);
        String reply = call("POST", app.getString(R.string.api_user_login), app.getString(R.string.client_token),
                "username", "river", "password", "secret1");
        // A fresh login with the old password must get a reply containing the expected marker.
        assertTrue(reply, reply.contains("1001"));
    }
}
