/*
 * Calls only write the log that ToiletGirlTest reads back.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics SDK, whose service can't be reached here: each call writes
 * what it got to the Android log under the tag FlurryAgent.
 */
public class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context) {
		Log.i(TAG, "onStartSession:" + context.getPackageName());
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "onEndSession:" + context.getPackageName());
	}

	public static void logEvent(String eventName) {
		Log.i(TAG, "logEvent:" + eventName);
	}
}
