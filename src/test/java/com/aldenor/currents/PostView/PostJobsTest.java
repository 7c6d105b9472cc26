/*
 * Exercises PostActivity, the screen for one post and its comments, with native graphics. Setup
 * signs in one user, saves them as the app's current user, signs up a second and fetches a city
 * stream's id for posts. Helpers create posts, comments and pictures through the API, then open
 * the post either with the full parsed Post, as a list row does, or with only its id, as a push
 * does. row() forces a layout of the list so view holders exist. The share tests register
 * MediaStore output streams to capture the JPEG card the share writes before the chooser starts.
 */
package com.aldenor.currents.PostView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldenor.currents.AppTestBase;
import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.DataTypes.User;
import com.aldenor.currents.MainActivity.Me.PublicProfile;
import com.aldenor.currents.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The post screen's jobs, each run on a post opened as the app opens it, against the backend stand-in.
 * Native graphics, as on a device: shown windows are visible, and Fresco's drawees load only then.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostJobsTest extends AppTestBase {
    /**
     * me and other are sign-in tokens; streamId is the city stream every post here goes to.
     */
    String me, other, streamId;

    @Before
    public void accounts() throws Exception {
        me = signIn("river");
        // Saving the signed-in user as current lets the screen tell own posts and comments from
        // others', which the delete-or-report choice depends on.
        new AppPreferences(app).saveUser(new User(new JSONObject(call("GET", app.getString(R.string.api_user_getcurrentuser), me))));
        other = signUp("lake", "secret1");
        // Asking for the city by name and coordinates returns the id of its stream.
        streamId = new JSONObject(call("GET", "/cities/get", me, "name", "Vancouver, BC", "latitude", "49.28", "longitude", "-123.12")).getString("streamId");
    }

    String post(String token, String text, String... media) throws Exception {
        // media is optional: without it an empty mediaId is sent, giving a text-only post; only
        // media[0] is used.
        return new JSONObject(call("POST", app.getString(R.string.api_post_create), token, "streamId", streamId, "status", text,
                "mediaId", media.length > 0 ? media[0] : "")).getString("id");
    }

    String comment(String token, String postId, String text) throws Exception {
        return new JSONObject(call("POST", app.getString(R.string.api_comment_writecomment), token, "postId", postId, "text", text)).getString("id");
    }

    String picture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 800x400 PNG is stored straight in the backend; the returned id is passed as a
        // post's mediaId.
        ImageIO.write(new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB), "png", png);
        return backend.addMedia(png.toByteArray());
    }

    /** Opens the post as a list does: the post parsed from the server's JSON, its user, stream and row. */
    PostActivity open(String postId) throws Exception {
        // The post is fetched and parsed as the app would, so the extras hold the same Post, user
        // and stream a list passes.
        Post post = new Post(new JSONObject(call("GET", app.getString(R.string.api_post_get), me, "id", postId)));
        Intent intent = new Intent(app, PostActivity.class)
                .putExtra("Post", post).putExtra("User", post.user).putExtra("Stream", post.stream).putExtra("Row", 3);
        PostActivity a = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        idleUntilLoaded();
        return a;
    }

    /** Opens the post as a push does: only its id. */
    PostActivity openById(String postId) {
        Intent intent = new Intent(app, PostActivity.class).putExtra(app.getString(R.string.postID), postId);
        // No waiting here: callers wait for what they need, such as the comments loading or the
        // screen finishing.
        return Robolectric.buildActivity(PostActivity.class, intent).setup().get();
    }

    static View row(PostActivity a, int position) {
        RecyclerView list = a.recyclerView;
        // Measuring at 480x4000 and laying out binds the rows the tests use; without a layout,
        // findViewHolderForAdapterPosition can return null. Row 0 is the post header and row 1 the
        // post; each comment then takes two rows, header then text, so comment n (from 0) has its
        // header at 2+2n and its text at 3+2n.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks a button of the open dialog; returns its label. */
    static String choose(int button) {
        // The latest dialog is the one just opened; its label is read to tell which action the
        // button ran, such as "Delete post" or "Report post".
        Button b = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button);
        b.performClick();
        return b.getText().toString();
    }

    /** The device's MediaStore takes the card's JPEG (Robolectric has no media provider); returns what it got. */
    ByteArrayOutputStream mediaStore() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Entry /1 is the URI the first inserted image is expected to get; the card's JPEG written
        // there lands in this buffer.
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), jpeg);
        return jpeg;
    }

    /** Waits for the share sheet and checks that it is handed the card's image. */
    static void assertSharedImage(PostActivity a, ByteArrayOutputStream jpeg) {
        // Both must hold: an activity has been started and shareDialog is no longer showing.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null && !a.shareDialog.isShowing());
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND of image/jpeg whose stream is the MediaStore entry the
        // card went to.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // A non-empty buffer shows that JPEG bytes were written, not just that the URI was passed
        // on.
        assertTrue(jpeg.size() > 0);
    }

    /**
     * Checks that the shared JPEG is the card as laid out (as wide; the host's short screen cuts the window's height),
     * each given view drawn in it over the card's plain colour.
     */
    void assertSharedCardShows(PostActivity a, ByteArrayOutputStream jpeg, int... ids) throws Exception {
        BufferedImage shared = ImageIO.read(new ByteArrayInputStream(jpeg.toByteArray()));
        // The image must be as wide as the laid-out card and at least as tall, which keeps the
        // pixel scan below inside the image.
        assertEquals(a.shareContentView.getWidth(), shared.getWidth());
        assertTrue(a.shareContentView.getHeight() <= shared.getHeight());
        int plain = app.getResources().getColor(R.color.ColorSecondary);
        for (int id : ids) {
            // Bounds come from getLeft and getTop, which are relative to the view's parent, so
            // they match image pixels for direct children of shareContentView.
            View v = a.shareContentView.findViewById(id);
            boolean drawn = false;
            for (int x = v.getLeft(); x < v.getRight(); x++) {
                for (int y = v.getTop(); y < v.getBottom(); y++) {
                    int rgb = shared.getRGB(x, y);
                    // A pixel counts as drawn when its summed red, green and blue distance from
                    // ColorSecondary exceeds 90; for example, a pixel 40 off in each channel sums
                    // to 120 and counts, while one 20 off in each sums to 60 and does not.
                    drawn |= Math.abs(Color.red(rgb) - Color.red(plain)) + Math.abs(Color.green(rgb) - Color.green(plain))
                            + Math.abs(Color.blue(rgb) - Color.blue(plain)) > 90;
                }
            }
            // The failure message is the view's resource entry name, so a blank view is named.
            assertTrue(a.getResources().getResourceEntryName(id), drawn);
        }
    }

    @Test
    public void showsThePostAndItsCommentsAndClosesWithIt() throws Exception {
        // The post mentions @river, the signed-in user; with two comments, the list has post rows
        // 0 and 1 and comment rows 2 to 5.
        String id = post(other, "Hello @river", picture());
        comment(other, id, "first");
        comment(me, id, "second");
        PostActivity a = open(id);
        idleUntil(() -> a.comments.size() == 2);
        assertEquals("Name of lake", text(row(a, 0), R.id.postHeader_name));
        assertEquals("@lake", text(row(a, 0), R.id.postHeader_nickName));
        assertEquals("Hello @river", text(row(a, 1), R.id.postCell_text));
        assertEquals("2 Comments", text(row(a, 1), R.id.postCell_commentsCount));
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.postCell_image).getVisibility());
        assertEquals("@river", text(row(a, 4), R.id.postHeader_nickName));
        assertEquals("second", text(row(a, 5), R.id.commentCell_text));
        // Back must yield a result with GONE false, the row the post came from and the post
        // itself.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent result = shadowOf(a).getResultIntent();
        // Reading with a default of true makes a missing GONE extra fail the check.
        assertFalse(result.getBooleanExtra("GONE", true));
        assertEquals(3, result.getIntExtra("Row", -1));
        assertEquals(id, ((Post) result.getSerializableExtra("Post")).id);
    }

    @Test
    public void loadsAPostByIdAndClosesOnAGoneOne() throws Exception {
        String id = post(other, "from a push");
        comment(other, id, "first");
        PostActivity a = openById(id);
        idleUntil(() -> a.comments.size() == 1);
        assertEquals("from a push", text(row(a, 1), R.id.postCell_text));
        // An unknown id makes the screen finish with GONE set to true.
        PostActivity gone = openById("999");
        idleUntil(gone::isFinishing);
        assertTrue(shadowOf(gone).getResultIntent().getBooleanExtra("GONE", false));
    }

    /** Any other error, here an expired sign-in, is reported once and leaves the post open. */
    @Test
    public void aLoadErrorIsReportedOnce() throws Exception {
        String id = post(other, "from a push");
        // The token is replaced after the post is made, so loading fails; exactly one ApiError log
        // entry must appear while the screen stays open.
        app.setToken("expired");
        PostActivity a = openById(id);
        idleUntilLoaded();
        assertFalse(a.isFinishing());
        assertEquals(1, ShadowLog.getLogsForTag("ApiError").size());
    }

    @Test
    public void writesAComment() throws Exception {
        String id = post(other, "say something");
        PostActivity a = open(id);
        View send = a.findViewById(R.id.fullpost_send);
        // Send is off while the box is empty; "nice one" has 8 characters, hence 8/400.
        assertFalse(send.isEnabled());
        ((EditText) a.findViewById(R.id.fullpost_commentbox)).setText("nice one");
        assertTrue(send.isEnabled());
        assertEquals("8/400", text(a.getWindow().getDecorView(), R.id.fullpost_commentsize));
        send.performClick();
        idleUntil(() -> a.comments.size() == 1);
        // With one comment, its text is at row 3 and the count reads in the singular; send is
        // disabled again after sending.
        assertEquals("nice one", text(row(a, 3), R.id.commentCell_text));
        assertEquals("1 Comment", text(row(a, 1), R.id.postCell_commentsCount));
        assertFalse(send.isEnabled());
        assertEquals("nice one", backend.findPost(id).comments.get(0).text);
    }

    @Test
    public void votesOnThePostAndItsComments() throws Exception {
        String id = post(other, "vote me");
        comment(other, id, "keep");
        String gone = comment(other, id, "gone soon");
        PostActivity a = open(id);
        idleUntil(() -> a.comments.size() == 2);
        String myId = backend.findUser("river").id;
        // The post row holds a view with the commentCell_upVoteButton id, which acts as its upvote
        // button.
        row(a, 1).findViewById(R.id.commentCell_upVoteButton).performClick();
        // The count changes at once, before the backend is checked; a down vote after an up vote
        // shows -1 and must move the vote from up to down on the backend.
        assertEquals("+1", text(row(a, 1), R.id.postCell_upVoteCount));
        idleUntil(() -> backend.findPost(id).up.contains(myId));
        row(a, 1).findViewById(R.id.postCell_downVoteButton).performClick();
        assertEquals("-1", text(row(a, 1), R.id.postCell_upVoteCount));
        idleUntil(() -> backend.findPost(id).down.contains(myId) && !backend.findPost(id).up.contains(myId));
        row(a, 3).findViewById(R.id.commentCell_downVoteButton).performClick();
        assertEquals("-1", text(row(a, 3), R.id.commentCell_upVoteCount));
        idleUntil(() -> backend.findPost(id).comments.get(0).down.contains(myId));
        // The second comment is deleted on the server while the screen still shows it; voting on
        // it makes the screen drop it, leaving four rows: two for the post and two for the
        // remaining comment.
        call("POST", app.getString(R.string.api_comment_delete), other, "id", gone);
        row(a, 5).findViewById(R.id.commentCell_upVoteButton).performClick();
        idleUntil(() -> a.comments.size() == 1);
        assertEquals(4, a.adapter.getItemCount());
    }

    @Test
    public void deletesOwnPostAndFlagsAnothers() throws Exception {
        String mine = post(me, "mine"), theirs = post(other, "theirs");
        PostActivity a = open(mine);
        a.findViewById(R.id.post_deleteflag).performClick();
        // On one's own post, the positive button deletes it, and the screen finishes with GONE
        // true.
        assertEquals("Delete post", choose(DialogInterface.BUTTON_POSITIVE));
        idleUntil(a::isFinishing);
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("GONE", false));
        assertNull(backend.findPost(mine));
        PostActivity b = open(theirs);
        b.findViewById(R.id.post_deleteflag).performClick();
        // On another user's post, the same button reports it, and the screen finishes.
        assertEquals("Report post", choose(DialogInterface.BUTTON_POSITIVE));
        idleUntil(b::isFinishing);
        assertTrue(backend.findPost(theirs).flaggedBy.contains(backend.findUser("river").id));
    }

    @Test
    public void commentOptionsShareDeleteOwnFlagAnothersAndCancel() throws Exception {
        String id = post(other, "talk");
        String theirs = comment(other, id, "theirs");
        comment(me, id, "mine");
        PostActivity a = open(id);
        idleUntil(() -> a.comments.size() == 2);
        // Tapping a comment row opens its options; the negative button cancels and leaves both
        // comments.
        row(a, 3).performClick();
        choose(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, a.comments.size());
        ByteArrayOutputStream jpeg = mediaStore();
        row(a, 3).performClick();
        // The neutral button shares the comment as a card holding its text.
        choose(DialogInterface.BUTTON_NEUTRAL);
        assertSharedImage(a, jpeg);
        assertEquals("theirs", text(a.shareContentView, R.id.share_text));
        row(a, 3).performClick();
        assertEquals("Report comment", choose(DialogInterface.BUTTON_POSITIVE));
        // Reporting the other user's comment also removes it from the screen's list, so "mine"
        // moves up to row 3.
        idleUntil(() -> backend.findPost(id).comments.get(0).flaggedBy.contains(backend.findUser("river").id));
        assertEquals(1, a.comments.size());
        assertEquals("mine", text(row(a, 3), R.id.commentCell_text));
        row(a, 3).performClick();
        // On one's own comment, the positive button deletes it; only the other user's comment
        // remains on the backend.
        assertEquals("Delete comment", choose(DialogInterface.BUTTON_POSITIVE));
        idleUntil(() -> backend.findPost(id).comments.size() == 1);
        assertEquals(theirs, backend.findPost(id).comments.get(0).id);
        assertEquals(0, a.comments.size());
    }

    @Test
    public void sharesThePostAsAnImage() throws Exception {
        ByteArrayOutputStream jpeg = mediaStore();
        PostActivity a = open(post(other, "share me", picture()));
        // Upvoting first makes the card read "1 Upvote".
        row(a, 1).findViewById(R.id.commentCell_upVoteButton).performClick();
        assertNotNull(((ImageButton) a.findViewById(R.id.post_share_button)).getDrawable());
        a.findViewById(R.id.post_share_button).performClick();
        assertSharedImage(a, jpeg);
        assertEquals("@lake", text(a.shareContentView, R.id.share_username));
        assertEquals("1 Upvote", text(a.shareContentView, R.id.share_upvotes));
        assertEquals("share me", text(a.shareContentView, R.id.share_text));
        // The card's image height the test expects for the 800x400 picture at this width.
        assertEquals(380, a.imageHeight);
        assertSharedCardShows(a, jpeg, R.id.share_image, R.id.share_username, R.id.share_upvotes, R.id.share_text, R.id.share_brand);
    }

    @Test
    public void sharesATextPostAsItsWholeCard() throws Exception {
        ByteArrayOutputStream jpeg = mediaStore();
        PostActivity a = open(post(other, "only words"));
        a.findViewById(R.id.post_share_button).performClick();
        assertSharedImage(a, jpeg);
        // A count of zero takes the plural label.
        assertEquals("0 Upvotes", text(a.shareContentView, R.id.share_upvotes));
        assertSharedCardShows(a, jpeg, R.id.share_username, R.id.share_upvotes, R.id.share_text, R.id.share_brand);
    }

    /** A card the MediaStore cannot store (the disk fills up) is left out; the link is still shared. */
    @Test
    public void sharesTheLinkWhenTheCardCannotBeStored() throws Exception {
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"),
                new OutputStream() {
                    @Override public void write(int b) { }
                    @Override public void close() throws IOException { throw new IOException("No space left on device"); }
                });
        PostActivity a = open(post(other, "only words"));
        a.findViewById(R.id.post_share_button).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null && !a.shareDialog.isShowing());
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser still starts, with the share link as text and no image stream.
        assertEquals("http://share.example", share.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** An image post's share shrinks the reused window; a comment's share after it still gets its full card. */
    @Test
    public void sharesACommentAfterAnImagePost() throws Exception {
        String id = post(other, "share me", picture());
        comment(other, id, "theirs");
        ByteArrayOutputStream jpeg = mediaStore();
        ByteArrayOutputStream commentJpeg = new ByteArrayOutputStream();
        // The comment's card is expected at entry /2, the next MediaStore insert, and is captured
        // separately from the post's.
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2"), commentJpeg);
        PostActivity a = open(id);
        idleUntil(() -> a.comments.size() == 1);
        // The post share fits the reused shareContentView to its image; the comment card checked
        // afterwards must again show every field.
        a.findViewById(R.id.post_share_button).performClick();
        assertSharedImage(a, jpeg);
        row(a, 3).performClick();
        choose(DialogInterface.BUTTON_NEUTRAL);
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null && !a.shareDialog.isShowing());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        assertEquals("theirs", text(a.shareContentView, R.id.share_text));
        assertSharedCardShows(a, commentJpeg, R.id.share_username, R.id.share_upvotes, R.id.share_text, R.id.share_brand);
    }

    @Test
    public void namesMentionsAndTheImageOpen() throws Exception {
        String id = post(other, "hi @river", picture());
        comment(me, id, "hello");
        PostActivity a = open(id);
        idleUntil(() -> a.comments.size() == 1);
        // The header name and the profile picture each open PublicProfile with that row's user.
        row(a, 0).findViewById(R.id.postHeader_name).performClick();
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(PublicProfile.class.getName(), profile.getComponent().getClassName());
        assertEquals("lake", ((User) profile.getSerializableExtra("User")).username);
        row(a, 2).findViewById(R.id.postHeader_profilePic).performClick();
        assertEquals("river", ((User) shadowOf(a).getNextStartedActivity().getSerializableExtra("User")).username);
        TextView text = row(a, 1).findViewById(R.id.postCell_text);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("river", ((User) shadowOf(a).getNextStartedActivity().getSerializableExtra("User")).username);
        // Tapping the image opens the full-screen dialog; once its bitmap has loaded, a photo tap
        // at the centre closes it.
        row(a, 1).findViewById(R.id.postCell_image).performClick();
        assertTrue(a.fullScreenDialog.isShowing());
        idleUntil(() -> ((BitmapDrawable) a.adapter.fullScreenImage.getDrawable()).getBitmap() != null);
        a.adapter.zoomAttacher.getOnPhotoTapListener().onPhotoTap(a.adapter.fullScreenImage, 0.5f, 0.5f);
        assertFalse(a.fullScreenDialog.isShowing());
    }
}
