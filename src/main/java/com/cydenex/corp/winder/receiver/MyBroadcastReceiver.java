/*
 * Schedules three daily repeating alarms, at 7, 11 and 18 o'clock, each firing the
 * DISPLAY_NOTIFICATION broadcast, and then records in AppPrefs that the alarms are set.
 * setNotificationAlarm works out the next time each hour occurs.
 */
package com.cydenex.corp.winder.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydenex.corp.winder.AppPrefs;

import java.util.Calendar;

public class MyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // All three alarms send this same implicit broadcast action.
        Intent notificationIntent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
        notificationIntent.addCategory("android.intent.category.DEFAULT");

        // The request codes 100, 200 and 300 keep three separate PendingIntents; with equal
        // intents and one shared code they would merge into one, and only one alarm would remain.
        PendingIntent morningBroadcast = PendingIntent.getBroadcast(context, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent afternoonBroadcast = PendingIntent.getBroadcast(context, 200, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent eveningBroadcast = PendingIntent.getBroadcast(context, 300, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        setNotificationAlarm(7, alarmManager, morningBroadcast);
        setNotificationAlarm(11, alarmManager, afternoonBroadcast);
        setNotificationAlarm(18, alarmManager, eveningBroadcast);

        // Done after scheduling so that other code can tell the alarms already exist.
        AppPrefs.getInstance(context).alarmSet();
    }

    public void setNotificationAlarm(int hour_of_day, AlarmManager alarmManager, PendingIntent pendingIntent) {
        // The alarm is set on the hour. At 09:42:10, hour 7 gives 07:00:00 today, which has
        // passed, so the alarm moves to tomorrow.
        Calendar updateTime = Calendar.getInstance();
        updateTime.setTimeInMillis(System.currentTimeMillis());
        // Milliseconds are left as they are, so the alarm keeps the current fraction of a second.
        updateTime.set(Calendar.HOUR_OF_DAY, hour_of_day);
        updateTime.set(Calendar.MINUTE, 0);
        updateTime.set(Calendar.SECOND, 0);
        // This is compared with a new Calendar rather than the earlier time, so a target equal to
        // now still counts as today.
        if (updateTime.before(Calendar.getInstance())) {
            updateTime.add(Calendar.DATE, 1);
        }

        // RTC_WAKEUP wakes the device. The inexact repeat lets the system move delivery so it can
        // group alarms together. Setting the alarm again with an equal PendingIntent replaces the
        // earlier alarm, so a repeated broadcast does not add duplicates.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
