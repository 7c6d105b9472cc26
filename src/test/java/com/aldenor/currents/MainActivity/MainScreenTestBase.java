/*
 * Helpers shared by main screen tests. joinCity creates an account, follows the city and records
 * the city's stream id in streamId, which post then uses, so joinCity must run before post.
 * openMain waits until the feed is loaded and laid out, and feed and row read the list of the
 * first pager fragment.
 */
package com.aldenor.currents.MainActivity;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldenor.currents.AppTestBase;
import com.aldenor.currents.MainActivity.feed.PostListFragment;
import com.aldenor.currents.R;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** Accounts that follow the Vancouver stream, as a login leaves them, posts in it, and the main screen's feed. */
public abstract class MainScreenTestBase extends AppTestBase {
    /**
     * Every joinCity call overwrites this, but all calls use the same city, so the value is always
     * the same stream.
     */
    protected String streamId;

    /** Creates an account (signed in on the device if onDevice) and subscribes it to the city; returns its token. */
    protected String joinCity(String name, boolean onDevice) throws Exception {
        // Only signIn leaves the account as the device's session; signUp just registers it with a
        // fixed password.
        String token = onDevice ? signIn(name) : signUp(name, "secret1");
        streamId = new JSONObject(call("GET", "/cities/get", token, "name", "Vancouver, BC",
                "latitude", String.valueOf(LATITUDE), "longitude", String.valueOf(LONGITUDE))).getString("streamId");
        return token;
    }

    /** A post in the city's stream, with a picture when mediaId is not null; returns its id. */
    protected String post(String token, String text, String mediaId) throws Exception {
        // The request takes only strings, so a null mediaId is sent as an empty string; the
        // location is zeroed and marked as not set.
        return new JSONObject(call("POST", app.getString(R.string.api_post_create), token, "streamId", streamId,
                "status", text, "latitude", "0", "longitude", "0", "locationSet", "false",
                "mediaId", mediaId == null ? "" : mediaId)).getString("id");
    }

    /** A small PNG stored on the server as an upload stores it; returns its media id. */
    protected String picture() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return backend.addMedia(png.toByteArray());
    }

    /** Opens the main screen and waits until its feed shows that many posts. */
    protected MainActivity openMain(int posts) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each post takes two rows, a header and a body, so three posts need 6 adapter items and 6
        // laid-out children. With zero posts this waits for an empty feed.
        idleUntil(() -> feed(main).postAdapter.getItemCount() == 2 * posts && feed(main).recyclerView.getChildCount() == 2 * posts);
        return main;
    }

    protected static PostListFragment feed(MainActivity main) {
        // The pager adapter's first fragment is the feed; the cast fails if another kind of
        // fragment sits there.
        return (PostListFragment) main.pagerAdapter.fragments.get(0);
    }

    /** The feed's row at an adapter position (even: a post's header, odd: its body), or null. */
    protected static View row(MainActivity main, int position) {
        // Returns null for a position that is not laid out, for example one past the end of the
        // list.
        RecyclerView.ViewHolder holder = feed(main).recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
