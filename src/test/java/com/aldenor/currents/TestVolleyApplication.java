package com.aldenor.currents;

/** The host's part: Robolectric's device has no native library folder, which a real one always has (Fresco needs it). */
public class TestVolleyApplication extends VolleyApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getApplicationInfo().dataDir;
        super.onCreate();
    }
}
