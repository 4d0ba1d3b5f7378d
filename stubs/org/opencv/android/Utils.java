/*
 * Stand-in for OpenCV's Android helpers (org.opencv.android.Utils, which only the Android build of
 * OpenCV has): copies a Bitmap's pixels into a Mat as OpenCV's Android build does, 8-bit RGBA.
 */
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {

	public static void bitmapToMat(Bitmap bmp, Mat mat) {
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int[] pixels = new int[w * h];
		// getPixels yields unpremultiplied colours; OpenCV's default copies the premultiplied
		// pixels.
		bmp.getPixels(pixels, 0, w, 0, 0, w, h);
		byte[] rgba = new byte[pixels.length * 4];
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			rgba[i * 4] = (byte) (c >> 16);
			rgba[i * 4 + 1] = (byte) (c >> 8);
			rgba[i * 4 + 2] = (byte) c;
			rgba[i * 4 + 3] = (byte) (c >>> 24);
		}
		mat.create(h, w, CvType.CV_8UC4);
		mat.put(0, 0, rgba);
	}
}
