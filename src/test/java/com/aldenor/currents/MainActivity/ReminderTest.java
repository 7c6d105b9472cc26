/*
 * Checks that pausing the main screen, for a signed-in user who has a city, schedules 29 wake-up
 * alarms about 5 to 145 days ahead. It also checks that resuming cancels them all, and that firing
 * the first alarm starts GcmMessageHandler, which posts a notification titled with the app name.
 * The test polls with idleUntil because the alarm count settles only after background work
 * finishes.
 */
package com.aldenor.currents.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.aldenor.currents.AppTestBase;
import com.aldenor.currents.GCM.GcmMessageHandler;
import com.aldenor.currents.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest extends AppTestBase {
    /**
     * One day in milliseconds (86,400,000), used to round each alarm's trigger offset to whole
     * days.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** The alarms set so far (they are set on a worker thread, so a read may meet a write: then none). */
    private static int count(ShadowAlarmManager alarms) {
        // -1 matches neither 29 nor 0, so a failed read only makes idleUntil try again.
        try { return alarms.getScheduledAlarms().size(); } catch (RuntimeException e) { return -1; }
    }

    @Test
    public void pausingSchedulesRemindersResumingCancelsThemAndOneThatFiresIsShown() throws Exception {
        String token = signIn("river");
        call("GET", "/cities/get", token, "name", "Vancouver, BC", "latitude", "49.28", "longitude", "-123.12");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Two rounds prove that a pause after a resume schedules the full set again.
        for (int round = 0; round < 2; round++) {
            // Taken before the pause, so each offset is a whole number of days plus a few
            // milliseconds, and rounding removes the extra.
            long now = System.currentTimeMillis();
            main.pause();
            idleUntil(() -> count(alarms) == 29);
            List<ScheduledAlarm> set = alarms.getScheduledAlarms();
            assertEquals(AlarmManager.RTC_WAKEUP, set.get(0).type);
            // The first alarm comes at about 5 days (5 × DAY plus a little, which rounds to 5) and
            // the last, at index 28, at about 145 days.
            assertEquals(5, Math.round((set.get(0).triggerAtTime - now) / (double) DAY));
            assertEquals(145, Math.round((set.get(28).triggerAtTime - now) / (double) DAY));
            main.resume();
            // Waiting for zero lets the next round start from an empty list, so its count of 29
            // comes only from the new pause.
            idleUntil(() -> count(alarms) == 0);
        }

        main.pause();
        idleUntil(() -> count(alarms) == 29);
        // Idling the main looper runs what the fired alarm's intent triggers, and that ends in the
        // service start read next.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmMessageHandler.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the test builds the handler and runs
        // handleIntent itself; the notification it posts has id 5.
        Robolectric.buildIntentService(GcmMessageHandler.class, started).create().handleIntent();
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(5);
        assertNotNull(shown);
        assertEquals(app.getString(R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
    }
}
