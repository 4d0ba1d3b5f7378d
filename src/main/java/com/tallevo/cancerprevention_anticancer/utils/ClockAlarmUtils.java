/*
 * Schedules one-shot AlarmManager broadcasts: a wake-up just after the next midnight to
 * MedicAlarmStartReceiver, and per-timer reminders to MedicAlarmReceiver whose request code is the
 * timer id parsed as an int. PendingIntent matching ignores extras, so a reminder is found again
 * by receiver and request code alone. The cancel methods therefore build bare intents and still
 * reach alarms that were set with extras. Every id must parse as an int, or Integer.parseInt
 * throws NumberFormatException.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tallevo.cancerprevention_anticancer.entity.medictimerEntity;
import com.tallevo.cancerprevention_anticancer.receiver.MedicAlarmReceiver;
import com.tallevo.cancerprevention_anticancer.receiver.MedicAlarmStartReceiver;

import java.util.ArrayList;
import java.util.Calendar;

public class ClockAlarmUtils {

    public static void setNextMedicAlarmStartTime(Context context)
    {
        //启动下一次的闹钟
        Intent intent = new Intent(context, MedicAlarmStartReceiver.class);
        // Request code 0 with FLAG_CANCEL_CURRENT voids the earlier start PendingIntent, so each
        // call supersedes the previous start alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        // The time is cleared to 00:00:00 and moved one day ahead, while milliseconds keep their
        // current value. Called at 15:20, the alarm fires at 00:00:00 of the next day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTime().getTime(), pi);//启动一次
    }

    public static void setMedicAlarmTime(Context context,String medictimerid,String medicname, String medicnum,  int hour,int minute) {

        Intent wakeIntent = new Intent(context, MedicAlarmReceiver.class);
        wakeIntent.putExtra("medicname", medicname);
        wakeIntent.putExtra("medicnum", medicnum);
        wakeIntent.putExtra("medictimerid", medictimerid);
        PendingIntent wakePI = PendingIntent.getBroadcast(context, Integer.parseInt(medictimerid), wakeIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager wakeAM = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_CANCEL_CURRENT has already voided any earlier PendingIntent for this id. cancel
        // also drops the alarm registered with it before the new one is set.
        wakeAM.cancel(wakePI);
        Calendar calendar = Calendar.getInstance();
        // The trigger is the next hour:minute:00.000, today if still ahead, otherwise tomorrow.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Equality counts as past: asking for 08:00 at exactly 08:00:00.000, or at 09:30,
        // schedules 08:00 tomorrow.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        wakeAM.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), wakePI);
    }


    /**
     * Cancels the timer's current alarm and re-arms the same id, with the same extras, for ten
     * minutes from now.
     */
    public static void setCancelMedicAlarmTime(Context context,String medictimerid,String medicname, String medicnum) {

        Intent wakeIntent = new Intent(context, MedicAlarmReceiver.class);
        wakeIntent.putExtra("medicname", medicname);
        wakeIntent.putExtra("medicnum", medicnum);
        wakeIntent.putExtra("medictimerid", medictimerid);
        PendingIntent wakePI = PendingIntent.getBroadcast(context, Integer.parseInt(medictimerid), wakeIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager wakeAM = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        wakeAM.cancel(wakePI);
        // 十分钟后再次提醒
        Calendar calendar = Calendar.getInstance();
        // Hour and second are set to their own values, so only the minute changes. The lenient
        // Calendar carries the overflow, so 23:55 becomes 00:05 on the next day.
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.get(calendar.MINUTE) + 10);
        calendar.set(Calendar.SECOND, calendar.get(calendar.SECOND));
        wakeAM.set(AlarmManager.RTC_WAKEUP, calendar.getTime().getTime(), wakePI);

    }

    /**
     * Cancels the reminder of each entity in the list; an empty list does nothing. The intents
     * carry no extras and still match, because only receiver and request code are compared.
     */
    public static void cancelMedicAlarmTime(Context context,ArrayList<medictimerEntity> cancel_medictimerEntities) {

        AlarmManager wakeAM = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (medictimerEntity m_medictimerEntity : cancel_medictimerEntities) {
            Intent intent = new Intent(context, MedicAlarmReceiver.class);
            PendingIntent wakePI = PendingIntent.getBroadcast(context, Integer.parseInt(m_medictimerEntity.getId()), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            wakeAM.cancel(wakePI);
        }
    }

    /**
     * Does the same as cancelMedicAlarmTime for a single entity.
     */
    public static void cancelOneMedicAlarmTime(Context context,medictimerEntity cancel_medictimerEntity) {

        AlarmManager wakeAM = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, MedicAlarmReceiver.class);
            PendingIntent wakePI = PendingIntent.getBroadcast(context, Integer.parseInt(cancel_medictimerEntity.getId()), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            wakeAM.cancel(wakePI);
    }
}
