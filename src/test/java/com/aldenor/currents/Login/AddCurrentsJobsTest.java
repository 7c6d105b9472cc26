/*
 * Tests the AddCurrents screen shown after sign-up. One test lists streams near the device with
 * the nearest first, subscribes from the discover list, filters by a search and refreshes by pull.
 * The other checks that Done opens the main screen as a new task and that Back signs the user out.
 * Each test first creates and saves an account through signIn, and the backend holds the streams.
 */
package com.aldenor.currents.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.MainActivity.MainActivity;
import com.aldenor.currents.R;
import com.facebook.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AddCurrentsJobsTest extends SignInTestBase {

    /**
     * The name of the stream at position i in the list the screen currently shows, after any
     * search filter.
     */
    private static String shown(AddCurrents screen, int i) {
        return screen.selectedItems.getStream(i).name;
    }

    @Test
    public void listsNearbyStreamsSearchesSubscribesAndRefreshes() throws Exception {
        signIn("ann");
        // Gastown is a few hundred metres from the device. Null Island at 0,0 is much farther, so
        // Gastown should be listed first.
        String gastown = backend.addStream("Gastown", "Vancouver", LATITUDE + 0.001, LONGITUDE + 0.01);
        backend.addStream("Null Island", "Nowhere", 0, 0);
        AddCurrents screen = Robolectric.buildActivity(AddCurrents.class).setup().get();
        idleUntil(() -> screen.selectedItems.getTotalStreamCount() == 2);
        assertEquals("Gastown", shown(screen, 0));

        idleUntil(() -> screen.discoverList.findViewHolderForAdapterPosition(1) != null);
        // Clicking the subscribe button of the item at position 1 is expected to subscribe to
        // Gastown. Success is checked on the backend, not on the screen.
        screen.discoverList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.subscribe_button).performClick();
        idleUntil(() -> backend.findUser("ann").streams.contains(gastown));

        // The search filters the shown list at once, with no wait: only "Null Island" contains
        // "island".
        screen.searchView.setQuery("island", false);
        assertEquals(1, screen.selectedItems.getTotalStreamCount());
        assertEquals("Null Island", shown(screen, 0));

        // Kitsilano sits exactly at the device's point, so after a refresh it is the nearest and
        // comes first.
        backend.addStream("Kitsilano", "Vancouver", LATITUDE, LONGITUDE);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, as a pull would.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(screen.swipeRefresh, "mListener");
        pull.onRefresh();
        idleUntil(() -> screen.selectedItems.getTotalStreamCount() == 3);
        assertEquals("Kitsilano", shown(screen, 0));
    }

    @Test
    public void doneGoesToTheMainScreenAndBackSignsOut() throws Exception {
        signIn("ann");
        // Adds a Facebook session, so Back can be shown to clear it.
        AccessToken.signIn("fb-token", "fb-1", "Ann", "ann@example.com");
        AddCurrents screen = Robolectric.buildActivity(AddCurrents.class).setup().get();
        screen.findViewById(R.id.toolbar_done).performClick();
        Intent main = started(MainActivity.class);
        // The main screen starts with CLEAR_TASK, so Back from it does not return to this screen.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        screen.onBackPressed();
        started(Login.class);
        // Signing out leaves an empty token in preferences and no Facebook access token.
        assertEquals("", new AppPreferences(app).getToken());
        assertNull(AccessToken.getCurrentAccessToken());
    }
}
