/*
 * Runs the pick as a chain of activity results: the dialog starts the camera or the album,
 * handleActivityResult sends either result to the cropper, and the crop result ends in the
 * callback. The instance keeps the camera and crop files between steps, so the activity must route
 * its results to the same instance that started them. If those fields are lost, the matching
 * results are ignored.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.tallevo.cancerprevention_anticancer.interfaces.ImageSelectCallback;
import com.ticktick.imagecropper.CropImageActivity;

import java.io.File;

/**
 * Picks a picture for an avatar or a cover: from the album or the camera, then through the
 * cropper, and hands the cropped file to the screen's ImageSelectCallback.
 */
public class AvatarPicker {

    /**
     * Distinct codes let handleActivityResult tell which step returned; they must not clash with
     * other request codes of the host activity.
     */
    public static final int REQUEST_ALBUM = 0x71;
    public static final int REQUEST_CAMERA = 0x72;
    public static final int REQUEST_CROP = 0x73;

    /**
     * Set by openCamera and read when the camera returns, because with an output file the camera
     * writes there instead of returning the picture in the intent.
     */
    private File cameraFile;
    /**
     * Set by startCrop for each crop; the crop result reaches the callback only if this file then
     * exists.
     */
    private File cropFile;

    /** 拍照或相册 */
    public void showPickDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the first item, the camera; any other index opens the album.
                        if (which == 0) {
                            openCamera(activity);
                        } else {
                            openAlbum(activity);
                        }
                    }
                }).show();
    }

    public void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void openCamera(Activity activity) {
        // A timestamped name gives each shot a fresh file in the external cache.
        cameraFile = new File(activity.getExternalCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** Album and camera results go to the cropper; the cropped picture goes to the callback. */
    public void handleActivityResult(int requestCode, int resultCode, Activity activity, Intent data,
                                     ImageSelectCallback callback) {
        // A cancelled or failed step ends the chain here and leaves the stored files as they are.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            startCrop(activity, data.getData());
        } else if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            startCrop(activity, Uri.fromFile(cameraFile));
        } else if (requestCode == REQUEST_CROP && cropFile != null && cropFile.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(cropFile.getAbsolutePath());
            callback.onImageSelected(cropFile.getAbsolutePath(), Uri.fromFile(cropFile), bitmap, cropFile);
        }
    }

    private void startCrop(Activity activity, Uri source) {
        cropFile = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.setData(source);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
