/*
 * readPictureDegree turns the EXIF orientation into degrees and rotaingImageView applies that
 * angle. Callers read the degree from the file path, then rotate the bitmap they decoded from the
 * same file.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Camera pictures carry their rotation in the EXIF data; these read it and turn the bitmap
 * upright.
 */
public class ImageDisposeUtils {

    /** The rotation in degrees (0, 90, 180 or 270) stored in the picture's EXIF data. */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored orientations and an absent tag count as no rotation.
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** A copy of the bitmap turned by the given degrees. */
    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // createBitmap sizes the result to the rotated bounds, so a 400x300 bitmap turned 90
        // degrees comes back 300x400; the source bitmap is not recycled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
