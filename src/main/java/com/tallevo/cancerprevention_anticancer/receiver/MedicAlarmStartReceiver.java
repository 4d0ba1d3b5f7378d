/*
 * Reschedules today's remaining medicine alarms. It loads every timer from ClockAlarmDao and keeps
 * those whose repeat text contains today's day number or "0". It cancels their alarms through
 * ClockAlarmUtils, then sets a new alarm for each kept timer whose time is still later today.
 * Cancel always runs before any set.
 */
package com.tallevo.cancerprevention_anticancer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallevo.cancerprevention_anticancer.db.ClockAlarmDao;
import com.tallevo.cancerprevention_anticancer.entity.medictimerEntity;
import com.tallevo.cancerprevention_anticancer.utils.ClockAlarmUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 广播接收器，设置下次的启动时间；
 * 
 */

public class MedicAlarmStartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        ClockAlarmDao clockAlarmDao = new ClockAlarmDao(context);
        ArrayList<medictimerEntity> medictimerEntities = clockAlarmDao.findAll();
        // 星期日为第一天：1 2 3 4 5 6 7
        int today_week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        ArrayList<medictimerEntity> new_medictimerEntity = new ArrayList<medictimerEntity>();
        // 1.1.获取当前新的列表
        for (int i = 0; i < medictimerEntities.size(); i++) {
            // The match is by substring, e.g. on Tuesday (3) a repeat of "135" matches, and "0"
            // matches every day.
            if (medictimerEntities.get(i).getMedicrepeat().contains(String.valueOf(today_week)) || medictimerEntities.get(i).getMedicrepeat().contains("0")) {
                new_medictimerEntity.add(medictimerEntities.get(i));
            }
        }

        // 1.2.取消所有的子任务
        ClockAlarmUtils.cancelMedicAlarmTime(context, new_medictimerEntity);

        // 1.3.开启所有的子任务
        if (new_medictimerEntity.size() > 0) {
            Calendar currentTime = Calendar.getInstance();

            for (medictimerEntity medicTimerEntity : new_medictimerEntity) {
                String medicname = medicTimerEntity.getMedicname();
                String medictime = medicTimerEntity.getMedictime();
                String medicnum = medicTimerEntity.getMedicnum();
                String medictimerid = medicTimerEntity.getId();

                // 拆分medictime
                int hour = Integer.parseInt(medictime.split(":")[0]);
                int min = Integer.parseInt(medictime.split(":")[1]);

                // Only times strictly after now are set, e.g. at 14:20 the times 13:50 and 14:20
                // are skipped, while 14:21 and 15:00 are set.
                if (hour < currentTime.get(Calendar.HOUR_OF_DAY)) {// 比较时间
                    continue;
                } else if (hour == currentTime.get(Calendar.HOUR_OF_DAY)) {
                    if (min > currentTime.get(Calendar.MINUTE)) {// 比较分钟数
                        ClockAlarmUtils.setMedicAlarmTime(context, medictimerid, medicname, medicnum, hour, min);
                    } else {
                        continue;
                    }
                } else {
                    ClockAlarmUtils.setMedicAlarmTime(context, medictimerid, medicname, medicnum, hour, min);
                }

            }
        }

    }
}
