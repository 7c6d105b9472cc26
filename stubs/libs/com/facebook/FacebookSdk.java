// Stand-in for the Facebook SDK's entry point. The stand-in SDK needs no set-up, so initialising
// it is only logged.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    public static synchronized void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "sdkInitialize " + context.getPackageName());
    }
}
