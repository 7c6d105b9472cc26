// Stand-in for the com.talvivel.android SDK's logger: writes to the device log at the given level.
package com.talvivel.android;

import android.util.Log;

public class Logger {
    public static void log(Constants.LOG_LEVEL level, String message) {
        Log.println(level.priority, "Talvivel", message);
    }
}
