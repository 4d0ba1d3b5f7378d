// Stand-in for the Amigo hot-patch library's native BsPatch (not served). Patches are only
// made for the Amigo engine, which this host lacks (see me.ele.amigo.Amigo): no patched APK is
// written and the call answers false.
package me.ele.patch;

public class BsPatch {

    public static boolean patch(String oldApkPath, String newApkPath, String patchPath) {
        return false;
    }
}
