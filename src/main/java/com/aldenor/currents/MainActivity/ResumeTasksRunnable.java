/*
 * Resume work for MainActivity. It cancels every alarm whose PendingIntent is listed in
 * pendingIntents and empties that list. It then logs the Flurry timed event and the Facebook app
 * activation, and clears resumeStarted last.
 */
package com.aldenor.currents.MainActivity;

import android.app.AlarmManager;
import android.content.Context;

import com.aldenor.currents.R;
import com.facebook.appevents.AppEventsLogger;

class ResumeTasksRunnable implements Runnable {
    final MainActivity activity;
    ResumeTasksRunnable(MainActivity act) {
        activity = act;
    }
    @Override
    public void run() {
        // Cancel the notifications previously scheduled
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // A null list is skipped. Clearing after the cancel loop means a later run does not cancel
        // the same entries again, and ScheduleNotificationsRunnable starts refilling from empty.
        if (activity.pendingIntents != null) {
            for (int i = 0; i < activity.pendingIntents.size(); i++) {
                alarmManager.cancel(activity.pendingIntents.get(i));
            }
            activity.pendingIntents.clear();
        }

        // Flurry & Facebook analytics
        com.flurry.android.FlurryAgent.logEvent(activity.getString(R.string.flurry_main), true);
        AppEventsLogger.activateApp(activity);
        activity.resumeStarted = false;
    }
}
