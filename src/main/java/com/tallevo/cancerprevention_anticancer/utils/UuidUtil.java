/*
 * Derives a per-device identifier string and a space-free model name for the running device.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class UuidUtil {

    Context context;

    public UuidUtil(Context context){
        this.context = context;
    }
    /**
     * The high 64 bits are the ANDROID_ID setting's hash; the low 64 bits put the telephony device
     * ID's hash in the top half and a fixed string's hash in the bottom half, so the same inputs
     * always give the same UUID text.
     */
    public String getUuid() {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        tmDevice = tm.getDeviceId().toString();

        tmSerial = "ANDROID_ID";

        androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID).toString();
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String uniqueId = deviceUuid.toString();
        return uniqueId;
    }

    /**
     * The model name with spaces removed, so "A B" becomes "AB".
     */
    public String getdevice(){
        return Build.MODEL.replaceAll(" ", "");
    }
}
