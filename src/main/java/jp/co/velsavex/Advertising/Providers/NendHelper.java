/*
 * Shows a Nend interstitial with no dismiss listener, so nothing is told when it closes.
 */
package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;

import net.nend.android.NendAdInterstitial;

/** Nendの広告 */
public class NendHelper {
	//起動時のプッシュ広告（インタースティシャル）
	public static void showStartupAd(Activity activity) {
		NendAdInterstitial.showAd(activity, null);
	}
}
