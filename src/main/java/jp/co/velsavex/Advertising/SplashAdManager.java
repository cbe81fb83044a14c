/*
 * Shows an interstitial when the game asks and always answers through SplashAdListener.onClose,
 * either once the ad is dismissed or at once when no ad is due.
 */
package jp.co.velsavex.Advertising;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import net.nend.android.NendAdInterstitial;

/** ゲームが求める表示広告（インタースティシャル） */
public class SplashAdManager {
	//広告が閉じられたときの通知
	public interface SplashAdListener {
		void onClose();
	}

	public static void showOptionalAdRank(Activity activity, SplashAdListener listener) {
		show(activity, false, listener);
	}

	//広告はadCountが3の倍数のときだけ
	public static void showOptionalAd(Activity activity, int adCount, SplashAdListener listener) {
		// Counts 0, 3 and 6 show an ad; 1 or 2 call onClose at once on the caller's thread rather
		// than the UI thread.
		if (adCount % 3 == 0) {
			show(activity, false, listener);
		} else {
			listener.onClose();
		}
	}

	public static void showIMobileOptionalAd(Activity activity, SplashAdListener listener) {
		show(activity, true, listener);
	}

	//バナーを隠して表示広告を出し、閉じたらlistenerへ通知する
	private static void show(final Activity activity, final boolean imobile, final SplashAdListener listener) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The banner is hidden before either SDK's ad appears.
				AdvertisingManager.banner.setVisibility(View.GONE);
				DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						listener.onClose();
					}
				};
				// imobile picks the i-mobile SDK; both get the same dismiss listener, so onClose
				// runs only after the ad is closed.
				if (imobile) {
					ImobileSdkAd.showAd(activity, onDismiss);
				} else {
					NendAdInterstitial.showAd(activity, onDismiss);
				}
			}
		});
	}
}
