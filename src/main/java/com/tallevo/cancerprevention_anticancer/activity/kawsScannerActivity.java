/*
 * Runs a document scan. startCapture asks a camera app to write a photo to input.jpg in a scanner
 * folder on external storage. handleCaptureResult deletes earlier outputs and starts
 * DocScannerActivity with the input path, a new output path and this class as the "class" extra.
 * Confirming posts code 121 on RxBus, and initViews rebuilds the output path from the static
 * outputFileName set by handleCaptureResult, so that call must come first within the same process.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.growingio.android.sdk.agent.VdsAgent;

import java.io.File;
import java.io.FilenameFilter;

import org.opencv.scanner.DocConfirmActivity;
import org.opencv.scanner.DocScannerActivity;

public  class kawsScannerActivity extends DocConfirmActivity {
    public static final String INPUT_FILE_NAME = "/input.jpg";
    public static final int CAPTURE_REQUEST_CODE = 8000;
    /**
     * Folder under the external storage root that every path is built from, for example root +
     * "/健康小站/scanner/input.jpg".
     */
    private static final String SCANNER_DIR_NAME ="健康小站"+ "/scanner";
    /**
     * Static and shared by all callers, and null until handleCaptureResult runs in the current
     * process.
     */
    private static String outputFileName;
    @Override
    protected void onConfirmed() {
        super.onConfirmed();
        // After the parent's confirm handling, posts code 121 with the value 1 to RxBus
        // subscribers.
        RxBus.getInstance().postWithCode(121,1);

    }

    public static void startCapture(Activity activity){
        // Stays empty when storage is not mounted, which sends control to the toast branch below.
        String dirPath="";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dirPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()+ "/" + SCANNER_DIR_NAME;
            //如果文件夹不存在,创建它
            File rootFile = new File(dirPath);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
        }

        if (!TextUtils.isEmpty(dirPath)) {
            String inputPath = dirPath + INPUT_FILE_NAME;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes the full photo to this file, and later steps read the image
            // from this path.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(inputPath)));//自定义路径
            intent.putExtra("return-data", true);
            activity.startActivityForResult(intent, CAPTURE_REQUEST_CODE);
        } else {
            Toast toast = Toast.makeText(activity, "无法保存照片，请检查SD卡是否挂载",
                    Toast.LENGTH_SHORT);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }

        }


    }


    public static void handleCaptureResult(Activity activity,int requestCode,int resultCode){
        // A cancelled capture or a different request code does nothing.
        if (resultCode == Activity.RESULT_OK
                && requestCode == CAPTURE_REQUEST_CODE) {
            String dirPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/"+ SCANNER_DIR_NAME;
            File rootFile = new File(dirPath);
            if (!rootFile.exists()) { //保险期间
                rootFile.mkdirs();
            }
            String[] files = rootFile.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.contains("output");
                }
            });

            // Every earlier file with "output" in its name goes through deleteImage() before a new name is
            // picked.
            for (String fileStr:files) {
                deleteImage(dirPath + "/" + fileStr);
            }

            // The name is built from epoch seconds; for example, 1234567890 ms gives
            // "/output1234567.jpg", so two captures within the same second get the same name.
            outputFileName = "/output" + System.currentTimeMillis()/1000 + ".jpg";
            Intent intent = new Intent(activity, DocScannerActivity.class);
            intent.putExtra("inPutFilePath", dirPath + INPUT_FILE_NAME);
            intent.putExtra("outPutFilePath", dirPath + outputFileName);
            intent.putExtra("class",kawsScannerActivity.class);
            activity.startActivity(intent);
        }

    }

    public static String initViews(){
        String dirPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/" + SCANNER_DIR_NAME;
        // Before handleCaptureResult sets the name in this process, string concatenation yields a
        // path ending in "null".
        String mFile=dirPath + outputFileName;
        android.util.Log.d("----->", "mFile " + mFile);
        return  mFile;
    }


}
