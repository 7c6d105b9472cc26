/*
 * Schedules a series of local reminder alarms from MainActivity. For each offset from 5 to 145
 * days, it builds a broadcast intent to GcmBroadcastReceiver carrying the app name as title and a
 * randomly picked message. It wraps that intent in a PendingIntent, stores it in pendingIntents so
 * ResumeTasksRunnable can cancel it, and sets a wake-up alarm. pauseStarted is cleared at the end.
 */
package com.aldenor.currents.MainActivity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.aldenor.currents.GCM.GcmBroadcastReceiver;
import com.aldenor.currents.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

class ScheduleNotificationsRunnable implements Runnable {
    final MainActivity activity;
    ScheduleNotificationsRunnable(MainActivity act) {
        activity = act;
    }
    @Override
    public void run() {
        // An anonymous ArrayList subclass filled in an instance initializer. Duplicates are kept,
        // so a message listed twice is twice as likely to be picked.
        ArrayList<String> messages = new ArrayList<String>() {{
            add("What's happening with your currents?");
            add("Awesome, see what's new with your currents");
            add("Come see what's new");
            add("It's an exciting world, come see what's happening");
            add("Just to let you know, I've been tracking a few things for you");
            add("See what's happening");
            add("Want to see the news?");
            add("To see what's new...throw another shrimp on the barbie!");
            add("Come see");
            add("New stuff is happening");
            add("Current of a great shrimp had bikini rights");
            add("Awesome, see what's new with your currents");
            add("Check this out");
            add("I found something");
            add("Come see this cool stuff");
            add("Come see what's going on with your currents");
            add("Come see what's new");
            add("It get epeca brown!");
            add("Like Managyin' And Fillin' Up The Stove");
            add("Throw Another Shrimp On The Barbie, A'Hole");
            add("Throwin' A Shrimp On The Barbie");
            add("To Make Sure None Of The Other A'Holes Steal It");
        }};
        // i takes the values 5, 10, ..., 145, which gives 29 alarms; 150 is excluded by the <
        // test.
        for (int i = 5; i < 150; i = i + 5) {
            Calendar calendar = Calendar.getInstance();
            // Adds whole days and keeps the current time of day, so i = 5 fires five days from now
            // at the same clock time.
            calendar.add(Calendar.DATE, i);
            Intent notificationIntent = new Intent(activity, GcmBroadcastReceiver.class);
            notificationIntent.putExtra("title", activity.getString(R.string.app_name));
            // A new Random is made on each pass; nextInt(size) gives an index from 0 to size - 1.
            notificationIntent.putExtra("text", messages.get(new Random().nextInt(messages.size())));
            // Sent as a string, so the receiver gets 5, 10 and so on.
            notificationIntent.putExtra("id", String.valueOf(i));
            // Request code i keeps each PendingIntent distinct. With FLAG_UPDATE_CURRENT, a later
            // run with the same i reuses that PendingIntent with new extras, so the alarm set
            // below replaces the earlier one for that day.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, i, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Requires pendingIntents to be non-null here.
            activity.pendingIntents.add(pendingIntent);
            AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm is due.
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
        activity.pauseStarted = false;
    }
}
