/*
 * Runs Login's login form end to end against the fake backend. A good login stores a token, sends
 * the push token as the device token, creates the city's stream and opens MainActivity. A wrong
 * password shows the server's message and stores nothing. Field errors are checked locally. A
 * login submitted before the push token arrives is held and sent once the token comes in. Geocoder
 * answers with missing parts still sign in. An empty stored token keeps the form open.
 */
package com.aldenor.currents.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.widget.EditText;

import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.HostGeocoder;
import com.aldenor.currents.MainActivity.MainActivity;
import com.aldenor.currents.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends SignInTestBase {

    @Test
    public void logsInAndGoesToTheMainScreen() throws Exception {
        signUp("river", "secret1");
        Login login = openLoginForm();
        // The account is reached by its e-mail here, not by its username.
        submit(login, "river@example.com", "secret1");
        started(MainActivity.class);
        assertFalse(new AppPreferences(app).getToken().isEmpty());
        assertNotNull(backend.findUser("river").deviceToken);
        assertEquals("Vancouver, BC", backend.findStream("Vancouver, BC").name);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        signUp("river", "secret1");
        Login login = openLoginForm();
        // The server's message is shown as a toast. The token stays empty and no screen starts.
        submit(login, "river", "secret2");
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());
        assertEquals("", new AppPreferences(app).getToken());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anEmptyOrMalformedFieldShowsItsError() {
        Login login = openLoginForm();
        EditText user = login.findViewById(R.id.create_email), password = login.findViewById(R.id.create_name);
        // An empty user flags only the user field, so the password field has no error.
        submit(login, "", "secret1");
        assertEquals(login.getString(R.string.error_invalid_username), String.valueOf(user.getError()));
        assertNull(password.getError());
        // A user with a space and the five-letter password are both rejected, each on its own
        // field.
        submit(login, "no spaces", "short");
        assertEquals(login.getString(R.string.error_invalid_username), String.valueOf(user.getError()));
        assertEquals(login.getString(R.string.error_invalid_password), String.valueOf(password.getError()));
    }

    @Test
    public void aLoginTypedBeforeThePushTokenArrivesIsReplayed() throws Exception {
        signUp("river", "secret1");
        PausedExecutorService background = new PausedExecutorService();
        // AsyncTasks started while Login is set up wait in this executor. The push token has
        // therefore not arrived when the form is submitted, as the empty gcmToken shows.
        ShadowPausedAsyncTask.overrideExecutor(background);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ShadowPausedAsyncTask.overrideExecutor(null);
        login.findViewById(R.id.change_to_login).performClick();
        submit(login, "river@example.com", "secret1");
        assertTrue(login.gcmToken.isEmpty());
        // Running the held tasks delivers the token. The login typed earlier is then sent with
        // that token, and it reaches the backend as the device token.
        background.runAll();
        started(MainActivity.class);
        assertEquals(login.gcmToken, backend.findUser("river").deviceToken);
    }

    @Test
    public void aPlaceOutsideTheStateListWithoutALocalityOrNoneAtAllStillLogsIn() throws Exception {
        signUp("river", "secret1");
        Address munich = new Address(Locale.GERMANY), noLocality = new Address(Locale.GERMANY);
        munich.setLocality("Munich");
        munich.setAdminArea("Bavaria");
        noLocality.setAdminArea("Bavaria");
        // Three geocoder answers are tried in turn: a full place, a place without a locality, and
        // no answer at all. The preferences are cleared each pass, so every login starts from an
        // empty stored state.
        for (List<Address> places : Arrays.asList(Collections.singletonList(munich), Collections.singletonList(noLocality), null)) {
            HostGeocoder.places = places;
            new AppPreferences(app).clear();
            submit(openLoginForm(), "river@example.com", "secret1");
            started(MainActivity.class);
        }
        // The full place names its stream as locality then admin area.
        assertNotNull(backend.findStream("Munich, Bavaria"));
        // Missing parts must not produce a stream named from nulls.
        assertNull(backend.findStream("null, null"));
    }

    @Test
    public void anEmptyStoredTokenKeepsTheLoginScreen() {
        // An empty token as read back from the preferences file: equal to "", not the same object.
        new AppPreferences(app).saveToken(new String(""));
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertFalse(login.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
