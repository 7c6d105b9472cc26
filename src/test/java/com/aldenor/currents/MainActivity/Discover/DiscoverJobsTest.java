/*
 * Runs the Discover page of MainActivity against the fake backend. The signed-in account follows
 * its city's stream, and two streams lie nearby. The tab buttons switch the list between followed
 * and nearby streams, shown in sections. Place names that are missing are looked up in background
 * tasks. The tests cover pull to refresh, search, subscribe and unsubscribe, and the StreamDetails
 * round trip. The helpers read the RecyclerView's attached rows as text, and the last test checks
 * StreamSectionList directly.
 */
package com.aldenor.currents.MainActivity.Discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldenor.currents.AppTestBase;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.DataTypes.StreamSectionList;
import com.aldenor.currents.MainActivity.MainActivity;
import com.aldenor.currents.MainActivity.StreamDetails.StreamDetails;
import com.aldenor.currents.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * A 1000dp-tall screen gives the list room for every expected row, because rows() reads only the
 * RecyclerView's attached children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DiscoverJobsTest extends AppTestBase {
    /**
     * The expected nearby rows. Nowhere has no place name of its own, so it shows the place found
     * by lookup.
     */
    private static final List<String> ALL = Arrays.asList("Cities", "Vancouver, BC (Vancouver, BC)",
            "Communities", "Nowhere (Vancouver, BC)", "Gastown (Gastown, BC)");
    private MainActivity main;
    private DiscoverFragment discover;
    private String token, gastown;

    /** A signed-in account with its city's stream and two streams nearby (one without a place name); MainActivity on page 1. */
    private void openDiscover() throws Exception {
        token = signIn("ada");
        // The city lookup gives the account its city's stream, the one followed stream that
        // openDiscover waits for.
        call("GET", "/cities/get", token, "name", "Vancouver, BC", "latitude", "49.28", "longitude", "-123.12");
        gastown = backend.addStream("Gastown", "Gastown, BC", 49.284, -123.108);
        backend.addStream("Nowhere", null, 49.29, -123.13);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        // The wait ends once the followed list holds just the city stream and the tab buttons have
        // their listeners.
        idleUntil(() -> app.getStreams().getTotalStreamCount() == 1 && main.discoverSelector.hasOnClickListeners());
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof DiscoverFragment) discover = (DiscoverFragment) f;
    }

    /** Taps the Discover tab button and waits for the nearby streams, places looked up. */
    private void showNearby() {
        main.discoverSelector.performClick();
        // The rows match ALL only after Nowhere's place lookup has finished.
        idleUntil(() -> rows().equals(ALL));
    }

    /** Row by row what the list shows: a section's name, or a stream's name and (place). */
    private List<String> rows() {
        // Idling first applies any pending binds before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < discover.recyclerView.getChildCount(); i++) {
            View row = discover.recyclerView.getChildAt(i);
            TextView section = (TextView) row.findViewById(R.id.section_name);
            // Only section headers contain section_name. Any other row is read as a stream cell:
            // its name, then its place in brackets.
            rows.add(section != null ? section.getText().toString()
                    : text(row, R.id.streamCell_streamName) + " (" + text(row, R.id.streamcell_location) + ")");
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private View row(String name) {
        // Calling rows() first idles the looper, so the search sees fresh binds.
        rows();
        for (int i = 0; i < discover.recyclerView.getChildCount(); i++) {
            View row = discover.recyclerView.getChildAt(i);
            if (row.findViewById(R.id.streamCell_streamName) != null && text(row, R.id.streamCell_streamName).equals(name)) return row;
        }
        throw new AssertionError(name + " not in " + rows());
    }

    private int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private int subscribeIcon(String name) {
        return icon((ImageButton) row(name).findViewById(R.id.subscribe_button));
    }

    private void pullToRefresh() {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(discover.refreshLayout, "mListener")).onRefresh();
    }

    private boolean follows(String streamId) {
        // Reads the backend's own record, so the check does not rest on what the app shows.
        return backend.findUser("ada").streams.contains(streamId);
    }

    @Test
    public void tabButtonsSwitchBetweenFollowedAndNearbyStreamsInSections() throws Exception {
        openDiscover();
        // The page starts on Discover, the tab its list and subtitle show.
        assertEquals(R.drawable.discoverbuttonselected, icon(main.discoverSelector));
        main.followingSelector.performClick();
        assertEquals(Arrays.asList("Cities", "Vancouver, BC (Vancouver, BC)"), rows());
        assertEquals(app.getString(R.string.actionbar_following), main.actionBarSubtitle.getText().toString());
        assertEquals(R.drawable.followingbuttonselected, icon(main.followingSelector));

        // Nowhere has no place name: it is looked up from its position.
        showNearby();
        assertEquals(app.getString(R.string.actionbar_discover), main.actionBarSubtitle.getText().toString());
        assertEquals(R.drawable.discoverbuttonselected, icon(main.discoverSelector));
        // Row 2 is the Communities header, shown with its own image.
        assertEquals(R.drawable.section_communities, icon((ImageView) discover.recyclerView.getChildAt(2).findViewById(R.id.section_image)));
    }

    @Test
    public void aReusedRowShowsOnlyThePlaceOfTheStreamItNowShows() throws Exception {
        List<Runnable> lookups = new ArrayList<>();
        // Place lookups are collected instead of run, so they stay pending.
        ShadowPausedAsyncTask.overrideExecutor(lookups::add); // place lookups wait until run below
        openDiscover();
        main.discoverSelector.performClick();
        // While its lookup is pending, Nowhere shows an empty place.
        idleUntil(() -> rows().contains("Nowhere ()"));
        // Gastown's row is reused for Nowhere (row 3), whose place is being looked up, then for Gastown again.
        RecyclerView.ViewHolder cell = discover.recyclerView.getChildViewHolder(row("Gastown"));
        // The view type is asked for before each manual bind, in the order the RecyclerView uses.
        discover.adapter.getItemViewType(3);
        discover.adapter.bindViewHolder(cell, 3);
        // Bound to row 3, the holder shows Nowhere's empty place, not Gastown's.
        assertEquals("", text(cell.itemView, R.id.streamcell_location));
        discover.adapter.getItemViewType(4);
        discover.adapter.bindViewHolder(cell, 4);
        // The lookups run only after the holder is back on Gastown. The result for Nowhere must
        // not reach Gastown's row, so the list must still match ALL.
        lookups.forEach(Runnable::run);
        idleUntil(() -> rows().equals(ALL));
    }

    @Test
    public void pullToRefreshReloadsTheSelectedTab() throws Exception {
        openDiscover();
        showNearby();
        // A stream added after the list has loaded appears only after a refresh.
        String kits = backend.addStream("Kits", "Kitsilano, BC", 49.27, -123.15);
        pullToRefresh();
        idleUntil(() -> rows().contains("Kits (Kitsilano, BC)"));

        main.followingSelector.performClick();
        // The subscription is made through the API, outside the app, so the followed tab shows
        // Kits only after its own refresh.
        call("POST", app.getString(R.string.api_stream_subscribe), token, "id", kits);
        pullToRefresh();
        idleUntil(() -> rows().equals(Arrays.asList("Cities", "Vancouver, BC (Vancouver, BC)", "Communities", "Kits (Kitsilano, BC)")));
    }

    @Test
    public void searchFiltersTheListByName() throws Exception {
        openDiscover();
        showNearby();
        // The search ignores case, keeps only matching streams, and keeps the header of each
        // section with a match. An empty query brings back every row.
        discover.searchView.setQuery("GAS", false);
        assertEquals(Arrays.asList("Communities", "Gastown (Gastown, BC)"), rows());
        discover.searchView.setQuery("", false);
        assertEquals(ALL, rows());
    }

    @Test
    public void subscribeButtonSubscribesAndUnsubscribes() throws Exception {
        openDiscover();
        showNearby();
        assertEquals(R.drawable.post_notsubscribed, subscribeIcon("Gastown"));

        row("Gastown").findViewById(R.id.subscribe_button).performClick();
        idleUntil(() -> follows(gastown));
        assertEquals(R.drawable.post_subscribed, subscribeIcon("Gastown"));
        // Subscribing also adds the stream to the app's followed list, at index 1 after the city
        // stream.
        assertEquals("Gastown", app.getStreams().getStream(1).name);
        main.followingSelector.performClick();
        assertTrue(rows().contains("Gastown (Gastown, BC)"));

        row("Gastown").findViewById(R.id.subscribe_button).performClick();
        idleUntil(() -> !follows(gastown));
        assertEquals(R.drawable.post_notsubscribed, subscribeIcon("Gastown"));
        // Unsubscribing leaves only the city stream in the app's followed list.
        assertEquals(1, app.getStreams().getTotalStreamCount());
    }

    @Test
    public void aRowOpensStreamDetailsAndItsResultUpdatesTheRow() throws Exception {
        openDiscover();
        showNearby();
        row("Gastown").performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(StreamDetails.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(2, opened.requestCode);
        // Row 4 is Gastown's position in ALL: after Cities, Vancouver, Communities and Nowhere.
        assertEquals(4, opened.intent.getIntExtra("Row", -1));
        assertEquals(gastown, ((Stream) opened.intent.getSerializableExtra("Stream")).id);

        StreamDetails details = Robolectric.buildActivity(StreamDetails.class, opened.intent).setup().get();
        // The details view appears only after the screen has loaded, so the test waits for it
        // before subscribing.
        idleUntil(() -> details.findViewById(R.id.streamdetails_subscribe) != null);
        details.findViewById(R.id.streamdetails_subscribe).performClick();
        idleUntil(() -> follows(gastown));
        ImageButton back = (ImageButton) details.getSupportActionBar().getCustomView().findViewById(R.id.navBar_Back);
        assertNotNull(back.getDrawable());
        back.performClick();
        // The result Intent that StreamDetails set on back is handed to MainActivity, which must
        // redraw the row as subscribed.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        assertEquals(R.drawable.post_subscribed, subscribeIcon("Gastown"));
    }

    /** The followed list: a leaving stream empties and drops only its own section; an unknown stream replaces none. */
    @Test
    public void aLeavingStreamDropsOnlyItsEmptiedSection() throws Exception {
        StreamSectionList followed = new StreamSectionList();
        // "city" goes under Cities; "a" and "b" go under Communities.
        for (String id : new String[]{"city", "a", "b"}) {
            Stream s = new Stream(new JSONObject().put("id", id));
            s.section = id.equals("city") ? "Cities" : "Communities";
            followed.addStream(s);
        }
        // The city stream as parsed from a reply without its type: under the default section.
        followed.removeStream(new Stream(new JSONObject().put("id", "city")));
        // Removing the city stream empties Cities, and that section is dropped while Communities
        // keeps both of its streams.
        assertEquals(1, followed.getSectionCount());
        assertEquals("Communities", followed.sections.get(0).name);
        assertEquals(2, followed.getTotalStreamCount());
        // An id that is not in the list is not replaced, and the call returns -1.
        assertEquals(-1, followed.replaceStream(new Stream(new JSONObject().put("id", "gone"))));
    }
}
