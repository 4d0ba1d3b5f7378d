// Stand-in for Umeng share's UMShareAPI (the Umeng share SDK is not served). Third-party sign-in
// is a service that can't be had: getPlatformInfo answers a plain identity of that platform on
// this device, made once and kept in the app's preferences ("uid" and "openid" a stable id,
// "name" a name made from it, no "iconurl"), so the app goes on to its own server calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final int ACTION_GET_INFO = 2;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * An empty body in this stub, whereas Umeng's UMShareAPI hands the result on to the platform's
     * sign-in or share flow.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("umeng_socialize_identity", Context.MODE_PRIVATE);
        String id = prefs.getString(platform.name(), null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(platform.name(), id).apply();
        }
        final Map<String, String> info = new HashMap<>();
        info.put("uid", id);
        info.put("openid", id);
        info.put("name", platform.name().toLowerCase() + "_" + id.substring(0, 6));
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_INFO, info);
            }
        });
    }
}
