// Stand-in for Crashlytics (Fabric): the crash-report service is not on this host, so a reported
// exception is written to the device log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logException", throwable);
    }
}
