package com.aldenor.currents.MainActivity;

import com.crashlytics.android.Crashlytics;

/**
 * Runs off the UI thread. Every tickMillis ms it posts one tick, until waveProgress reaches
 * waveHighLevel.
 */
class ProgressUpdateRunnable implements Runnable {
    final Karma karma;
    ProgressUpdateRunnable(Karma k) {
        karma = k;
    }
    @Override
    public void run() {
        while (karma.waveProgress < karma.waveHighLevel) {
            try {
                Thread.sleep(karma.tickMillis);
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the loop keeps running.
                Crashlytics.logException(e);
            }
            karma.runOnUiThread(new ProgressTickRunnable(this));
            karma.waveProgress++;
        }
    }
}
