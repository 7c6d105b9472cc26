// Stand-in for Google Cloud Messaging: the registration id is made on this machine (a random UUID,
// kept in the app's preferences, so it stays the same for this install).
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private static GoogleCloudMessaging instance;
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GoogleCloudMessaging(context);
        }
        return instance;
    }

    public synchronized String register(String... senderIds) throws IOException {
        SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.gcm", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("registration_id", id).commit();
        }
        return id;
    }

    /** A message intent without a message_type extra is a plain message ("gcm"). */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : "gcm";
    }
}
