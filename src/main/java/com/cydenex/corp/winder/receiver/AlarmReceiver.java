/*
 * Responds to a broadcast by reminding the user of their current work. It reads the active task
 * and project names from AppPrefs and, only when both are present and non-empty, posts a
 * notification titled with the project and showing the task. Tapping the notification opens
 * ProjectDetailActivity for that project. Because the notification id is fixed at 0, each new one
 * replaces the one before.
 */
package com.cydenex.corp.winder.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.cydenex.corp.winder.AppPrefs;
import com.cydenex.corp.winder.ProjectDetailActivity;
import com.cydenex.corp.winder.R;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Extra key under which the active project name is passed to ProjectDetailActivity.
     */
    private static final String PROJECT_NAME = "project_name";

    @Override
    public void onReceive(Context context, Intent intent) {
        String activeTaskName = AppPrefs.getInstance(context).getActiveTaskName();
        String activeProjectName = AppPrefs.getInstance(context).getActiveProjectName();

        // Only display a notification if the user has an active project and an active task
        if (activeTaskName != null && activeProjectName != null &&
                !activeTaskName.isEmpty() && !activeProjectName.isEmpty()) {
            // Intent that leads to ProjectDetailActivity
            Intent notificationIntent = new Intent(context, ProjectDetailActivity.class);
            notificationIntent.putExtra(PROJECT_NAME, activeProjectName);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            // Adds the parent activities declared for ProjectDetailActivity, so Back from the
            // opened screen goes up through them rather than leaving the app.
            stackBuilder.addParentStack(ProjectDetailActivity.class);
            // Because the pending intent is requested with code 0 and FLAG_UPDATE_CURRENT, a later
            // run replaces the extras of the earlier one, so the notification always opens the
            // project that is active now.
            stackBuilder.addNextIntent(notificationIntent);

            // Tied to the notification
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

            // Built without a notification channel and with the default notification sound.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            // Building the notification
            Notification notification = builder.setContentTitle(activeProjectName)
                    .setContentText(activeTaskName)
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setTicker("New message alert")
                    .setSmallIcon(R.drawable.ic_stat_name)
                    .setContentIntent(pendingIntent)
                    .build();

            // This call has no effect when the active names are missing, since the whole block is
            // skipped.
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // id to allow for updating the notification later on
            notificationManager.notify(0, notification);
        }
    }
}
