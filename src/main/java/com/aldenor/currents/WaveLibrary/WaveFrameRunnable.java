/*
 * Animates an AnimatedWaveView by rebuilding its wave paths, invalidating it and re-posting itself
 * roughly every 16 ms while holding the view's lock.
 */
package com.aldenor.currents.WaveLibrary;

class WaveFrameRunnable implements Runnable {
    final AnimatedWaveView waveView;

    WaveFrameRunnable(final AnimatedWaveView waveView) {
        this.waveView = waveView;
    }

    @Override
    public void run() {
        synchronized (waveView) {
            final long beginTime = System.currentTimeMillis();
            waveView.buildWavePaths();
            waveView.invalidate();
            // A 5 ms frame waits 11 ms; a frame over 16 ms reposts at once.
            long nextFrame = 16 - (System.currentTimeMillis() - beginTime);
            waveView.postDelayed(this, nextFrame >= 0 ? nextFrame : 0);
        }
    }
}
