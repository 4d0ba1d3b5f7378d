/*
 * A two-stage shrink: getimage decodes with a power-of-two sample size, then re-encodes as JPEG at
 * falling quality and decodes that data. The returned bitmap therefore carries the compression
 * loss.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Shrinks pictures before upload: first by sampling to about 480x800, then by JPEG quality
 * until the data is under 100 KB.
 */
public class BitmapCompressUtil {

    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;
    private static final int MAX_KB = 100;

    /** The picture at the path, sampled down and compressed. */
    public Bitmap getimage(String path) {
        Bitmap bitmap = getZoomBitmap(path);
        return bitmap == null ? null : compressImage(bitmap);
    }

    /** The picture at the path, decoded with a sample size that fits it in about 480x800. */
    public Bitmap getZoomBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the size without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles while one more halving would still leave at least 480 wide or 800 high. For a
        // 4000x3000 picture, widths 2000, 1000 and 500 keep going and 250x187 stops, so sample is
        // 8 and the decode is about 500x375.
        while (options.outWidth / (sample * 2) >= MAX_WIDTH || options.outHeight / (sample * 2) >= MAX_HEIGHT) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The bitmap stored as JPEG at falling quality until it is under 100 KB, decoded again. */
    public Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Integer division counts whole KB and quality stops at 10, so the result can still be
        // over 100 KB.
        while (out.toByteArray().length / 1024 > MAX_KB && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }
}
