/*
 * Tests push notifications from delivery to tap. push sends a RECEIVE broadcast to
 * GcmBroadcastReceiver, checks that it started GcmMessageHandler, runs that service's intent
 * directly, and returns the notification posted under the message id. tap sends the notification's
 * content intent and returns the activity it started. Signed in with a post id, a tap opens
 * PostActivity for that post, and each notification keeps its own post. Signed out, or without a
 * post id, a tap opens Login.
 */
package com.aldenor.currents.GCM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.aldenor.currents.AppTestBase;
import com.aldenor.currents.Login.Login;
import com.aldenor.currents.PostView.PostActivity;
import com.aldenor.currents.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends AppTestBase {

    /** A push as the platform delivers it: a RECEIVE broadcast to the receiver, then the service it starts. */
    private Notification push(String id, String postId) throws Exception {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", "Currents").putExtra("text", "river commented on your post").putExtra("id", id);
        if (postId != null) message.putExtra("postId", postId);
        new GcmBroadcastReceiver().onReceive(app, message);
        Intent started = shadowOf(app).getNextStartedService();
        // The receiver only starts the service, and the notification is posted by the service.
        assertEquals(GcmMessageHandler.class.getName(), started.getComponent().getClassName());
        // The intent service is created and its intent handled on this thread, so the notification
        // exists when the next line runs.
        Robolectric.buildIntentService(GcmMessageHandler.class, started).create().handleIntent();
        // The notification is looked up under the message id as an int, so ids must be numeric,
        // for example "11" gives 11.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(Integer.parseInt(id));
        assertNotNull(shown);
        assertEquals("river commented on your post", shown.extras.getString(Notification.EXTRA_TEXT));
        return shown;
    }

    /** Taps the notification: sends its content intent; returns the screen it starts. */
    private Intent tap(Notification shown) throws Exception {
        shown.contentIntent.send();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachPushOpensItsOwnPostWhenSignedIn() throws Exception {
        signIn("river");
        // Both notifications are posted before either is tapped. Tapping the older one must still
        // give post 4, so the newer push with post 5 does not overwrite it.
        Notification older = push("11", "4"), newer = push("12", "5");
        Intent opened = tap(older);
        assertEquals(PostActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("4", opened.getStringExtra(app.getString(R.string.postID)));
        assertEquals("5", tap(newer).getStringExtra(app.getString(R.string.postID)));
    }

    @Test
    public void aPushOpensLoginWhenSignedOutOrWithoutAPost() throws Exception {
        // Nobody is signed in here, so even a push that carries a post id opens Login.
        assertEquals(Login.class.getName(), tap(push("7", "post-42")).getComponent().getClassName());
        signIn("river");
        // Signed in, but the push has no postId extra, so Login opens.
        assertEquals(Login.class.getName(), tap(push("8", null)).getComponent().getClassName());
    }
}
