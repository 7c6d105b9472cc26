/*
 * Runs BlockingScreen under Robolectric against the shared fake backend. A login that the
 * backend's lock threshold holds back lands on the blocking screen, with the waiting count and
 * city passed in its Intent and the locked flag saved. Leaving the screen either re-checks the
 * lock when it resumes, or signs out when back is pressed. Both tests use the sign-in helpers of
 * SignInTestBase.
 */
package com.aldenor.currents.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.MainActivity.MainActivity;
import com.aldenor.currents.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BlockingScreenJobsTest extends SignInTestBase {

    private String waiting(int count) {
        // Builds the text the waiting view should show. The count is raised by a fixed 4784 and
        // placed between the two string resources, so waiting(2) gives the area text, then 4786,
        // then the rest text.
        return app.getString(R.string.blocking_user_area) + (count + 4784) + app.getString(R.string.blocking_user_rest);
    }

    @Test
    public void aLockedCityShowsTheWaitingCountAndReChecksOnResume() throws Exception {
        // The threshold is raised before signing in so that the login is held back. The asserts
        // below expect BlockingScreen with count 1, the city of the city lookup, and the locked
        // flag set.
        backend.lockThreshold = 3;
        signUp("river", "secret1");
        submit(openLoginForm(), "river", "secret1");
        Intent blocked = started(BlockingScreen.class);
        assertEquals(1, blocked.getIntExtra("count", -1));
        assertEquals("Vancouver, BC", blocked.getStringExtra("city"));
        assertTrue(new AppPreferences(app).isLocked());

        // A second account signs up and looks up the same city. The open screen fetches again and
        // should then show a count of 2.
        call("GET", "/cities/get", signUp("lake", "secret1"), "name", "Vancouver, BC", "latitude", "49.28", "longitude", "-123.12");
        ActivityController<BlockingScreen> screen = Robolectric.buildActivity(BlockingScreen.class, blocked).setup();
        TextView text = (TextView) screen.get().findViewById(R.id.blocking_waiting);
        idleUntil(() -> waiting(2).equals(text.getText().toString()));

        // With the threshold at 0, the re-check made on resume no longer holds the account back,
        // so the app goes on to MainActivity and clears the locked flag.
        backend.lockThreshold = 0;
        screen.pause().resume();
        started(MainActivity.class);
        assertFalse(new AppPreferences(app).isLocked());
    }

    @Test
    public void backSignsOut() throws Exception {
        signIn("river");
        BlockingScreen screen = Robolectric.buildActivity(BlockingScreen.class,
                new Intent(app, BlockingScreen.class).putExtra("count", 1).putExtra("city", "Vancouver, BC")).setup().get();
        assertEquals(waiting(1), ((TextView) screen.findViewById(R.id.blocking_waiting)).getText().toString());
        // Back on this screen signs out: Login starts and the stored token is left empty.
        screen.onBackPressed();
        started(Login.class);
        assertEquals("", new AppPreferences(app).getToken());
    }
}
