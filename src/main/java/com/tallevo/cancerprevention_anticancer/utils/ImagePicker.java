/*
 * Adapts AvatarPicker to the mood-note pages: pickImage opens the same camera-or-album dialog. The
 * four-argument handleActivityResult supplies RESULT_OK itself and wraps the upload callback in an
 * ImageSelectCallback.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tallevo.cancerprevention_anticancer.interfaces.ImageSelectCallback;
import com.tallevo.cancerprevention_anticancer.interfaces.ImageUploadCallback;

import java.io.File;

/**
 * The picture chooser of the mood-note pages: AvatarPicker's camera or album, with the result
 * handed to an ImageUploadCallback. Only successful results reach handleActivityResult.
 */
public class ImagePicker extends AvatarPicker {

    public void pickImage(Activity activity) {
        showPickDialog(activity);
    }

    public void handleActivityResult(int requestCode, Activity activity, Intent data,
                                     final ImageUploadCallback callback) {
        // The same instance must get the results, since the camera and crop files live in the
        // inherited fields.
        handleActivityResult(requestCode, Activity.RESULT_OK, activity, data, new ImageSelectCallback() {
            @Override
            public void onImageSelected(String path, Uri uri, Bitmap bitmap, File file) {
                // Path, uri, bitmap and file are passed through unchanged.
                callback.onImagePicked(path, uri, bitmap, file);
            }
        });
    }
}
