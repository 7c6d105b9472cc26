/*
 * Robolectric tests of PublicProfile. openRiversProfile builds a second account with a profile and
 * two posts and fetches it as a User through the API as the signed-in account. It then starts the
 * screen with that User extra and waits for the header plus two rows per post. row and text read
 * laid-out rows by adapter position, newest post first. The tests check the header, vote through
 * the list against the backend, and feed PostActivity results back to see the list update a post
 * or drop one.
 */
package com.aldenor.currents.MainActivity.Me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldenor.currents.AppTestBase;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.DataTypes.User;
import com.aldenor.currents.PostView.PostActivity;
import com.aldenor.currents.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Another user's profile and posts, opened as the feed, a post or a mention opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PublicProfileTest extends AppTestBase {
    /**
     * These hold the tokens of the signed-in viewer and of the profile's owner.
     */
    String me, river;
    PublicProfile screen;

    /** Signs "me" in, lets "river" post twice in the city's stream and opens river's profile. */
    void openRiversProfile() throws Exception {
        me = signIn("me");
        river = signUp("river", "secret1");
        // Only river follows the city, and its posts go into that stream.
        String stream = new JSONObject(call("GET", "/cities/get", river, "name", "Vancouver, BC", "latitude", "49.28", "longitude", "-123.12")).getString("streamId");
        call("POST", app.getString(R.string.api_user_update), river, "name", "River Song", "description", "Always upstream");
        for (String text : new String[]{"first", "second"})
            call("POST", app.getString(R.string.api_post_create), river, "streamId", stream, "status", text, "latitude", "0", "longitude", "0", "locationSet", "false", "mediaId", "");
        // The User is built from the API reply, as the app would pass it.
        User user = new User(new JSONObject(call("GET", app.getString(R.string.api_user_get), me, "screenName", "river")));
        screen = Robolectric.buildActivity(PublicProfile.class, new Intent(app, PublicProfile.class).putExtra("User", user)).setup().get();
        // Five children are expected: the header, then a header and a body for each of the two
        // posts.
        idleUntil(() -> screen.list.getChildCount() == 5);
    }

    View row(int position) {
        RecyclerView.ViewHolder holder = screen.list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersProfileAndPostsWithThePostActions() throws Exception {
        openRiversProfile();
        assertEquals("river", screen.getSupportActionBar().getTitle());
        assertEquals("River Song", text(0, R.id.profile_name));
        assertEquals("Always upstream", text(0, R.id.profile_bio));
        assertEquals("2 Posts", text(0, R.id.profile_currents));
        // Edit and share are hidden because the profile is not the viewer's own.
        assertEquals(View.GONE, row(0).findViewById(R.id.me_editprofile).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.me_shareprofile).getVisibility());
        assertEquals("second", text(2, R.id.postCell_text));
        assertEquals("first", text(4, R.id.postCell_text));

        row(4).findViewById(R.id.commentCell_upVoteButton).performClick();
        // Index 1 of the screen's post list is "first", the post whose body is row 4.
        String first = screen.posts.get(1).id, myId = backend.findUser("me").id;
        idleUntil(() -> backend.findPost(first).up.contains(myId));
        // The upvote gives river exactly one notification on the server.
        assertEquals(1, backend.notificationsOf("river").size());
    }

    @Test
    public void aPostOpenedFromItComesBackChanged() throws Exception {
        openRiversProfile();
        row(4).performClick();
        // The post screen is started for a result, so the test takes it from the for-result queue.
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PostActivity.class.getName(), open.intent.getComponent().getClassName());
        Post changed = (Post) open.intent.getSerializableExtra("Post");
        assertEquals("first", changed.text);
        changed.upVoteCount = 7;
        // Row 1 names "first" in the screen's list, so its body at row 4 must show the new count.
        shadowOf(screen).receiveResult(open.intent, Activity.RESULT_OK, new Intent().putExtra("Row", 1).putExtra("Post", changed));
        idleUntil(() -> "+7".equals(text(4, R.id.postCell_upVoteCount)));

        // Row 0 with GONE set removes "second", leaving the header plus one post, with "first" at
        // rows 1 and 2.
        shadowOf(screen).receiveResult(open.intent, Activity.RESULT_OK, new Intent().putExtra("Row", 0).putExtra("GONE", true));
        idleUntil(() -> screen.list.getChildCount() == 3);
        assertEquals("first", text(2, R.id.postCell_text));
    }
}
