/*
 * Forwards the game activity's lifecycle to the Nend banner and Flurry sessions and keeps the news
 * cache current. doOnCreate must run first: it creates the static banner that doOnResume,
 * doOnPause, doOnDestroy, SceneManager and SplashAdManager use, so any of them before it throws
 * NullPointerException. It also loads the cached SplSpf JSON into CheckSplSpfJson.json and starts
 * a thread that downloads both JSON files for the next launch.
 */
package jp.co.velsavex.Advertising;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import jp.co.velsavex.Social.ShareUtils;
import jp.co.velsavex.ToiletGirl.R;
import net.nend.android.NendAdView;

/** ToiletGirlのライフサイクルを広告・解析SDKへ渡す */
public class AdvertisingManager {
	/**
	 * Shared with SceneManager and SplashAdManager, which change its layout and visibility on the
	 * UI thread.
	 */
	static NendAdView banner = null; //ネイティブバナー

	public static void doOnCreate(final Activity activity, FrameLayout frame) {
		//ネイティブバナーはシーンが表示するまで隠す
		banner = new NendAdView(activity);
		banner.setVisibility(View.GONE);
		frame.addView(banner);

		//この起動は前回保存したお知らせを使い、次回の分をバックグラウンドで保存する
		final SharedPreferences pref = activity.getSharedPreferences("NewsPopUp", Context.MODE_PRIVATE);
		// Read before the thread starts, so this launch always uses the previous launch's values,
		// or the empty string on a first launch.
		CheckSplSpfJson.json = pref.getString(CheckSplSpfJson.KEY, "");
		new Thread(new Runnable() {
			public void run() {
				try {
					// Both downloads finish before either put, so if one throws IOException
					// neither key is written and the old cache stays.
					pref.edit().putString(CheckSplSpfJson.KEY, download(activity.getString(R.string.spl_spf_url)))
							.putString(CheckRecomJson.KEY, download(activity.getString(R.string.recom_url))).commit();
				} catch (IOException e) {
					//次回の起動で再試行
				}
			}
		}).start();
	}

	private static String download(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// body as one token.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	public static void doOnStart(Activity activity) {
		FlurryAgent.onStartSession(activity);
	}

	public static void doOnResume(Activity activity) {
		banner.resume();
	}

	public static void doOnPause(Activity activity) {
		banner.pause();
	}

	public static void doOnStop(Activity activity) {
		FlurryAgent.onEndSession(activity);
	}

	public static void doOnDestroy(Activity activity) {
		banner.destroy();
	}

	//広告・ダイアログ・他アプリから戻ったらシステムバーを再び隠す
	public static void doOnWindowFocusChanged(Activity activity, boolean hasFocus) {
		if (hasFocus) {
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	//終了確認ダイアログ
	public static void doOnBackPressed(final Activity activity) {
		ShareUtils.confirm(activity, ShareUtils.isJapanese() ? "ゲームを終了しますか？" : "Quit the game?",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				}, null);
	}
}
