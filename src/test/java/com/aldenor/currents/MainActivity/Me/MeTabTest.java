/*
 * Robolectric tests of the Me tab. account signs in and follows the city, and post writes through
 * the API. openMe starts MainActivity, turns to page 2, finds the MeFragment and waits until its
 * rows and user are loaded, then clears any screens started during start-up. The helpers read rows
 * by adapter position, so the tall screen qualifier keeps every row the tests use laid out. Tests
 * act through the server API or the backend directly, tap rows, and check both what the list shows
 * and what the backend records; started checks the next screen opened.
 */
package com.aldenor.currents.MainActivity.Me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldenor.currents.AppTestBase;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.DataTypes.User;
import com.aldenor.currents.MainActivity.MainActivity;
import com.aldenor.currents.MainActivity.StreamDetails.StreamDetails;
import com.aldenor.currents.PostView.PostActivity;
import com.aldenor.currents.R;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The Me tab (MainActivity's third page), run from the app's start with a signed-in account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MeTabTest extends AppTestBase {
    /**
     * These are set by account and openMe and read by the helpers, so account must run before
     * post, and openMe before any check on main.
     */
    String token, streamId;
    MainActivity main;

    /** Signs the account in and has it follow the city's stream. */
    void account(String name) throws Exception {
        token = signIn(name);
        // The reply to the city lookup carries the stream id; the coordinates passed are the
        // city's.
        streamId = new JSONObject(call("GET", "/cities/get", token, "name", "Vancouver, BC", "latitude", "49.28", "longitude", "-123.12")).getString("streamId");
    }

    /**
     * mediaId is sent as given, so callers pass "" for a post without a picture.
     */
    String post(String as, String text, String mediaId) throws Exception {
        return new JSONObject(call("POST", app.getString(R.string.api_post_create), as, "streamId", streamId, "status", text,
                "latitude", "0", "longitude", "0", "locationSet", "false", "mediaId", mediaId)).getString("id");
    }

    MeFragment openMe() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        MeFragment me = null;
        // If several MeFragment instances are present, the last one wins.
        for (Object f : main.getSupportFragmentManager().getFragments()) if (f instanceof MeFragment) me = (MeFragment) f;
        // This copy is what the lambda can capture, since me is reassigned inside the loop. If no
        // fragment was found, the wait fails on null.
        MeFragment shown = me;
        // Both a rendered row and the loaded user id are needed before tests read the header or
        // act as this user.
        idleUntil(() -> shown.recyclerView.getChildCount() > 0 && shown.currentUser.id != null);
        // Screens opened during start-up are drained so that started sees only what a test's own
        // action opens.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        return shown;
    }

    static View row(MeFragment me, int position) {
        RecyclerView.ViewHolder holder = me.recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int icon(View row) {
        // Icons are compared by resource id, because the shadow records which drawable resource
        // the image was created from.
        return shadowOf(((ImageView) row.findViewById(R.id.notificationcell_image)).getDrawable()).getCreatedFromResId();
    }

    /** Waits for the screen the last action started; returns its Intent. */
    Intent started(Class<?> screen) {
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsTheProfileHeaderFromTheServer() throws Exception {
        account("me");
        String other = signUp("other", "secret1");
        call("POST", app.getString(R.string.api_user_update), token, "name", "Mia Example", "description", "Skies and seas");
        String id = post(token, "hello", "");
        // The upvote from another account produces the counts of 1 checked below, including the
        // singular labels.
        call("POST", app.getString(R.string.api_post_upvote), other, "id", id);
        MeFragment me = openMe();
        idleUntil(() -> row(me, 0) != null && "Mia Example".equals(text(row(me, 0), R.id.profile_name)));
        View header = row(me, 0);
        assertEquals("@me", text(header, R.id.profile_username));
        assertEquals("1 Currentsy", text(header, R.id.profile_upvotes));
        assertEquals("1 Post", text(header, R.id.profile_currents));
        assertEquals("Skies and seas", text(header, R.id.profile_bio));
        assertEquals("1", main.karmaButton.getText().toString());
    }

    /** The 600 by 600 card on a screen that holds it, and a picture store, so its share thread ends with the test. */
    @Test
    @Config(qualifiers = "+xhdpi")
    public void shareButtonOpensTheProfileCard() throws Exception {
        // The leading + adds xhdpi to the class's h1600dp qualifier instead of replacing it.
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), new ByteArrayOutputStream());
        account("me");
        MeFragment me = openMe();
        row(me, 0).findViewById(R.id.me_shareprofile).performClick();
        // The card is shown as a dialog, and the latest dialog is the card just opened.
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals("@me", text(card.findViewById(R.id.share_profile_view), R.id.shareProfile_username));
        idleUntil(() -> !card.isShowing());
    }

    @Test
    public void notificationsShowOthersActsAndOpenTheirPost() throws Exception {
        account("me");
        String other = signUp("other", "secret1");
        String id = post(token, "hello", "");
        call("POST", app.getString(R.string.api_post_upvote), other, "id", id);
        call("POST", app.getString(R.string.api_comment_writecomment), other, "postId", id, "text", "nice");
        MeFragment me = openMe();
        // The list is the header plus one row per notification: the newer comment sits at 1 and
        // the upvote at 2.
        idleUntil(() -> me.recyclerView.getChildCount() == 3);
        assertEquals("other commented on your post", text(row(me, 1), R.id.notificationcell_text));
        assertEquals(R.drawable.postcomment, icon(row(me, 1)));
        assertEquals("other upvoted your post", text(row(me, 2), R.id.notificationcell_text));
        assertEquals(R.drawable.upvotecount, icon(row(me, 2)));

        row(me, 2).performClick();
        // The icon switches to its read form at once, before the server answers.
        assertEquals(R.drawable.upvotecountread, icon(row(me, 2)));
        Intent open = started(PostActivity.class);
        assertEquals(id, ((Post) open.getSerializableExtra("Post")).id);
        // The backend marks the tapped notification, at index 1 of its own list, as read, while
        // the one at index 0 stays unread.
        idleUntil(() -> backend.notificationsOf("me").get(1).read);
        assertFalse(backend.notificationsOf("me").get(0).read);
    }

    @Test
    public void aNotificationOfAnUnknownKindStillShows() throws Exception {
        account("me");
        call("POST", app.getString(R.string.api_post_upvote), signUp("other", "secret1"), "id", post(token, "hello", ""));
        // The stored kind of the single notification is changed directly in the backend, before
        // the tab loads it.
        backend.notificationsOf("me").get(0).type = 9;
        MeFragment me = openMe();
        // Two children are expected, the header and the one notification, whose text still comes
        // out as for an upvote.
        idleUntil(() -> me.recyclerView.getChildCount() == 2);
        assertEquals("other upvoted your post", text(row(me, 1), R.id.notificationcell_text));
    }

    @Test
    public void activePostsShowMyPostsWithThePostActions() throws Exception {
        account("me");
        signUp("river", "secret1");
        // The older post carries a one-byte media item, so its body row has an image to tap.
        post(token, "older", backend.addMedia(new byte[]{1}));
        String id = post(token, "newer @river", "");
        String me = backend.findUser("me").id;
        MeFragment tab = openMe();
        main.currentsSelector.performClick();
        // After the switch to active posts, the list shows the header and then two rows per post,
        // newest first: 1 and 2 for "newer", 3 and 4 for "older".
        idleUntil(() -> tab.recyclerView.getAdapter() == tab.myPostsAdapter && tab.recyclerView.getChildCount() == 5);
        assertEquals(app.getString(R.string.actionbar_activeposts), main.actionBarSubtitle.getText().toString());
        assertEquals("older", text(row(tab, 4), R.id.postCell_text));

        row(tab, 2).findViewById(R.id.commentCell_upVoteButton).performClick();
        // The count changes before the server replies; the wait below confirms the backend
        // recorded the vote.
        assertEquals("+1", text(row(tab, 2), R.id.postCell_upVoteCount));
        idleUntil(() -> backend.findPost(id).up.contains(me));
        row(tab, 2).findViewById(R.id.postCell_downVoteButton).performClick();
        assertEquals("-1", text(row(tab, 2), R.id.postCell_upVoteCount));
        // A downvote after an upvote must also remove the upvote, leaving the post at -1.
        idleUntil(() -> backend.findPost(id).down.contains(me) && backend.findPost(id).up.isEmpty());

        row(tab, 4).findViewById(R.id.postCell_image).performClick();
        assertTrue(tab.myPostsAdapter.fullscreenDialog.isShowing());
        long t = SystemClock.uptimeMillis();
        // A touch-up on the row closes the full-screen image opened above.
        row(tab, 4).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(tab.myPostsAdapter.fullscreenDialog.isShowing());
        row(tab, 4).performClick();
        Intent open = started(PostActivity.class);
        // Row 4 is the body of the second post, so the post screen is told post index 1.
        assertEquals(1, open.getIntExtra("Row", -1));
        Post changed = (Post) open.getSerializableExtra("Post");
        changed.upVoteCount = 7;
        // Returning that same row with a changed count must redraw that post's body as +7.
        shadowOf(main).receiveResult(open, android.app.Activity.RESULT_OK, new Intent().putExtra("Row", 1).putExtra("Post", changed));
        idleUntil(() -> "+7".equals(text(row(tab, 4), R.id.postCell_upVoteCount)));
        // Row 1 is the newer post's header, and its stream label opens the stream's details.
        row(tab, 1).findViewById(R.id.postHeader_stream).performClick();
        assertEquals("Vancouver, BC", ((Stream) started(StreamDetails.class).getSerializableExtra("Stream")).name);
        TextView text = row(tab, 2).findViewById(R.id.postCell_text);
        Spanned spanned = (Spanned) text.getText();
        // The @river mention is a clickable span, and calling it directly opens that user's
        // profile.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
        assertEquals("river", ((User) started(PublicProfile.class).getSerializableExtra("User")).username);
    }

    @Test
    public void aVoteOnAPostDeletedElsewhereDropsIt() throws Exception {
        account("me");
        post(token, "stays", "");
        String gone = post(token, "goes", "");
        MeFragment tab = openMe();
        main.currentsSelector.performClick();
        idleUntil(() -> tab.recyclerView.getChildCount() == 5);
        // The newer post is deleted on the server only, so the list still shows it.
        call("POST", app.getString(R.string.api_post_delete), token, "id", gone);
        // Voting on the deleted post makes the list drop it: the header and two rows remain, with
        // "stays" moved up to row 2.
        row(tab, 2).findViewById(R.id.commentCell_upVoteButton).performClick();
        idleUntil(() -> tab.recyclerView.getChildCount() == 3);
        assertEquals("stays", text(row(tab, 2), R.id.postCell_text));
    }
}
