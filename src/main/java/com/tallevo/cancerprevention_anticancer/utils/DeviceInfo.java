/*
 * Each getDeviceUuid call opens the property store anew; the uuid is made and saved only when the
 * store has none. Later calls therefore return the saved value even if the device ids change.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device as the request headers name it: its uuid, kept in the ".kaws_uuid" store once made,
 * and its model.
 */
public class DeviceInfo {

    private static final String KEY_UUID = "uuid";

    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * The stored uuid; the first time it is made from the device ids (UuidUtil), or at random
     * where the phone ids can't be read, and stored.
     */
    public String getDeviceUuid() {
        PropertiesStore store = new PropertiesStore();
        String uuid = store.getProperty(context, KEY_UUID);
        if (TextUtils.isEmpty(uuid)) {
            try {
                uuid = new UuidUtil(context).getUuid();
            } catch (RuntimeException e) {
                uuid = UUID.randomUUID().toString();
            }
            store.saveProperty(context, KEY_UUID, uuid);
        }
        return uuid;
    }

    public String getDeviceMode() {
        // Read anew from UuidUtil on each call; nothing is stored.
        return new UuidUtil(context).getdevice();
    }
}
