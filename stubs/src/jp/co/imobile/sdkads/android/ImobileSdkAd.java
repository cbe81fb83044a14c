/*
 * Reuses NendAdInterstitial's dialog, only recolored.
 */
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.content.DialogInterface;

import net.nend.android.NendAdInterstitial;

/** Stand-in for the i-mobile SDK's interstitial (an ad service): the Nend placeholder, in orange. */
public class ImobileSdkAd {
	public static void showAd(Activity activity, DialogInterface.OnDismissListener listener) {
		NendAdInterstitial.show(activity, 0xFFEF6C00, listener);
	}
}
