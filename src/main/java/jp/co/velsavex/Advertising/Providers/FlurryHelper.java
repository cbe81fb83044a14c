/*
 * Sends game events to Flurry; a count becomes part of the event name, so 5 gives GAME_COUNT:5.
 */
package jp.co.velsavex.Advertising.Providers;

import com.flurry.android.FlurryAgent;

/** Flurryへのレポート */
public class FlurryHelper {
	public static void reportFlurryWithGameCount(int count) {
		FlurryAgent.logEvent("GAME_COUNT:" + count);
	}

	public static void reportFlurryWithEvent(String eventName) {
		FlurryAgent.logEvent(eventName);
	}
}
