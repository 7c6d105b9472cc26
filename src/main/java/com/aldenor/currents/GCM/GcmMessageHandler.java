package com.aldenor.currents.GCM;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.bq;
import android.support.v4.app.de_2;

import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.Login.Login;
import com.aldenor.currents.PostView.PostActivity;
import com.aldenor.currents.R;
import com.google.android.gms.a.b_2;

/**
 * Runs each push on the IntentService worker thread, one intent at a time, and builds a
 * notification that opens a post or the login screen.
 */
public class GcmMessageHandler extends IntentService {

    private Handler handler;
    public GcmMessageHandler() {
        super("GcmMessageHandler");
    }

    public void onCreate()
    {
        super.onCreate();
        // onCreate runs on the main thread, so this Handler is bound to the main looper.
        handler = new Handler();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        b_2 gcm = b_2.a(this);
        gcm.a(intent);


        String message = extras.getString("title");
        String text = extras.getString("text");



        bq mBuilder =
                new bq(this).a(R.drawable.ic_stat_currents)
                        .a(message)
                        .b(text);
        Intent i;

        // Any exception while reading the stored session falls back to opening Login.
        try {
            final AppPreferences appSession = new AppPreferences(getApplicationContext());
            if (appSession.getSessionToken() == "") {
                i = new Intent(this, Login.class);
            } else {

                String postId =  extras.getString("postId");
                // A push without a postId opens Login rather than a post.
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


        // Every notification uses request code 0 with FLAG_UPDATE_CURRENT, so they share one
        // PendingIntent and the newest extras replace earlier ones.
        PendingIntent resultPendingIntent = de_2.a(this)
                .b(i).a(0, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.a(resultPendingIntent);
        mBuilder.a(true);
        NotificationManager mNotificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        String idString = extras.getString("id");
        // Without an "id" extra no notification is posted; a non-numeric id throws
        // NumberFormatException before the call below.
        if (idString != null) {
            int mId = Integer.parseInt(extras.getString("id"));
            mNotificationManager.notify(mId, mBuilder.a());
        }
        GcmBroadcastReceiver.a(intent);
    }


}
