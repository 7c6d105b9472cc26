/*
 * Robolectric tests drive MainActivity end to end against the test backend from
 * MainScreenTestBase. Each test first creates an account, usually one following the city's stream
 * so the screen opens its tabs instead of redirecting. It then builds the activity, taps or drags,
 * and polls with idleUntil until asynchronous loads settle before asserting. State is shared
 * through the app object, the backend and the activity's public fields such as the selectors,
 * karma button and share dialog. Started screens are read from the shadow application: peeked
 * while waiting, then taken once present.
 */
package com.aldenor.currents.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldenor.currents.Login.AddCurrents;
import com.aldenor.currents.R;
import com.android.volley.NetworkDispatcher;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest extends MainScreenTestBase {

    /** Which of the six toolbar toggles show (V) or not (-): new, top, following, discover, notifications, currents. */
    private static String selectors(MainActivity main) {
        // The toggles are read in a fixed order, so the first page gives "VV----", the second
        // "--VV--" and the third "----VV". Any visibility other than VISIBLE, INVISIBLE or GONE
        // alike, counts as '-'.
        StringBuilder s = new StringBuilder();
        for (View v : new View[]{main.newSelector, main.topSelector, main.followingSelector, main.discoverSelector,
                main.notificationsSelector, main.currentsSelector}) s.append(v.getVisibility() == View.VISIBLE ? 'V' : '-');
        return s.toString();
    }

    @Test
    public void opensWithFourTabsAndSwitchesPageAndButtonsByTapOrSwipe() throws Exception {
        joinCity("me", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SlidingTabLayout tabs = (SlidingTabLayout) main.findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // The selector fields are filled after setup returns, so reading them earlier would fail
        // on null.
        idleUntil(() -> main.newSelector != null);
        assertEquals(4, tabs.tabStrip.getChildCount());
        // The toolbar's own title stays null because the screen shows its title and subtitle in
        // separate text views, which are checked next.
        assertNull(main.toolbar.getTitle());
        assertEquals(app.getString(R.string.actionbar_mystream), main.actionBarTitle.getText().toString());
        assertEquals(app.getString(R.string.actionbar_newposts), main.actionBarSubtitle.getText().toString());
        assertEquals("VV----", selectors(main));

        // Tapping the second tab must move the pager to page 1, swap the toggles to following and
        // discover, and mark that tab selected.
        tabs.tabStrip.getChildAt(1).performClick();
        idleUntil(() -> "--VV--".equals(selectors(main)));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(app.getString(R.string.actionbar_currents), main.actionBarTitle.getText().toString());
        assertEquals(app.getString(R.string.actionbar_discover), main.actionBarSubtitle.getText().toString());
        assertTrue(tabs.tabStrip.getChildAt(1).isSelected());

        pager.beginFakeDrag();
        // Ten negative steps of a tenth of the width drag the content one full page to the left.
        // On a 480-pixel pager that is ten moves of -48, which settles on page 2 when the drag
        // ends.
        for (int i = 0; i < 10; i++) pager.fakeDragBy(-pager.getWidth() / 10f);
        pager.endFakeDrag();
        idleUntil(() -> "----VV".equals(selectors(main)));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(app.getString(R.string.actionbar_me), main.actionBarTitle.getText().toString());
        assertEquals(app.getString(R.string.actionbar_notifications), main.actionBarSubtitle.getText().toString());
        assertTrue(tabs.tabStrip.getChildAt(2).isSelected() && !tabs.tabStrip.getChildAt(1).isSelected());
    }

    @Test
    public void loadsTheUsersStreamsAtStart() throws Exception {
        joinCity("me", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Streams arrive from the server after start, so the wait needs a non-null list holding
        // exactly the one city that joinCity subscribed to.
        idleUntil(() -> app.getStreams() != null && app.getStreams().getTotalStreamCount() == 1);
        assertEquals("Vancouver, BC", app.getStreams().getStream(0).name);
    }

    @Test
    public void openingTheMainScreenAgainStartsNoMoreVolleyThreads() throws Exception {
        joinCity("me", true);
        openMain(0);
        // Dispatcher threads are counted after the first open; a second open must reuse the
        // running request queue, so the count stays the same.
        long threads = volleyThreads();
        openMain(0);
        assertEquals(threads, volleyThreads());
    }

    private static long volleyThreads() {
        // Only live NetworkDispatcher threads count, so dispatchers that have already stopped do
        // not inflate the number.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    @Test
    public void withNoStreamsOpensAddCurrents() throws Exception {
        // The account is signed in but follows no stream, so the main screen must hand off to
        // AddCurrents.
        signIn("me");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Peeking while waiting leaves the Intent in place, so the next line can take it for the
        // check.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(AddCurrents.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void karmaButtonOpensKarmaWithARisingWaveAndCloseReturns() throws Exception {
        String me = joinCity("me", true);
        String other = joinCity("other", false);
        String mine = post(me, "mine", null);
        // Another account's upvote on my post is what gives me a karma score of 1.
        call("POST", app.getString(R.string.api_post_upvote), other, "id", mine);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> "1".equals(main.karmaButton.getText().toString()));

        main.karmaButton.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Karma.class.getName(), open.getComponent().getClassName());
        // The Intent the button started is fed to a new Karma activity, so that activity receives
        // the same extras.
        Karma karma = Robolectric.buildActivity(Karma.class, open).setup().get();
        assertEquals("1", ((TextView) karma.findViewById(R.id.karma_score)).getText().toString());
        idleUntil(() -> karma.waveProgress == 85);
        ViewGroup wave = (ViewGroup) karma.waveView;
        // The arithmetic is integer: with a wave 400 pixels tall, the inner view must reach 400 *
        // 85 / 100 = 340.
        idleUntil(() -> wave.getChildAt(1).getHeight() == wave.getHeight() * 85 / 100);

        assertNotNull(((ImageButton) karma.findViewById(R.id.karma_close)).getDrawable());
        karma.findViewById(R.id.karma_close).performClick();
        assertTrue(karma.isFinishing());
    }

    /** The card is 600 by 600 pixels: a screen that holds it, as a phone's does; the picture store is the device's gallery. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void sharesTheProfileCardAsAnImage() throws Exception {
        Uri stored = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(stored, gallery);
        joinCity("me", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The share button belongs to the Me page, which is created after the activity, so the
        // lookup is repeated until it appears.
        idleUntil(() -> main.findViewById(R.id.me_shareprofile) != null);
        main.findViewById(R.id.me_shareprofile).performClick();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The share is wrapped in a chooser, and the actual send Intent is the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertEquals(stored, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(gallery.size() > 0);
        // Waiting for the dialog to close lets the share work finish inside the test.
        idleUntil(() -> !main.shareDialog.isShowing());
    }
}
