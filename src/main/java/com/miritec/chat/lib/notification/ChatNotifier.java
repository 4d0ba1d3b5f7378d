/*
 * Every received message updates one running notification. onNewMsg records the sender, counts the
 * message and builds a notification stamped with the message time that clears itself when tapped.
 * It then posts it under one fixed id, so it replaces the previous one. The counts grow across
 * calls until reset clears them. Without a provider, only the sender name and the app icon are
 * shown.
 */
package com.miritec.chat.lib.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMMessage;

/**
 * Shows a system notification for a received chat message; the app's NotificationInfoProvider
 * gives its title, text, icon and the screen that a tap opens.
 */
public class ChatNotifier {
    /**
     * One id for every post, so each new message replaces the last notification instead of adding
     * another; it also serves as the pending intent's request code.
     */
    private static final int NOTIFY_ID = 341;

    private final Context context;
    private NotificationInfoProvider infoProvider;
    /**
     * Distinct senders since the last reset; a repeat sender adds nothing. Example: A sends two
     * messages and B one, so getLatestText receives 2 senders and 3 messages.
     */
    private final java.util.Set<String> senders = new java.util.HashSet<>();
    private int messageCount;

    public interface NotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }

    public ChatNotifier(Context context) {
        // Keeps the application context, so a notifier made from a screen does not hold on to that
        // screen.
        this.context = context.getApplicationContext();
    }

    public void setNotificationInfoProvider(NotificationInfoProvider provider) {
        infoProvider = provider;
    }

    public void onNewMsg(EMMessage message) {
        senders.add(message.getFrom());
        messageCount++;
        Notification.Builder builder = new Notification.Builder(context)
                .setWhen(message.getMsgTime())
                .setAutoCancel(true);
        if (infoProvider != null) {
            builder.setContentTitle(infoProvider.getTitle(message))
                    .setTicker(infoProvider.getDisplayedText(message))
                    .setContentText(infoProvider.getLatestText(message, senders.size(), messageCount))
                    .setSmallIcon(infoProvider.getSmallIcon(message));
            Intent intent = infoProvider.getLaunchIntent(message);
            if (intent != null) {
                // FLAG_UPDATE_CURRENT with the fixed request code reuses the earlier pending
                // intent and puts in this message's extras; a null intent sets no tap action.
                builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
        } else {
            builder.setContentTitle(message.getFrom()).setSmallIcon(context.getApplicationInfo().icon);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFY_ID, builder.build());
    }

    /**
     * After reset, the next message is reported as one message from one sender.
     */
    public void reset() {
        senders.clear();
        messageCount = 0;
    }
}
