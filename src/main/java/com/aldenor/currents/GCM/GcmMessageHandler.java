/*
 * Turns an incoming push message into a status-bar notification whose tap opens either the login
 * screen or a post. onHandleIntent reads title, text, postId and id from the intent extras. It
 * chooses the target activity from the stored session token and whether postId is present, wraps
 * that intent with its parent stack in a PendingIntent, and posts the notification under the
 * numeric id. It ends by calling GcmBroadcastReceiver.completeWakefulIntent with the same intent,
 * after the notification work is done.
 */
package com.aldenor.currents.GCM;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.Login.Login;
import com.aldenor.currents.PostView.PostActivity;
import com.aldenor.currents.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmMessageHandler extends IntentService {

    private Handler handler;
    public GcmMessageHandler() {
        super("GcmMessageHandler");
    }

    public void onCreate()
    {
        super.onCreate();
        handler = new Handler();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        gcm.getMessageType(intent);


        String title = extras.getString("title");
        String text = extras.getString("text");



        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_stat_currents)
                        .setContentTitle(title)
                        .setContentText(text);
        Intent i;

        // Any exception while reading the session, such as from AppPreferences, falls back to the
        // login screen, so a tap target always exists.
        try {
            final AppPreferences appSession = new AppPreferences(getApplicationContext());
            if (appSession.getToken() == "") {
                i = new Intent(this, Login.class);
            } else {

                String postId =  extras.getString("postId");
                // A session alone is not enough: without a postId there is no post to open, so the
                // login screen is used instead.
                if (postId != null) {
                    i = new Intent(this, PostActivity.class);
                    i.putExtra(getString(R.string.postID), postId);
                } else {
                    i = new Intent(this, Login.class);
                }
            }
        } catch (Exception e) {
            i = new Intent(this, Login.class);
        }


        String idString = extras.getString("id");
        // Each notification's id is its request code, so each keeps its own PendingIntent and post.
        PendingIntent resultPendingIntent = TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(i).getPendingIntent(idString != null ? Integer.parseInt(idString) : 0, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        // Auto-cancel removes the notification once it is tapped.
        mBuilder.setAutoCancel(true);
        NotificationManager mNotificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // With no id extra, no notification is shown at all, even though a PendingIntent was
        // already built with request code 0.
        if (idString != null) {
            int mId = Integer.parseInt(extras.getString("id"));
            mNotificationManager.notify(mId, mBuilder.build());
        }
        // Reached on every path through the method, after the notification has been handed to the
        // manager.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }


}
