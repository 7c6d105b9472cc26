/*
 * Posted to the UI thread once a screenshot share has been prepared; it hides the activity's share
 * dialog and its progress bar.
 */
package com.aldenor.currents.MainActivity;

import android.view.View;

class ShareDoneRunnable implements Runnable {
    final ShareScreenshotRunnable task;
    ShareDoneRunnable(ShareScreenshotRunnable shareTask) {
        task = shareTask;
    }
    @Override
    public void run() {
        task.activity.shareDialog.hide();
        task.activity.progressBar.setVisibility(View.GONE);
    }
}
