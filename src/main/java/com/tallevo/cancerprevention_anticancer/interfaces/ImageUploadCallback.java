/*
 * All four forms of one picture arrive in a single call, and the implementer uses whichever it
 * needs.
 */
package com.tallevo.cancerprevention_anticancer.interfaces;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/**
 * Receives a picture the user picked for upload: its path, Uri, bitmap and file.
 */
public interface ImageUploadCallback {

    void onImagePicked(String path, Uri uri, Bitmap bitmap, File file);
}
