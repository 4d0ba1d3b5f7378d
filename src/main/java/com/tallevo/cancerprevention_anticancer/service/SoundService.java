/*
 * A started, unbound service. On creation it asks ClockAlarmUtils to schedule the next alarm start
 * and plays the alarmclock raw sound. Destroying it releases the player, so stopping the service
 * is what ends playback.
 */
package com.tallevo.cancerprevention_anticancer.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.utils.ClockAlarmUtils;
import com.tallevo.cancerprevention_anticancer.utils.DebugUtil;

public class SoundService extends Service {
    private MediaPlayer mp;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    /**
     * 服务被创建时调用
     */
    @Override
    public void onCreate() {
        super.onCreate();

        //调用系统定时服务
        ClockAlarmUtils.setNextMedicAlarmStartTime(getApplicationContext());

        DebugUtil.debug("服务被创建了===============");
        // create returns an already prepared player, so start can follow at once.
        mp = MediaPlayer.create(this, R.raw.alarmclock);
        mp.start();
    }

    /**
     * 服务被销毁时调用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugUtil.debug("服务被销毁了===============");
        mp.release();
    }

}
