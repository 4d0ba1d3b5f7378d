/*
 * Handles the medicine alarm broadcast: it vibrates the device once through a fixed pattern, then
 * opens MedicAlarmDialog and forwards the medicname, medicnum and medictimerid extras unchanged.
 */
package com.tallevo.cancerprevention_anticancer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.tallevo.cancerprevention_anticancer.activity.MedicAlarmDialog;

public class MedicAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String medicname = intent.getStringExtra("medicname");
            String medicnum = intent.getStringExtra("medicnum");
            String medictimerid = intent.getStringExtra("medictimerid");

            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // The values alternate wait and vibrate in ms: no delay, then three 1000 ms buzzes
            // split by 500 ms pauses, 4000 ms in all.
            long[] pattern = {0, 1000, 500, 1000, 500, 1000};
            vibrator.vibrate(pattern, -1);// -1：不重复

            Intent intent_flag = new Intent(context, MedicAlarmDialog.class);
            // NEW_TASK is needed because a receiver's context is not an Activity.
            intent_flag.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent_flag.putExtra("medicname", medicname);
            intent_flag.putExtra("medicnum", medicnum);
            intent_flag.putExtra("medictimerid", medictimerid);
            context.startActivity(intent_flag);
        }
    }

}
