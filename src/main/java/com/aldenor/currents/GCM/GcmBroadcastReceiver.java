/*
 * Redirects every intent it receives to the GcmMessageHandler service and starts that service as
 * wakeful, so the device stays awake until the service finishes.
 */
package com.aldenor.currents.GCM;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives GCM pushes and the local reminder alarms, and hands each to GcmMessageHandler while
 * holding a wake lock; the handler releases it with completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Changes only the target of the same intent, so its action and extras reach the handler
        // unchanged.
        intent.setComponent(new ComponentName(context.getPackageName(), GcmMessageHandler.class.getName()));
        startWakefulService(context, intent);
    }
}
