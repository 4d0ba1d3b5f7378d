/*
 * Stand-in for OpenCV's Android loader (org.opencv.android, which only the Android build of OpenCV
 * has): initDebug() loads the native library that org.openpnp:opencv carries for this machine.
 */
package org.opencv.android;

public class OpenCVLoader {

	private static Boolean sLoaded;

	public static synchronized boolean initDebug() {
		if (sLoaded == null) {
			try {
				nu.pattern.OpenCV.loadLocally();
				sLoaded = true;
			} catch (Throwable e) {
				sLoaded = false;
			}
		}
		return sLoaded;
	}
}
