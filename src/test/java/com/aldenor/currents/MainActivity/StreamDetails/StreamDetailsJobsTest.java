/*
 * Tests the screen for a single stream. It covers the header's name, location and subscribe state,
 * the new and top orders, refresh, subscribe toggling, votes, opening a post, profiles and
 * mentions, full-screen photos, the floating button and the result returned on back. Each test
 * seeds the test backend through HTTP calls, then drives views directly. texts() idles the main
 * looper before it reads, and row() uses it before fetching an adapter position. Position 0 is the
 * stream header, and each post then takes a header row and a body row, so bodies sit at 2 and 4.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldenor.currents.AppTestBase;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.MainActivity.Me.PublicProfile;
import com.aldenor.currents.NewPost.StreamSelection;
import com.aldenor.currents.PostView.PostActivity;
import com.aldenor.currents.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * A 1000dp-tall screen lets the header and both posts' rows be laid out together, so
 * findViewByPosition finds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class StreamDetailsJobsTest extends AppTestBase {
    /**
     * Opened by openStream() or by a test itself; every helper below reads it.
     */
    private StreamDetails details;
    /**
     * token is ada's session, bob is bob's token, streamId is the city stream and first is the id
     * of bob's first post.
     */
    private String token, bob, streamId, first;

    /** The user follows the city's stream, where bob posted twice and cy upvoted the first post; StreamDetails opened as a Discover row opens it. */
    private void openStream() throws Exception {
        token = signIn("ada");
        // The city call returns the stream's JSON, and its streamId is the stream every post here
        // goes to.
        streamId = new JSONObject(call("GET", "/cities/get", token, "name", "Vancouver, BC", "latitude", "49.28", "longitude", "-123.12")).getString("streamId");
        bob = signUp("bob", "secret1");
        first = post("first");
        post("second, hi @ada");
        // cy's upvote gives "first" one vote, so Top puts it above "second", and ada's own upvote
        // later brings it to +2.
        call("POST", app.getString(R.string.api_post_upvote), signUp("cy", "secret1"), "id", first);
        // ada follows only this stream, so index 0 of her list is it.
        Stream stream = new Stream(new JSONArray(call("GET", app.getString(R.string.api_streams_user), token)).getJSONObject(0));
        // Row 1 is echoed back in the result when the screen closes, as the back-key test checks.
        Intent start = new Intent(app, StreamDetails.class).putExtra("Row", 1).putExtra("Stream", stream);
        details = Robolectric.buildActivity(StreamDetails.class, start).setup().get();
        // Opening is done only when both post bodies are on screen.
        idleUntil(() -> texts().size() == 2);
    }

    private String post(String text) throws Exception {
        // Posts as bob at the city's coordinates and returns the new post's id.
        return new JSONObject(call("POST", app.getString(R.string.api_post_create), bob, "streamId", streamId, "status", text,
                "latitude", "49.28", "longitude", "-123.12", "locationSet", "false")).getString("id");
    }

    /** The post texts the list shows, top to bottom. */
    private List<String> texts() {
        // Runs pending main-thread work so adapter changes are laid out before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < details.recyclerView.getChildCount(); i++) {
            TextView text = (TextView) details.recyclerView.getChildAt(i).findViewById(R.id.postCell_text);
            // Header rows have no postCell_text, so only post bodies are counted.
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The list's row at that adapter position. */
    private View row(int position) {
        // Called for its idle alone; findViewByPosition returns null for a position not laid out.
        texts();
        return details.recyclerView.getLayoutManager().findViewByPosition(position);
    }

    private String text(int id) {
        // Reads from row 0, the stream header.
        return ((TextView) row(0).findViewById(id)).getText().toString();
    }

    private boolean follows() {
        // Reads the backend's record, not the app's, so it shows what the server applied.
        return backend.findUser("ada").streams.contains(streamId);
    }

    @Test
    public void showsTheStreamHeaderAndItsPostsNewAndTopWithPullToRefresh() throws Exception {
        openStream();
        assertEquals("Vancouver, BC", text(R.id.streamdetails_name));
        assertEquals("Vancouver, BC", text(R.id.streamdetails_location));
        // The label reads "subscribed" because the city call left ada following the stream.
        assertEquals(app.getString(R.string.streamSubscribed), text(R.id.streamdetails_subscribe));
        assertEquals(Arrays.asList("second, hi @ada", "first"), texts());

        details.topSelector.performClick();
        // Top order puts "first" (1 vote) ahead of "second" (0).
        idleUntil(() -> texts().equals(Arrays.asList("first", "second, hi @ada")));
        assertEquals(app.getString(R.string.actionbar_TOPposts), details.actionBarSubtitle.getText().toString());

        details.newSelector.performClick();
        // The new list is back after only a looper idle, with no wait for a load.
        assertEquals(Arrays.asList("second, hi @ada", "first"), texts());
        post("third");
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(details.swipeRefresh, "mListener")).onRefresh();
        idleUntil(() -> texts().equals(Arrays.asList("third", "second, hi @ada", "first")));
    }

    @Test
    public void headerSubscribesAndUnsubscribes() throws Exception {
        openStream();
        row(0).findViewById(R.id.streamdetails_subscribe).performClick();
        // ada starts subscribed, so the first tap unsubscribes.
        idleUntil(() -> !follows());
        assertEquals(app.getString(R.string.streamUnsubscribed), text(R.id.streamdetails_subscribe));

        row(0).findViewById(R.id.streamdetails_subscribe).performClick();
        idleUntil(this::follows);
        assertEquals(app.getString(R.string.streamSubscribed), text(R.id.streamdetails_subscribe));
        // After resubscribing, the app's own stream list also holds this stream at index 0.
        assertEquals(streamId, app.getStreams().getStream(0).id);
    }

    @Test
    public void postActionsVoteAndOpenThePostAndProfiles() throws Exception {
        openStream();
        String ada = backend.findUser("ada").id;
        // row 2 is the body of the newest post ("second"), row 4 that of "first"
        row(4).findViewById(R.id.commentCell_upVoteButton).performClick();
        // ada's up-vote joins cy's, so the count reads +2.
        idleUntil(() -> backend.findPost(first).up.contains(ada));
        assertEquals("+2", ((TextView) row(4).findViewById(R.id.postCell_upVoteCount)).getText().toString());
        row(4).findViewById(R.id.postCell_downVoteButton).performClick();
        idleUntil(() -> backend.findPost(first).down.contains(ada));
        assertFalse(backend.findPost(first).up.contains(ada));
        // Switching to a down-vote removes ada from the up-votes: 1 up from cy minus 1 down from
        // ada shows +0.
        assertEquals("+0", ((TextView) row(4).findViewById(R.id.postCell_upVoteCount)).getText().toString());

        // Tapping the body at adapter position 4 opens PostActivity with "Row" 1, the post's index
        // in the list, where "second" is 0.
        row(4).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(PostActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(first, ((Post) opened.intent.getSerializableExtra("Post")).id);
        assertEquals(1, opened.intent.getIntExtra("Row", -1));
        // the post screen reports the post deleted
        shadowOf(details).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("Row", 1).putExtra("GONE", true));
        // The result with "GONE" set and Row 1 drops "first", so only "second" is left.
        assertEquals(Arrays.asList("second, hi @ada"), texts());

        // With "first" gone, row 1 is the header of "second".
        row(1).findViewById(R.id.postHeader_nickName).performClick();
        opened = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(PublicProfile.class.getName(), opened.intent.getComponent().getClassName());

        TextView second = (TextView) row(2).findViewById(R.id.postCell_text);
        ((Spanned) second.getText()).getSpans(0, second.length(), ClickableSpan.class)[0].onClick(second);
        // The profile opens later and from the application, not for a result, so the test waits
        // and reads it from the app's shadow.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(PublicProfile.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Native graphics, so the picture is a real PNG and decodes to its real size. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStreamWithoutPlaceGetsItLookedUpAndAPhotoShowsFullScreen() throws Exception {
        token = signIn("ada");
        // The stream has coordinates but no place name; the wait below covers the screen filling
        // its location in as "Vancouver, BC".
        streamId = backend.addStream("Nowhere", null, 49.29, -123.13);
        call("POST", app.getString(R.string.api_stream_subscribe), token, "id", streamId);
        // The photo post goes into ada's own stream, with its media stored on the backend
        // beforehand.
        call("POST", app.getString(R.string.api_post_create), token, "streamId", streamId, "status", "photo",
                "latitude", "0", "longitude", "0", "mediaId", backend.addMedia(picture()));
        Stream stream = new Stream(new JSONArray(call("GET", app.getString(R.string.api_streams_user), token)).getJSONObject(0));
        // No "Row" extra, unlike opening from a list.
        details = Robolectric.buildActivity(StreamDetails.class, new Intent(app, StreamDetails.class).putExtra("Stream", stream)).setup().get();
        idleUntil(() -> texts().size() == 1 && text(R.id.streamdetails_location).equals("Vancouver, BC"));
        // Row 2 is the body of the only post.
        row(2).findViewById(R.id.postCell_image).performClick();
        assertTrue(details.fullscreenDialog.isShowing());
        ImageView full = (ImageView) details.fullscreenDialog.findViewById(R.id.fullScreen_imageView);
        idleUntil(() -> ((BitmapDrawable) full.getDrawable()).getBitmap() != null);
        // A width of 40 matches picture(), so the full-size image is the uploaded one.
        assertEquals(40, ((BitmapDrawable) full.getDrawable()).getBitmap().getWidth());
        details.fullscreenDialog.hide();
        // held down, the photo shows until the finger lifts
        row(2).performLongClick();
        assertTrue(details.fullscreenDialog.isShowing());
        // A lift at (10, 10) with zero times is enough to end the hold.
        row(2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(details.fullscreenDialog.isShowing());
    }

    private static byte[] picture() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40 × 30 bitmap compressed to PNG, which is lossless, so the quality of 100 does
        // not change it.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    @Test
    public void floatingButtonOpensStreamSelectionWithThisStream() throws Exception {
        openStream();
        details.findViewById(R.id.fab).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(StreamSelection.class.getName(), opened.intent.getComponent().getClassName());
        // StreamSelection is started with request code 50.
        assertEquals(50, opened.requestCode);
        assertEquals(streamId, ((Stream) opened.intent.getSerializableExtra("Stream")).id);
        post("third");
        // An OK result with an empty intent makes the list reload, so the post added meanwhile
        // shows and the count reaches 3.
        shadowOf(details).receiveResult(opened.intent, Activity.RESULT_OK, new Intent());
        idleUntil(() -> texts().size() == 3);
    }

    @Test
    public void votingOnAPostDeletedMeanwhileDropsIt() throws Exception {
        openStream();
        // bob deletes "first" on the server while the screen still shows it.
        call("POST", app.getString(R.string.api_post_delete), bob, "id", first);
        // The vote on the deleted post fails, and the screen removes the post from its list.
        row(4).findViewById(R.id.commentCell_upVoteButton).performClick();
        idleUntil(() -> texts().equals(Arrays.asList("second, hi @ada")));
    }

    @Test
    public void backKeyReturnsTheRowAndTheStream() throws Exception {
        openStream();
        // Unsubscribing before leaving makes the returned Stream carry isSubscribed false.
        row(0).findViewById(R.id.streamdetails_subscribe).performClick();
        details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(details.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        Intent result = shadowOf(details).getResultIntent();
        // Row is the 1 passed in when the screen opened.
        assertEquals(1, result.getIntExtra("Row", -1));
        Stream back = (Stream) result.getSerializableExtra("Stream");
        assertEquals(streamId, back.id);
        assertFalse(back.isSubscribed);
    }
}
