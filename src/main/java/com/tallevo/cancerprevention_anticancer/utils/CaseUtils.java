/*
 * Holds field-key lists for twenty-three record kinds, two change codes, an image-loading listener
 * that fades an image in on its first display only, and a helper that takes the directory name
 * from a path. Each key list starts with "datetime", has "remark" second to last and ends with a
 * key ending in "id".
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CaseUtils {

    /**
     * ids6 through ids10 and ids16 through ids23 also carry "picname"; ids1 through ids5 and ids11
     * through ids15 do not.
     */
    public static String[] ids1= new String[]{"datetime","cycle","times","plan","drugname","remark","chemotherapydateid"};
    public static String[] ids2= new String[]{"datetime","times","part","remark","radiotherapydateid"};
    public static String[] ids3= new String[]{"datetime","operationtname","remark","operationid"};
    public static String[] ids4= new String[]{"datetime","drugname","starttime","endtime","remark","endocrineid"};
    public static String[] ids5= new String[]{"datetime","drugname","starttime", "endtime","remark",  "targetedid"};

    public static String[] ids6= new String[]{"datetime","whiteBloodCell","neutralParticleCount", "redBloodCount", "hemoglobin", "bloodCells", "picname",  "remark", "routinebloodtestid"};
    public static String[] ids7= new String[]{"datetime", "alanineaminotransferase", "aspartateaminotransferase", "creatinine", "glutamicoxalacetic", "livermuscle",  "directbilirubin", "totalbilirubin", "albumin", "bloodSugar", "picname", "remark", "liverkidneyid"};
    public static String[] ids8= new String[]{"datetime","cea", "ca153", "picname",  "remark",    "tumormarkersid"};

    public static String[] ids9= new String[]{"datetime", "ki67", "er", "pr",  "her2", "fish", "picname",  "remark", "pathologicalreportid"};
    public static String[] ids10= new String[]{"datetime", "picname",  "remark", "afteroperationid"};
    public static String[] ids11= new String[]{"datetime","weightnum",  "remark", "weightid"};
    public static String[] ids12= new String[]{"datetime", "earlytemperaturenum", "ltemperaturenum", "nighttemperaturenum",  "remark", "temperatureid"};
    public static String[] ids13= new String[]{"datetime", "drainage1", "drainage2", "drainage3", "drainage4",  "remark", "drainageid"};

    public static String[] ids14= new String[]{"datetime", "systolicpressure", "diastolicpressure", "remark", "bloodpressureid"};
    public static String[] ids15= new String[]{"datetime", "fastingBloodGlucose", "remark", "bloodsugarid"};
    public static String[] ids16= new String[]{"datetime", "picname", "remark",  "cardiogramid"};
    public static String[] ids17= new String[]{"datetime", "symptom", "picname", "remark", "symptomid"};
    public static String[] ids18= new String[]{"datetime", "picname",  "remark", "magneticresonanceid"};

    public static String[] ids19= new String[]{"datetime", "picname",  "remark",  "CT/PET-CTid"};
    public static String[] ids20= new String[]{"datetime", "picname",  "remark", "molybdenumid"};
    public static String[] ids21= new String[]{"datetime", "picname", "remark",  "supersoundid"};
    public static String[] ids22= new String[]{"datetime",  "picname", "remark", "bonescanningid"};
    public static String[] ids23= new String[]{"datetime",  "picname", "remark",  "othertestsid"};


    /**
     * 0x98 and 0x99 are 152 and 153 in decimal, so the two codes never compare equal.
     */
    public static final int ANYTHING_CHANGED = 0x98;
    public static final int SOMETHING_CHANGED = 0x99;

    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * The list is static, so every listener instance shares it. The synchronized wrapper lets
         * loads that finish on different threads use it. Nothing in this class removes entries, so
         * each URI fades in at most once while the class stays loaded.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A failed load passes a null bitmap and is skipped. The view must be an ImageView, or
            // the cast throws ClassCastException.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // contains on a LinkedList walks every entry, so this check grows with the number
                // of URIs already shown.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // The 500 ms fade runs only the first time; later displays of the same URI
                    // appear without animation.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Returns the last directory name before the file: "a/b/c.jpg" is cut to "a/b" and then gives
     * "b". "b/c.jpg" gives "b" because lastIndexOf returns -1 and +1 starts at 0. A path with no
     * '/' throws StringIndexOutOfBoundsException from substring(0, -1).
     */
    public static String getDir(String paths) {
        String path = paths.substring(0, paths.lastIndexOf('/'));
        return path.substring(path.lastIndexOf('/') + 1, path.length());
    }
}
