/*
 * A list of the four notification strings, notification_1 to notification_4 in order. They are
 * read through the scheduler's activity during construction, so that activity must already be set.
 */
package com.aldenor.currents.MainActivity;

import com.aldenor.currents.R;

import java.util.ArrayList;

class NotificationMessages extends ArrayList<String> {



    final ScheduleNotificationsRunnable scheduler;

    NotificationMessages(ScheduleNotificationsRunnable scheduler){
        super();

        this.scheduler = scheduler;


        this.add(scheduler.activity.getString(R.string.notification_1));
        this.add(scheduler.activity.getString(R.string.notification_2));
        this.add(scheduler.activity.getString(R.string.notification_3));
        this.add(scheduler.activity.getString(R.string.notification_4));

    }



}
