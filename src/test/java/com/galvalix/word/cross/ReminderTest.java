/*
 * Drives the reminder path under Robolectric. A boot broadcast must leave exactly one repeating
 * alarm aimed at MyAlarmService, and firing it and running the service must post a notification
 * whose tap opens MainMenuScreen. The service must post nothing at night, before the bonus time,
 * or with notifications off. localHour fakes the hour by shifting the default time zone and
 * restoreZone undoes it, while runService runs the service and collects whatever it posted.
 */
package com.galvalix.word.cross;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galvalix.word.cross.service.MyAlarmService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reminder: BootReceiver arms the alarm, the alarm starts MyAlarmService, which posts the
 * notification when the bonus is ready, notifications are on and it is 07:00-21:00.
 * MyAlarmService reads the wall clock through Calendar.getInstance() (not a clock Robolectric
 * moves), so the tests move the local time of day through the default time zone instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * 21,600,000 ms; the boot test stores it as the interval and expects the alarm to repeat at
     * exactly this period.
     */
    private static final long SIX_HOURS = 6 * 60 * 60 * 1000L;
    /**
     * Captured when JUnit builds the instance for each test, before any localHour call changes the
     * process-wide default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // Without this the shifted zone would carry into later tests in the same JVM.
        TimeZone.setDefault(zone);
    }

    /** Picks a time zone in which the local time is now hour:xx. */
    static void localHour(int hour) {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Offset from UTC that makes local time read hour, folded into 0..23 even when the
        // difference is negative: asking for 12 at 20:xx UTC gives ((12 - 20) % 24 + 24) % 24 =
        // 16.
        int offset = ((hour - Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) % 24 + 24) % 24;
        // Offsets above 12 become their negative twin so the zone stays within GMT-11..GMT+12; 16
        // becomes -8 and formats as GMT-08:00, which reads 12:xx.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
    }

    /** The alarms that still start MyAlarmService (a cancelled PendingIntent no longer fires). */
    static List<ScheduledAlarm> reminders() {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        List<ScheduledAlarm> live = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            // A cancelled alarm or one aimed at another component is dropped, so the list only
            // holds alarms that would still start the service.
            if (!shadowOf(alarm.operation).isCanceled() && MyAlarmService.class.getName()
                    .equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                live.add(alarm);
            }
        }
        return live;
    }

    /** The alarm's first run, as local hour * 100 + minute. */
    static int localTime(ScheduledAlarm alarm) {
        Calendar at = Calendar.getInstance();
        long now = at.getTimeInMillis();
        // The first run must fall within the coming 24 hours; the second of slack allows a trigger
        // time taken just before now was read.
        assertTrue(alarm.triggerAtTime > now - 1000 && alarm.triggerAtTime <= now + 24 * 60 * 60 * 1000L);
        at.setTimeInMillis(alarm.triggerAtTime);
        // For example 13:08 encodes as 1308.
        return at.get(Calendar.HOUR_OF_DAY) * 100 + at.get(Calendar.MINUTE);
    }

    private static void boot() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // A zero-length idle runs the receiver's work already due on the main looper without
        // moving its clock.
        Run.idle(0);
    }

    private static Notification runService() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<MyAlarmService> service = Robolectric.buildService(MyAlarmService.class, started).create()
                .startCommand(0, 1);
        // Gives the service 1.5 s of looper time, after which it must have stopped itself.
        Run.idle(1500);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Null when the service posted nothing under id 1234, which the negative test relies on.
        Notification posted = shadowOf(nm).getNotification(1234);
        // Cleared so a later call in the same test cannot pick up this notification again.
        nm.cancelAll();
        return posted;
    }

    @Test
    public void afterARebootTheAlarmStartsTheServiceThatPostsTheReminder() throws Exception {
        // Noon local time lies inside the 07:00-21:00 window.
        localHour(12);
        Run.prefs().edit().putBoolean("isnotificationenabled", true).putLong("notificationinterval", SIX_HOURS).commit();
        boot();
        List<ScheduledAlarm> alarms = reminders();
        assertEquals(1, alarms.size());
        assertEquals(AlarmManager.RTC_WAKEUP, alarms.get(0).type);
        assertEquals(SIX_HOURS, alarms.get(0).interval);
        // With the clock at 12:xx the first run is expected at 13:08 local time on the same day.
        assertEquals(1308, localTime(alarms.get(0)));

        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // fireAlarm sends the alarm's PendingIntent, which queues the service start that
        // runService then picks up.
        shadowOf(am).fireAlarm(alarms.get(0));
        Notification reminder = runService();
        assertNotNull(reminder);
        assertEquals("Free bonus ready", shadowOf(reminder).getContentTitle().toString());
        assertEquals("Open your gift box and collect free coins.", shadowOf(reminder).getContentText().toString());
        // Sending the content intent must start the main menu.
        reminder.contentIntent.send();
        assertEquals(MainMenuScreen.class.getName(), Run.nextStarted().getComponent().getClassName());
    }

    @Test
    public void noReminderAtNightBeforeTheBonusIsReadyOrWhenTurnedOff() {
        Context app = RuntimeEnvironment.getApplication();
        // With the hour outside the window no notification is posted.
        localHour(2);
        app.startService(new Intent(app, MyAlarmService.class));
        assertNull(runService());

        localHour(12);
        // A bonus end one hour ahead means the bonus is not ready yet.
        Run.prefs().edit().putLong("timetillend", Calendar.getInstance().getTimeInMillis() + 60 * 60 * 1000L).commit();
        app.startService(new Intent(app, MyAlarmService.class));
        assertNull(runService());

        // Bonus ready again but notifications off: nothing is posted, and a boot arms no reminder
        // alarm.
        Run.prefs().edit().putLong("timetillend", 0).putBoolean("isnotificationenabled", false).commit();
        app.startService(new Intent(app, MyAlarmService.class));
        assertNull(runService());
        boot();
        assertTrue(reminders().isEmpty());
    }
}
