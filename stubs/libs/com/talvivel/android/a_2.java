// Stand-in for the entry class of the unidentified com.talvivel.android tracking SDK (its name is
// kept as the code has it): each call is logged.
package com.talvivel.android;

import android.content.Context;

public class a_2 {
    public static void a(Context context) {
        Logger.log(Constants.LOG_LEVEL.INFO, "TalvivelApi - session start: " + context.getClass().getName());
    }

    public static void b(Context context) {
        Logger.log(Constants.LOG_LEVEL.INFO, "TalvivelApi - event: " + context.getClass().getName());
    }
}
