/*
 * Declares onImageSelected, which receives an image path, a Uri, a Bitmap and a crop File in one
 * call.
 */
package com.tallevo.cancerprevention_anticancer.interfaces;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/**
 * 获取图片的回调
 */
public interface ImageSelectCallback {
    void onImageSelected(String imgPath, Uri imgUri, Bitmap bitmap, File cropfile);
}
