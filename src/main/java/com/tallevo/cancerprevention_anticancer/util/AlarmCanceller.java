package com.tallevo.cancerprevention_anticancer.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tallevo.cancerprevention_anticancer.entity.MedicReminder;
import com.tallevo.cancerprevention_anticancer.receiver.MedicAlarmReceiver;

import java.util.Calendar;
import java.util.List;

/**
 * The medicine reminders of the newer timer screens, as alarms on MedicAlarmReceiver (which
 * shows the reminder with the medicine's name and dose). Each reminder time has its own alarm,
 * told apart by its id as the request code; setting it again replaces it.
 */
public class AlarmCanceller {

    private static final long SNOOZE_MILLIS = 10 * 60 * 1000L;

    private static PendingIntent pendingIntent(Context context, int requestCode, String name, String dose,
                                               String timerId) {
        Intent intent = new Intent(context, MedicAlarmReceiver.class);
        intent.putExtra("medicname", name);
        intent.putExtra("medicnum", dose);
        intent.putExtra("medictimerid", timerId);
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void set(Context context, long triggerAt, PendingIntent operation) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(operation);
        manager.set(AlarmManager.RTC_WAKEUP, triggerAt, operation);
    }

    /** The next time the clock shows hour:minute: today, or tomorrow when that has passed. */
    private static long next(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    /** The alarm of one reminder time ("HH:mm") of a timer, under the time's id. */
    public static void setAlarm(Context context, int timerId, int timeId, String name, String dose, String time) {
        String[] parts = time.split(":");
        set(context, next(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())),
                pendingIntent(context, timeId, name, dose, String.valueOf(timerId)));
    }

    /**
     * The alarm of a reminder at hour:minute, under the reminder's id. Its repeat days are no dose,
     * so the alarm carries an empty dose.
     */
    public static void setAlarm(Context context, String id, String name, String repeat, int hour, int minute) {
        set(context, next(hour, minute), pendingIntent(context, Integer.parseInt(id), name, "", id));
    }

    /** Reminds again in ten minutes. */
    public static void scheduleAlarm(Context context, int requestCode, int timerId, String name, String dose) {
        set(context, System.currentTimeMillis() + SNOOZE_MILLIS,
                pendingIntent(context, requestCode, name, dose, String.valueOf(timerId)));
    }

    public static void cancelAlarm(Context context, int requestCode) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntent(context, requestCode, null, null, null));
    }

    public static void cancelAlarms(Context context, List<MedicReminder> reminders) {
        for (MedicReminder reminder : reminders) {
            cancelAlarm(context, Integer.parseInt(reminder.getId()));
        }
    }
}
