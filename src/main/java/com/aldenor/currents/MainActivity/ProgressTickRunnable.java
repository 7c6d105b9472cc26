package com.aldenor.currents.MainActivity;

class ProgressTickRunnable implements Runnable {
    final ProgressUpdateRunnable progressTask;
    ProgressTickRunnable(ProgressUpdateRunnable task) {
        progressTask = task;
    }
    @Override
    public void run() {
        // Runs on the UI thread and reads waveProgress when it runs, not when it was posted.
        progressTask.karma.waveView.setProgress(progressTask.karma.waveProgress);
    }
}
