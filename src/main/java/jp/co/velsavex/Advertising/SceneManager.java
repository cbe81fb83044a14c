/*
 * Sizes and shows AdvertisingManager's banner; both calls post to the UI thread, so the game may
 * call them from its own thread.
 */
package jp.co.velsavex.Advertising;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

/** ゲーム画面のサイズとシーンに合わせた広告表示 */
public class SceneManager {
	private static final String TAG = "SceneManager";

	//バナーをゲーム画面の下端に横幅いっぱいで配置する（320x50の比率）
	public static void setWindowSize(Activity activity, final float width, final float height) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Keeps the 320x50 ratio: width 640 gives height 100, and the top margin
				// 960-100=860 puts the banner's bottom edge at the frame's height.
				int bannerHeight = (int) (width * 50 / 320);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) width, bannerHeight);
				params.topMargin = (int) height - bannerHeight;
				AdvertisingManager.banner.setLayoutParams(params);
			}
		});
	}

	/**
	 * The scene number is only logged; every scene shows the banner.
	 */
	public static void setScene(Activity activity, int scene) {
		Log.d(TAG, "setScene:" + scene);
		setNativeBannerVisible(activity);
	}

	public static void setNativeBannerVisible(Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AdvertisingManager.banner.setVisibility(View.VISIBLE);
			}
		});
	}
}
