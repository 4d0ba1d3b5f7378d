// Stand-in for the Amigo hot-patch library's Amigo (not served). Amigo swaps the running APK for
// a patched one at the next start, which this host can't do: workLater keeps nothing and tells
// the callback that the patch was not released.
package me.ele.amigo;

import android.content.Context;

import java.io.File;

public class Amigo {

    public interface WorkLaterCallback {
        void onPatchApkReleased(boolean complete);
    }

    public static void workLater(Context context, File patchApk, WorkLaterCallback callback) {
        if (callback != null) {
            callback.onPatchApkReleased(false);
        }
    }
}
