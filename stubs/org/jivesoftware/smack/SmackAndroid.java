/*
 * Stand-in for aSmack's SmackAndroid (the Android set-up class that plain smack 3.2.1 lacks): init()
 * loads smack's configuration, so its providers and settings are ready before a connection is made.
 */
package org.jivesoftware.smack;

import android.content.Context;

public class SmackAndroid {

	private static SmackAndroid sInstance;

	private final Context mContext;

	private SmackAndroid(Context context) {
		mContext = context.getApplicationContext();
		// Only loads the configuration; aSmack also registers a connectivity receiver here.
		SmackConfiguration.getVersion();
	}

	public static synchronized SmackAndroid init(Context context) {
		if (sInstance == null) {
			sInstance = new SmackAndroid(context);
		}
		return sInstance;
	}

	/** Nothing was registered with the context, so there is nothing to release. */
	public void onDestroy() {
	}
}
