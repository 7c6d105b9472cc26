/*
 * Runs the Facebook login button against the fake backend. A Facebook id already known to the
 * backend signs in and goes to MainActivity. An unknown id goes to CreateFacebookUser, with the id
 * and name passed as extras, and that screen creates the account once a username is typed. A Graph
 * request that fails after the account is signed out shows a failure dialog.
 */
package com.aldenor.currents.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.MainActivity.MainActivity;
import com.aldenor.currents.R;
import com.aldenor.currents.backend.Backend;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FacebookJobsTest extends SignInTestBase {

    @Test
    public void aKnownAccountLogsIn() throws Exception {
        // The account is first registered through the Facebook sign-up endpoint with the client
        // token, so the backend knows fb-1 when the button's login looks it up.
        call("POST", app.getString(R.string.api_user_facebooksignup), app.getString(R.string.client_token),
                "facebookUserId", "fb-1", "facebookAccessToken", "t", "name", "Ann Lee", "screenName", "ann",
                "email", "ann@example.com", "city", "Vancouver", "vendorId", "device");
        // The Facebook button's login answers with this token, id, name and e-mail.
        AccessToken.signIn("fb-token-1", "fb-1", "Ann Lee", "ann@example.com");
        openLoginForm().findViewById(R.id.login_facebook_button).performClick();
        started(MainActivity.class);
        assertFalse(new AppPreferences(app).getToken().isEmpty());
    }

    @Test
    public void anUnknownAccountGoesToCreateFacebookUserWhichCreatesIt() {
        AccessToken.signIn("fb-token-2", "fb-2", "Bo Park", "bo@example.com");
        openLoginForm().findViewById(R.id.login_facebook_button).performClick();
        // For an id the backend does not know, the id and name come through in the "fbId" and
        // "Name" extras.
        Intent next = started(CreateFacebookUser.class);
        assertEquals("fb-2", next.getStringExtra("fbId"));
        assertEquals("Bo Park", next.getStringExtra("Name"));

        // The profile picture's download from Facebook is held back: the host has no Facebook.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        CreateFacebookUser screen = Robolectric.buildActivity(CreateFacebookUser.class, next).setup().get();
        // The override is reset right after setup, so the create request made later runs normally.
        // The held download never runs, which is why the account ends up with no media id.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Create stays disabled until a username is typed.
        assertFalse(screen.createButton.isEnabled());
        ((EditText) screen.findViewById(R.id.username_field)).setText("bopark");
        screen.createButton.performClick();
        started(AddCurrents.class);
        Backend.User bo = backend.findUser("bopark");
        assertEquals("fb-2", bo.facebookUserId);
        assertEquals("Bo Park", bo.name);
        assertNull(bo.mediaId);
    }

    @Test
    public void aFailedGraphRequestShowsTheFailureDialog() {
        AccessToken.signIn("fb-token-3", "fb-3", "Cy Diaz", "cy@example.com");
        openLoginForm().findViewById(R.id.login_facebook_button).performClick();
        // The login answers; the account is signed out before its Graph request runs, which then fails.
        shadowOf(Looper.getMainLooper()).runOneTask();
        LoginManager.getInstance().logOut();
        // Once everything has run, the failed Graph request must leave its dialog showing.
        idleUntilLoaded();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }
}
