/*
 * Checks the daily alarms set on the first launch and on each boot, and the notification an alarm
 * posts for the active project and task. It also checks that opening that notification lands on
 * the project's tasks. Alarms are read from Robolectric's ShadowAlarmManager, and notifications
 * from the NotificationManager's shadow.
 */
package com.cydenex.corp.winder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReminderTest extends WinderRun {

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The hours of the scheduled daily alarms, each taken off the schedule. */
    static List<Integer> takeDailyAlarmHours() {
        // getNextScheduledAlarm removes each alarm it returns, so the loop ends when the schedule
        // is empty. A later call sees only alarms set since then. Hours come back in the order the
        // shadow returns the alarms.
        List<Integer> hours = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm; (alarm = alarms().getNextScheduledAlarm()) != null; ) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            hours.add(at.get(Calendar.HOUR_OF_DAY));
        }
        return hours;
    }

    @Test
    public void theFirstLaunchAndEachBootSetTheDailyAlarmsAndAnAlarmRemindsOfTheActiveTask() {
        openList();
        // The first launch schedules three daily alarms, at 7, 11 and 19 o'clock.
        assertEquals(List.of(7, 11, 19), takeDailyAlarmHours());
        MainActivity main = openList();
        // A second launch adds no alarms.
        assertEquals(List.of(), takeDailyAlarmHours());
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
        // A boot broadcast schedules three alarms, the last one at 18 rather than 19.
        assertEquals(List.of(7, 11, 18), takeDailyAlarmHours());

        main.findViewById(R.id.btnFabAdd).performClick();
        AddProjectActivity add = next(AddProjectActivity.class);
        ((EditText) add.findViewById(R.id.edtProjectName)).setText("Winder");
        add.findViewById(R.id.btnAddProject).performClick();
        // Makes the new project active, opens it, adds Draw icons and taps it so that it becomes
        // the active task.
        item(main, R.id.reView, 0).findViewById(R.id.imgActive).performClick();
        item(main, R.id.reView, 0).performClick();
        ProjectDetailActivity detail = next(ProjectDetailActivity.class);
        ((EditText) detail.findViewById(R.id.edtTask)).setText("Draw icons");
        detail.findViewById(R.id.btnAddTask).performClick();
        item(detail, R.id.rvTasks, 0).performClick();
        closeAll();

        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
        // peek leaves the alarm on the schedule and fires the first alarm scheduled by the boot.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        idle(0);
        List<Notification> posted = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Winder", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("Draw icons", shadowOf(posted.get(0)).getContentText().toString());

        // The detail activity is started from the last intent saved in the notification's
        // PendingIntent.
        Intent[] opened = shadowOf(posted.get(0).contentIntent).getSavedIntents();
        ProjectDetailActivity fromReminder = (ProjectDetailActivity) start(opened[opened.length - 1]);
        assertEquals("Winder", fromReminder.getTitle().toString());
        item(fromReminder, R.id.rvTasks, 0).performClick();
        assertEquals("Draw icons", row("select task_description from tasks where active = 1")[0]);
    }

    @Test
    public void noReminderIsPostedWithoutAnActiveProject() {
        openList();
        // An active task name alone, with no active project, must not lead to a notification.
        AppPrefs.getInstance(app()).setActiveTaskName("Draw icons");
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        idle(0);
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
    }
}
