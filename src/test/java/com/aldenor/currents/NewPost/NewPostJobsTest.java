/*
 * Drives the new-post flow end to end: a signed-in user who follows two streams opens
 * StreamSelection from the feed button, from a stream's details or from a share intent, picks a
 * stream to get NewPost, adds text, a photo and a place, and the tests then read what the backend
 * stored. The @Before method must run first, because follow() needs its token. openSelection sets
 * the shared selection field that rows() and choose() read. choose() records newPostRequest so a
 * test can hand NewPost's result back to the selection. Picture bytes are made with ImageIO and
 * served through the shadow content resolver, and servedPicture reads the stored image back to
 * check its size.
 */
package com.aldenor.currents.NewPost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldenor.currents.AppTestBase;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.HostGeocoder;
import com.aldenor.currents.MainActivity.MainActivity;
import com.aldenor.currents.MainActivity.StreamDetails.StreamDetails;
import com.aldenor.currents.R;
import com.aldenor.currents.backend.Backend;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/**
 * Choosing a stream, writing a post with a photo and a place, and publishing it. Default
 * (legacy) graphics on purpose: native graphics has no Linux Arm build, and legacy bitmaps keep
 * the sizes these tests check.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPostJobsTest extends AppTestBase {
    /**
     * Set in signedInWithTwoStreams: token authorises every API call, and musicId is the stream
     * most tests post to and count posts in.
     */
    private String token, musicId;
    /**
     * Written by openSelection and read by rows() and choose(), so openSelection must run before
     * either.
     */
    private StreamSelection selection;
    /**
     * Kept by choose() so a test can deliver NewPost's result to the selection under the same
     * request intent.
     */
    private IntentForResult newPostRequest;

    @Before
    public void signedInWithTwoStreams() throws Exception {
        // Signing in comes first because follow() sends the token with its subscribe call.
        token = signIn("poet");
        musicId = follow("Music");
        // Hiking is followed so the list has a second row that the search test can filter out; its
        // id is never needed.
        follow("Hiking");
    }

    private String follow(String name) throws Exception {
        // Both streams get the same city and test coordinates, so both show up in the user's
        // selection list.
        String id = backend.addStream(name, "Vancouver", LATITUDE, LONGITUDE);
        call("POST", app.getString(R.string.api_stream_subscribe), token, "id", id);
        return id;
    }

    /** The texts of the rows StreamSelection shows: stream names and section headers. */
    private List<String> rows() {
        List<String> texts = new ArrayList<>();
        // Only attached child views are read, so the indexes collected here match getChildAt in
        // choose().
        for (int i = 0; i < selection.streamList.getChildCount(); i++) {
            View row = selection.streamList.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.streamCell_streamName);
            // A row without streamCell_streamName is read as a section header through
            // section_name, so headers such as "Selected Current" appear among the texts.
            texts.add(String.valueOf((name != null ? name : (TextView) row.findViewById(R.id.section_name)).getText()));
        }
        return texts;
    }

    private void openSelection(Intent intent) {
        selection = Robolectric.buildActivity(StreamSelection.class, intent).setup().get();
        // Music is always followed, so its row showing means the list has loaded.
        idleUntil(() -> rows().contains("Music"));
    }

    /** Taps the stream's row; returns the NewPost it starts. */
    private NewPost choose(String stream) {
        // lastIndexOf taps the stream's last row when its name appears more than once in the list.
        selection.streamList.getChildAt(rows().lastIndexOf(stream)).performClick();
        newPostRequest = shadowOf(selection).getNextStartedActivityForResult();
        // The selection must start NewPost for a result with request code 20; any other code fails
        // the test.
        assertEquals(20, newPostRequest.requestCode);
        // NewPost is built from the exact intent the selection started, so its extras carry the
        // chosen stream.
        return Robolectric.buildActivity(NewPost.class, newPostRequest.intent).setup().get();
    }

    private NewPost openNewPost() {
        openSelection(new Intent(app, StreamSelection.class));
        return choose("Music");
    }

    private static byte[] jpeg(int width, int height) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // An all-black RGB picture; only its width and height matter to the checks.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", bytes);
        return bytes.toByteArray();
    }

    /** A picture another app's content provider offers. */
    private Uri provided(byte[] picture) {
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registering the bytes under this content URI makes the shadow resolver return them to
        // whoever opens the URI, as another app's provider would.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
        return uri;
    }

    /** Waits until the app's post is stored; returns it (the stream's newest post). */
    private Backend.Post postedTo(String streamId, int before) {
        // Polls until the stream holds more posts than before the submit, then demands exactly one
        // more, so a double post fails; index 0 is taken as the newest. With before = 1, the count
        // must reach 2.
        idleUntil(() -> backend.postsOf(streamId).size() > before);
        assertEquals(before + 1, backend.postsOf(streamId).size());
        return backend.postsOf(streamId).get(0);
    }

    /** The size of the picture the backend serves with the post, as "width x height". */
    private String servedPicture(Backend.Post post) throws Exception {
        // The post is fetched through the API and media.original is loaded with ImageIO, so the
        // size checked is the uploaded file's, not NewPost's preview.
        JSONObject json = new JSONObject(call("GET", app.getString(R.string.api_post_get), token, "id", post.id));
        BufferedImage picture = ImageIO.read(new URL(json.getJSONObject("media").getString("original")));
        return picture.getWidth() + "x" + picture.getHeight();
    }

    private static void type(NewPost post, String text) {
        ((EditText) post.findViewById(R.id.post_box)).setText(text);
    }

    /** Taps the image picker and one of its dialog's buttons; returns the chooser started. */
    private static IntentForResult pick(NewPost post, int button) {
        assertNotNull(((ImageButton) post.findViewById(R.id.post_imagepicker)).getDrawable());
        post.findViewById(R.id.post_imagepicker).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // The chooser may start after the click returns, so the test waits with peek, which leaves
        // it queued, before taking it.
        idleUntil(() -> shadowOf(post).peekNextStartedActivityForResult() != null);
        return shadowOf(post).getNextStartedActivityForResult();
    }

    @Test
    public void feedButtonListsTheStreamsSearchableAndOpensNewPostForTheChosenOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The feed's floating button must start StreamSelection for a result with request code 50,
        // and that same intent opens the selection.
        main.findViewById(R.id.fab).performClick();
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(50, started.requestCode);
        openSelection(started.intent);
        assertTrue(rows().contains("Hiking"));

        // Passing false only filters, without submitting. The list updates asynchronously, so the
        // test waits for Hiking to drop out before checking that Music stays.
        selection.searchView.setQuery("Mus", false);
        idleUntil(() -> !rows().contains("Hiking"));
        assertTrue(rows().contains("Music"));
        NewPost post = choose("Music");
        assertEquals("Music", ((TextView) post.findViewById(R.id.streamName)).getText().toString());
    }

    @Test
    public void streamDetailsButtonOffersItsStreamFirst() throws Exception {
        JSONArray streams = new JSONArray(call("GET", app.getString(R.string.api_streams_user), token));
        // Index 1 is taken to be Hiking, the second stream followed in setup.
        Stream hiking = new Stream(streams.getJSONObject(1));
        StreamDetails details = Robolectric.buildActivity(StreamDetails.class,
                new Intent(app, StreamDetails.class).putExtra("Stream", hiking)).setup().get();
        details.findViewById(R.id.fab).performClick();
        IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(50, started.requestCode);
        openSelection(started.intent);
        // Opened from a stream's details, the selection leads with a "Selected Current" header and
        // then that stream, before the rest of the list.
        assertEquals(Arrays.asList("Selected Current", "Hiking"), rows().subList(0, 2));

        // Child 1 is the stream under that header; tapping it sends that Stream as the extra
        // NewPost is started with.
        selection.streamList.getChildAt(1).performClick();
        Stream chosen = (Stream) shadowOf(selection).getNextStartedActivityForResult().intent.getSerializableExtra("Stream");
        assertEquals("Hiking", chosen.name);
    }

    @Test
    public void sharedTextIsPostedWithoutAPlaceAndClosesTheSelection() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Hello rivers");
        // The class name comes from whichever activity resolves the share intent, as the system
        // would pick it.
        send.setClassName(app, app.getPackageManager().resolveActivity(send, 0).activityInfo.name);
        openSelection(send);
        NewPost post = choose("Music");
        assertEquals("Hello rivers", post.postBox.getText().toString());
        // The counter shows characters used out of 400: "Hello rivers" has 12 characters.
        assertEquals("12/400", post.counterView.getText().toString());

        post.finishButton.performClick();
        Backend.Post stored = postedTo(musicId, 0);
        assertEquals("Hello rivers", stored.text);
        // A post without a chosen place still carries the test's LATITUDE and LONGITUDE, but with
        // locationSet false and no media.
        assertFalse(stored.locationSet);
        assertEquals(LATITUDE, stored.latitude, 1e-6);
        assertEquals(LONGITUDE, stored.longitude, 1e-6);
        assertNull(stored.mediaId);
        // The upload may end before NewPost finishes, so the test waits for finishing before
        // reading its result code.
        idleUntil(post::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());

        // Hands NewPost's RESULT_OK back to the selection under the request choose() recorded; the
        // selection then closes with RESULT_OK as well.
        shadowOf(selection).receiveResult(newPostRequest.intent, Activity.RESULT_OK, shadowOf(post).getResultIntent());
        assertTrue(selection.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selection).getResultCode());
    }

    @Test
    public void sharedImageIsUploadedAndPosted() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, provided(jpeg(40, 20)));
        send.setClassName(app, app.getPackageManager().resolveActivity(send, 0).activityInfo.name);
        openSelection(send);
        NewPost post = choose("Music");
        // The shared image starts uploading when NewPost opens; the text is typed only once
        // imageUploaded is true.
        idleUntil(() -> post.imageUploaded);
        type(post, "Look");

        post.finishButton.performClick();
        Backend.Post stored = postedTo(musicId, 0);
        assertEquals("Look", stored.text);
        assertEquals("40x20", servedPicture(stored));
    }

    @Test
    public void galleryPhotoAndMapPlaceArePostedFirstInTheFeed() throws Exception {
        // Another user posts to Music first, so the feed check at the end can show that the new
        // post comes before it.
        String other = signUp("skipper", "secret1");
        call("POST", app.getString(R.string.api_stream_subscribe), other, "id", musicId);
        String earlier = new JSONObject(call("POST", app.getString(R.string.api_post_create), other,
                "streamId", musicId, "status", "Earlier", "latitude", "0", "longitude", "0", "locationSet", "false")).getString("id");
        NewPost post = openNewPost();
        // Submit stays disabled until there is text; "Sunset at the pier" has 18 characters, hence
        // 18/400.
        assertFalse(post.finishButton.isEnabled());
        type(post, "Sunset at the pier");
        assertTrue(post.finishButton.isEnabled());
        assertEquals("18/400", post.counterView.getText().toString());

        IntentForResult gallery = pick(post, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(post).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(provided(jpeg(40, 20))));
        idleUntil(() -> post.imageUploaded);
        assertEquals(View.VISIBLE, post.postImage.getVisibility());
        // Legacy graphics keep the decoded bitmap at the source's 40 pixels, so the preview width
        // matches the picture.
        assertEquals(40, ((BitmapDrawable) post.postImage.getDrawable()).getBitmap().getWidth());

        post.locationButton.performClick();
        IntentForResult mapRequest = shadowOf(post).getNextStartedActivityForResult();
        // A SelectLocation that is only created, before any map is ready, must still finish with
        // the test's LATITUDE, so finishing early is checked first.
        SelectLocation early = Robolectric.buildActivity(SelectLocation.class, mapRequest.intent).create().get();
        early.findViewById(R.id.selectlocation_finish).performClick();
        assertEquals(LATITUDE, shadowOf(early).getResultIntent().getDoubleExtra("Latitude", 0), 1e-6);
        // A second, fully set-up instance is used for the real choice; it waits until its map
        // reports an initial selectedLocation.
        SelectLocation map = Robolectric.buildActivity(SelectLocation.class, mapRequest.intent).setup().get();
        idleUntil(() -> map.selectedLocation != null);
        Address pier = new Address(Locale.CANADA);
        pier.setAddressLine(0, "1661 Duranleau St, Vancouver");
        // The host geocoder is given one address, so the dragged place gets a name the test can
        // wait for.
        HostGeocoder.places = Collections.singletonList(pier);
        // The drag moves the camera; the new target must differ from LATITUDE by more than 0.001
        // degrees.
        drag(map.findViewById(R.id.map));
        idleUntil(() -> "1661 Duranleau St, Vancouver".equals(map.locationNameView.getText().toString()));
        LatLng[] camera = new LatLng[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(m -> camera[0] = m.getCameraPosition().target);
        idleUntil(() -> camera[0] != null);
        assertTrue(Math.abs(camera[0].latitude - LATITUDE) > 1e-3);
        map.findViewById(R.id.selectlocation_finish).performClick();
        // SelectLocation's own result code and intent are passed to NewPost unchanged.
        shadowOf(post).receiveResult(mapRequest.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        post.finishButton.performClick();
        // before is 1 because of the other user's earlier post.
        Backend.Post stored = postedTo(musicId, 1);
        assertEquals("Sunset at the pier", stored.text);
        assertTrue(stored.locationSet);
        // The stored place is the map camera's target after the drag, not the starting
        // coordinates.
        assertEquals(camera[0].latitude, stored.latitude, 1e-6);
        assertEquals(camera[0].longitude, stored.longitude, 1e-6);
        assertEquals("40x20", servedPicture(stored));
        // The new-posts feed must list newest first: the new post at index 0 and the earlier one
        // at index 1.
        JSONArray feed = new JSONArray(call("GET", app.getString(R.string.api_feed_new), token));
        assertEquals(stored.id, feed.getJSONObject(0).getString("id"));
        assertEquals(earlier, feed.getJSONObject(1).getString("id"));
    }

    @Test
    public void cameraPhotoIsTurnedUprightAndPostedWhenItsUploadEnds() throws Exception {
        NewPost post = openNewPost();
        type(post, "Tall");
        IntentForResult camera = pick(post, DialogInterface.BUTTON_POSITIVE);
        // The camera intent names the output file through EXTRA_OUTPUT, and the test writes the
        // shot there itself.
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(shot.getPath())) {
            out.write(jpeg(40, 20));
        }
        ExifInterface exif = new ExifInterface(shot.getPath());
        // EXIF orientation marks the shot as rotated 90 degrees, so an upright copy swaps its
        // sides: 40x20 becomes 20x40.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        shadowOf(post).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // Right after the result, the upload has not ended; the submit that follows must wait for
        // it and post once it ends.
        assertFalse(post.imageUploaded);

        post.finishButton.performClick();
        Backend.Post stored = postedTo(musicId, 0);
        assertEquals("Tall", stored.text);
        assertEquals("20x40", servedPicture(stored));
    }

    /** A second photo replaces an uploaded one; a submit during its upload posts once, with it. */
    @Test
    public void aSecondPhotoSubmittedDuringItsUploadIsPostedOnce() throws Exception {
        NewPost post = openNewPost();
        type(post, "Second thoughts");
        IntentForResult gallery = pick(post, DialogInterface.BUTTON_NEGATIVE);
        shadowOf(post).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(provided(jpeg(40, 20))));
        idleUntil(() -> post.imageUploaded);
        gallery = pick(post, DialogInterface.BUTTON_NEGATIVE);
        shadowOf(post).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(provided(jpeg(30, 30))));
        // The submit comes right after the second picture arrives, so it overlaps that picture's
        // upload.
        post.finishButton.performClick();
        idleUntil(post::isFinishing);
        // Exactly one post must exist, and it must carry the 30x30 picture, not the first 40x20
        // one.
        assertEquals(1, backend.postsOf(musicId).size());
        assertEquals("30x30", servedPicture(backend.postsOf(musicId).get(0)));
    }

    @Test
    public void closeHidesTheKeyboardAndLeavesWithoutPosting() {
        NewPost post = openNewPost();
        type(post, "Never mind");
        InputMethodManager keyboard = (InputMethodManager) post.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The box is focused and the keyboard shown first, so the close button has a visible
        // keyboard to hide.
        post.postBox.requestFocus();
        keyboard.showSoftInput(post.postBox, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        ArrayList<View> close = new ArrayList<>();
        // The toolbar's back arrow is found by its desc_back content description rather than by an
        // id.
        post.findViewById(R.id.toolbar).findViewsWithText(close, post.getString(R.string.desc_back), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(post.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(post).getResultCode());
        assertTrue(backend.postsOf(musicId).isEmpty());
    }

    /** Drags the view from its centre 60 px right and 80 px down, as a finger would. */
    private static void drag(View view) {
        // All three events share the down time t, as one gesture must. The move and the up arrive
        // 50 ms and 100 ms later at the same offset point, so the view sees one drag that ends
        // where it stopped.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + 60, y + 80, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + 60, y + 80, 0));
    }
}
