/*
 * Tests the post list on the main screen, reached through feed(main). It covers new and top order,
 * pull-to-refresh, the progress circle for a single stream, a start with the server down, votes, a
 * post deleted before a vote, applying PostActivity's result, full-screen images, and opening a
 * stream, an author, a mention or StreamSelection. Users join the city with joinCity, and the call
 * passing true, made last, is the user the app runs as. Each test passes openMain the number of
 * posts it seeded. In the feed, each post takes a header row and a body row: row 0 is the newest
 * post's header, and row 1 is its body.
 */
package com.aldenor.currents.MainActivity.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.DataTypes.User;
import com.aldenor.currents.MainActivity.MainActivity;
import com.aldenor.currents.MainActivity.MainScreenTestBase;
import com.aldenor.currents.MainActivity.Me.PublicProfile;
import com.aldenor.currents.MainActivity.StreamDetails.StreamDetails;
import com.aldenor.currents.NewPost.StreamSelection;
import com.aldenor.currents.PostView.PostActivity;
import com.aldenor.currents.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest extends MainScreenTestBase {

    /**
     * Returns null when the position is not laid out, so idleUntil conditions such as
     * "older".equals(...) are false instead of throwing.
     */
    private static String text(MainActivity main, int position, int id) {
        View row = row(main, position);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next for-result start and fails if there is none or it opens another screen; each
     * call uses up one start, so later calls see later starts.
     */
    private static ShadowActivity.IntentForResult started(MainActivity main, Class<?> screen) {
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time both use the uptime clock, as real touch events do.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** "other" posts "older" (upvoted) then "newer" in the city, which "me" follows on the device; returns other's token. */
    private String olderUpvotedThenNewer() throws Exception {
        String other = joinCity("other", false);
        String older = post(other, "older", null);
        post(other, "newer", null);
        // The upvote lets "older" outrank "newer" under Top, though it is older.
        call("POST", app.getString(R.string.api_post_upvote), other, "id", older);
        // "me" joins last, after the posts exist.
        joinCity("me", true);
        return other;
    }

    @Test
    public void listsNewestFirstSwitchesToTopAndReloadsOnPull() throws Exception {
        String other = olderUpvotedThenNewer();
        MainActivity main = openMain(2);
        assertEquals("newer", text(main, 1, R.id.postCell_text));
        // New chosen again before the top posts arrive: they do not replace the new list.
        main.topSelector.performClick();
        main.newSelector.performClick();
        // After the pending loads finish, the new list is still shown, so the late top result was
        // dropped.
        idleUntilLoaded();
        assertEquals("newer", text(main, 1, R.id.postCell_text));

        main.topSelector.performClick();
        idleUntil(() -> "older".equals(text(main, 1, R.id.postCell_text)));
        assertEquals(app.getString(R.string.actionbar_TOPposts), main.actionBarSubtitle.getText().toString());
        main.newSelector.performClick();
        idleUntil(() -> "newer".equals(text(main, 1, R.id.postCell_text)));
        assertEquals(app.getString(R.string.actionbar_newposts), main.actionBarSubtitle.getText().toString());

        post(other, "newest", null);
        View list = feed(main).swipeRefresh;
        touch(list, MotionEvent.ACTION_DOWN, 100, 100);
        // Sixteen moves of 50 px take the finger from y 100 to 900, an 800 px drag that starts a
        // refresh.
        for (int y = 150; y <= 900; y += 50) touch(list, MotionEvent.ACTION_MOVE, 100, y);
        touch(list, MotionEvent.ACTION_UP, 100, 900);
        // The gesture alone sets the refreshing state, but the listener that loads is not called
        // until the animation ends.
        assertTrue(feed(main).swipeRefresh.isRefreshing());
        // The spinner's animation ends in drawn frames, which the host does not draw; its end calls the listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list)).onRefresh();
        // The wait also needs the spinner stopped, so the test checks that loading ends the
        // refresh.
        idleUntil(() -> "newest".equals(text(main, 1, R.id.postCell_text)) && !feed(main).swipeRefresh.isRefreshing());
    }

    @Test
    public void aStreamsTopPostsShowTheProgressCircleUntilTheyArrive() throws Exception {
        olderUpvotedThenNewer();
        MainActivity main = openMain(2);
        PostListFragment feed = feed(main);
        // Setting the fragment's stream to the first post's stream turns it into a single-stream
        // list, which shows the progress circle for top posts.
        feed.stream = feed.newPosts.get(0).stream;
        main.topSelector.performClick();
        // The circle is shown during the click itself, before the load returns.
        assertEquals(View.VISIBLE, feed.progressBar.getVisibility());
        // a single stream's list starts with its header: row 2 is the first post's body
        idleUntil(() -> "older".equals(text(main, 2, R.id.postCell_text)));
        assertEquals(View.GONE, feed.progressBar.getVisibility());
    }

    @Test
    public void theFirstListHoldsTheRefreshLayoutWhileTheServerIsUnreachable() throws Exception {
        joinCity("me", true);
        // The backend is stopped before the activity is built, so the first load cannot reach it.
        backend.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The adapter must still hold the fragment's own refresh layout after the failed load.
        assertSame(feed(main).swipeRefresh, feed(main).postAdapter.refreshLayout);
    }

    @Test
    public void votesUpThenDownOnTheServer() throws Exception {
        String other = joinCity("other", false);
        String id = post(other, "vote on me", null);
        joinCity("me", true);
        String me = backend.findUser("me").id;
        MainActivity main = openMain(1);

        row(main, 1).findViewById(R.id.commentCell_upVoteButton).performClick();
        // The count changes to +1 at once, before the server answers, and the wait then checks the
        // server.
        assertEquals("+1", text(main, 1, R.id.postCell_upVoteCount));
        idleUntil(() -> backend.findPost(id).up.contains(me));

        row(main, 1).findViewById(R.id.postCell_downVoteButton).performClick();
        // Changing to a down-vote shows -1 (0 up, 1 down), in the ColorDownvote color.
        assertEquals("-1", text(main, 1, R.id.postCell_upVoteCount));
        assertEquals(app.getResources().getColor(R.color.ColorDownvote),
                ((TextView) row(main, 1).findViewById(R.id.postCell_upVoteCount)).getCurrentTextColor());
        // The server must move the vote, not add a second one: "me" is in down, and up is empty.
        idleUntil(() -> backend.findPost(id).down.contains(me) && backend.findPost(id).up.isEmpty());
    }

    @Test
    public void voteOnADeletedPostRemovesIt() throws Exception {
        String other = joinCity("other", false);
        post(other, "stays", null);
        String gone = post(other, "goes", null);
        joinCity("me", true);
        MainActivity main = openMain(2);
        // "goes" is deleted after the list loaded, so it still shows as the newest, with its body
        // at row 1.
        call("POST", app.getString(R.string.api_post_delete), other, "id", gone);

        row(main, 1).findViewById(R.id.commentCell_upVoteButton).performClick();
        // Two items are one post's header and body, so only "stays" is left.
        idleUntil(() -> feed(main).postAdapter.getItemCount() == 2);
        assertEquals("stays", feed(main).newPosts.get(0).text);
    }

    @Test
    public void opensAPostAndAppliesItsResult() throws Exception {
        String other = joinCity("other", false);
        post(other, "first", null);
        post(other, "second", null);
        joinCity("me", true);
        MainActivity main = openMain(2);

        // Row 3 is the body of "first", the second-newest post.
        row(main, 3).performClick();
        ShadowActivity.IntentForResult open = started(main, PostActivity.class);
        // PostActivity is started with request code 1, and Row 1 is the post's index, after
        // "second" at 0.
        assertEquals(1, open.requestCode);
        assertEquals(1, open.intent.getIntExtra("Row", -1));
        Post shown = (Post) open.intent.getSerializableExtra("Post");
        assertEquals("first", shown.text);

        // The result carries a copy with 7 up-votes, and the row at Row 1 updates to +7.
        shown.upVoteCount = 7;
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK,
                new Intent().putExtra("Row", 1).putExtra("Post", shown).putExtra("GONE", false));
        idleUntil(() -> "+7".equals(text(main, 3, R.id.postCell_upVoteCount)));

        // GONE with Row 0 removes "second", leaving only the header and body of "first".
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, new Intent().putExtra("Row", 0).putExtra("GONE", true));
        idleUntil(() -> feed(main).recyclerView.getChildCount() == 2);
        assertEquals("first", text(main, 1, R.id.postCell_text));
    }

    /** Native graphics, so the picture is a real PNG and decodes to its real size. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsAnImageFullScreenOnTapAndHold() throws Exception {
        String other = joinCity("other", false);
        post(other, "a picture", picture());
        joinCity("me", true);
        MainActivity main = openMain(1);
        PostAdapter adapter = feed(main).postAdapter;

        row(main, 1).findViewById(R.id.postCell_image).performClick();
        assertTrue(adapter.detailDialog.isShowing());
        idleUntil(() -> adapter.fullScreenImage.getDrawable() != null);
        View image = adapter.fullScreenImage;
        // A tap in the middle of the full-size image closes the dialog.
        touch(image, MotionEvent.ACTION_DOWN, image.getWidth() / 2f, image.getHeight() / 2f);
        touch(image, MotionEvent.ACTION_UP, image.getWidth() / 2f, image.getHeight() / 2f);
        idleUntil(() -> !adapter.detailDialog.isShowing());

        View body = row(main, 1);
        // A long press shows the image only until the finger lifts.
        body.performLongClick();
        assertTrue(adapter.detailDialog.isShowing());
        touch(body, MotionEvent.ACTION_UP, 10, 10);
        assertFalse(adapter.detailDialog.isShowing());
    }

    @Test
    public void opensTheStreamTheAuthorAndAMentionedUser() throws Exception {
        String other = joinCity("other", false);
        joinCity("river", false);
        post(other, "hello @river", null);
        joinCity("me", true);
        MainActivity main = openMain(1);

        row(main, 0).findViewById(R.id.postHeader_stream).performClick();
        // The stream in a post's header opens StreamDetails with the post's stream.
        assertEquals("Vancouver, BC", ((Stream) started(main, StreamDetails.class).intent.getSerializableExtra("Stream")).name);
        row(main, 0).findViewById(R.id.postHeader_nickName).performClick();
        // The name and the picture in the header both open the author's profile.
        assertEquals("other", ((User) started(main, PublicProfile.class).intent.getSerializableExtra("User")).username);
        row(main, 0).findViewById(R.id.postHeader_profilePic).performClick();
        assertEquals("other", ((User) started(main, PublicProfile.class).intent.getSerializableExtra("User")).username);

        TextView text = (TextView) row(main, 1).findViewById(R.id.postCell_text);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Only "@river" becomes a link.
        assertEquals(1, links.length);
        links[0].onClick(text);
        // The mention opens its profile later, so the test waits before reading the start.
        idleUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        assertEquals("river", ((User) started(main, PublicProfile.class).intent.getSerializableExtra("User")).username);
    }

    @Test
    public void floatingButtonOpensStreamSelectionForANewPost() throws Exception {
        String other = joinCity("other", false);
        post(other, "one", null);
        joinCity("me", true);
        MainActivity main = openMain(1);
        main.findViewById(R.id.fab).performClick();
        // StreamSelection is started with request code 50.
        assertEquals(50, started(main, StreamSelection.class).requestCode);
    }
}
