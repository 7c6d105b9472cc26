// Stand-in for the com.talvivel.android SDK's constants: the log levels, with their android.util.Log priority.
package com.talvivel.android;

import android.util.Log;

public class Constants {
    public enum LOG_LEVEL {
        INFO(Log.INFO), ERROR(Log.ERROR);

        final int priority;

        LOG_LEVEL(int priority) {
            this.priority = priority;
        }
    }
}
