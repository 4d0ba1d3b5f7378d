/*
 * Posts one system notification per call through a single shared instance. Its counter gives each
 * notification its own id, so a new message adds a notification instead of replacing the last. On
 * Android 8 and later the channel is registered before the builder is made with it.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts a notification for a message that arrives while the app is open; tapping it brings the
 * app to the front.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "messages";
    private static final NotificationHelper INSTANCE = new NotificationHelper();

    /**
     * Starts at 1 and grows by one per notification; it lives only as long as the process, so ids
     * start over after a restart.
     */
    private int nextId = 1;

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    public void showNotification(Context context, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering a channel that already exists with the same values does nothing, so this
            // call can run every time.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
            // PendingIntent, refreshed with the latest launch intent.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(content)
                .setAutoCancel(true);
        manager.notify(nextId++, builder.build());
    }
}
