/*
 * Runs a Cocos2d-x game activity and links it to Android services. On creation it lays a splash
 * view over the game frame, passes each lifecycle callback to AdvertisingManager and, when online,
 * may show a startup ad or a recommendation dialog. The public static methods forward to ad,
 * share, review, hint and analytics helpers through the static activity reference set in onCreate,
 * so they rely on onCreate having run. The splash view stays until the first onSceneEnter removes
 * it on the UI thread, and native methods carry results such as the storage permission outcome
 * back to the game.
 */
package jp.co.velsavex.ToiletGirl;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;

import java.util.List;
import java.util.Locale;

import jp.co.velsavex.Advertising.AdvertisingManager;
import jp.co.velsavex.Advertising.CheckRecomJson;
import jp.co.velsavex.Advertising.CheckSplSpfJson;
import jp.co.velsavex.Advertising.Providers.FlurryHelper;
import jp.co.velsavex.Advertising.Providers.NendHelper;
import jp.co.velsavex.Advertising.SceneManager;
import jp.co.velsavex.Advertising.SplashAdManager;
import jp.co.velsavex.GameUtils.Rewards.HintHelper;
import jp.co.velsavex.GameUtils.Rewards.TwitterRewardHelper;
import jp.co.velsavex.Social.RateApp;
import jp.co.velsavex.Social.ShareUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class ToiletGirl extends Cocos2dxActivity {
	private static final String TAG = "ToiletGirl";

	/**
	 * Null until onCreate assigns it; every static method below uses it as the Context or UI
	 * thread for its helper call.
	 */
	private static FragmentActivity activity = null;

	/**
	 * splashart and layoutReference are cleared together in onSceneEnter, so a null
	 * layoutReference means the splash has already been removed.
	 */
	private static View splashart = null; //splashのリソースへの参照
	private static FrameLayout layoutReference = null; //ゲーム画面のベース

	/**
	 * Each showIndicator call replaces this, and hideIndicator dismisses only the dialog it holds
	 * at that moment.
	 */
	private static ProgressDialog pd = null; //インジケータ

    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage permission
     * answer.
     */
    private static final int PERMISSIONS_REQUEST_EXTERNAL_STORAGE = 999;

	/**
	 * Forwards true to the native side only when the request code matches and the first grant is
	 * PERMISSION_GRANTED. Any other request code, or an empty result from a cancelled prompt,
	 * still forwards false.
	 */
	@Override
	public void onRequestPermissionsResult(
			int requestCode, String permissions[], int[] grantResults) {
		boolean result = false;

		switch (requestCode) {
			case PERMISSIONS_REQUEST_EXTERNAL_STORAGE: {

				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// permission was granted, yay!
					result = true;
				}
				break;
			}
			default:
				break;
		}
		Log.d(TAG, "onRequestPermissionsResult：" + result);
		requestPermissionsResultExternalStorage(result);
	}
	/**
	 * Reports the current grant state without prompting the user.
	 */
	public static boolean permissionCheckExternalStorage(){
		boolean result = false;
		int permissionCheck = ContextCompat.checkSelfPermission(activity,
						Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
			// 権限許可済
			result = true;
		} else {
			// 権限許可されていない
		}
		Log.d(TAG, "permissionCheckExternalStorage:" + result);
		return result;
	}
	/**
	 * Returns true only when a prompt was started, and the answer then arrives later through
	 * onRequestPermissionsResult. When the permission is already held, it returns false and starts
	 * no request, so no callback follows.
	 */
	public static boolean requestPermissionExternalStorage(){
		boolean result = false;
		Log.d(TAG, "requestPermissionExternalStorage: ... ");
		if(permissionCheckExternalStorage() == true){
			Log.d(TAG, "requestPermissionExternalStorage:許可 済");
		}else{
			ActivityCompat.requestPermissions(activity,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
			Log.d(TAG, "requestPermissionExternalStorage:問い合わせ");
			result = true;
		}
		return result;
	}
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so the fullscreen style applies to the window
		// that the Cocos2d-x setup creates.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 5.0
			this.setTheme(android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {// 3.2
			this.setTheme(android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
		} else {
			this.setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		}

		/** Called when the activity is first created. */

		super.onCreate(savedInstanceState);

		//splashロゴを表示する対応
		layoutReference = mFrameLayout;
		// The splash is inflated with no parent and added to mFrameLayout, the base of the game
		// screen, so it covers the game until onSceneEnter removes it.
		splashart = getLayoutInflater().inflate(R.layout.splash, null);

		layoutReference.addView(splashart);

		// Assigned before AdvertisingManager.doOnCreate and before any of the static bridges below
		// can use it.
		activity = this;
		AdvertisingManager.doOnCreate(activity, mFrameLayout);

		// ボリュームコントロールのストリームタイプ
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		if(isOnline() == true){

			Log.d("myTag", "online");

			// LaunchCount makes the first online launch silent. For example, on a fresh install
			// the count is 0, so 1 is stored and nothing is shown. On every later online launch
			// the count is 1, so the news branch runs. The count is never raised past 1.
			SharedPreferences pref = activity.getSharedPreferences("NewsPopUp",Context.MODE_PRIVATE);
			int count = pref.getInt("LaunchCount", 0);
			if (count < 1) {
				SharedPreferences.Editor editor = pref.edit();
				if (editor != null) {
					editor.putInt("LaunchCount", ++count);
					editor.commit();
				}
			}else{
				CheckRecomJson cr;
				String type = CheckSplSpfJson.getNewsType();

				//プッシュ広告表示
				if(type.equals("2")){
					NendHelper.showStartupAd(activity);
				}
				//プッシュ広告・アプリおすすめのランダム
				else if (type.equals("3")){
					// floor(random*10) gives 0 to 9, and %2 splits these into five even and five
					// odd values, so each outcome has about half the chance. For example, 7 gives
					// 1, which leads to the recommendation.
					int seed = (int)Math.floor(Math.random() * 10) % 2;
					if(seed==0){
						NendHelper.showStartupAd(activity);
					}else{
						cr = new CheckRecomJson(this);
						Log.d(TAG, "flg:"+ cr.checkFlg());
						Log.d(TAG, "installed:" + checkInstalled(cr.getScheme()));
						// The dialog appears only when the recommendation flag is set and no
						// installed package name equals the scheme.
						if(cr.checkFlg() == true && checkInstalled(cr.getScheme()) == false){
							createRecomDialog(cr.getTitle(),cr.getUrl());
							FlurryAgent.logEvent("POPUP_SHOW:"+getAppName(cr.getTitle()));
						}
					}
				}
				//アプリおすすめ
				else if(type.equals("1")){
					cr = new CheckRecomJson(this);
					Log.d(TAG, "flg:"+ cr.checkFlg());
					Log.d(TAG, "installed:" + checkInstalled(cr.getScheme()));
					if(cr.checkFlg() == true && checkInstalled(cr.getScheme()) == false){
						createRecomDialog(cr.getTitle(),cr.getUrl());
						FlurryAgent.logEvent("POPUP_SHOW:"+getAppName(cr.getTitle()));
					}
				}
			}
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Each lifecycle callback is passed to AdvertisingManager. onPause, onStop and onDestroy
		// call it before super, while onStart, onResume and onWindowFocusChanged call it after
		// super.
		AdvertisingManager.doOnWindowFocusChanged(activity, hasFocus);

	}

	@Override
	protected void onStart() {
		super.onStart();

		AdvertisingManager.doOnStart(activity);

	}

	@Override
	protected void onResume() {
		super.onResume();

		AdvertisingManager.doOnResume(activity);
	}

	@Override
	protected void onPause() {

		AdvertisingManager.doOnPause(activity);

		super.onPause();
	}

	@Override
	protected void onStop() {

		AdvertisingManager.doOnStop(activity);

		super.onStop();
	}

	@Override
	protected void onDestroy() {

		AdvertisingManager.doOnDestroy(activity);

		super.onDestroy();
		// Runs after super.onDestroy, once AdvertisingManager has handled destruction.
		Cocos2dxHelper.terminateProcess();
	}

	@Override
	public void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		// Storing the new intent makes later getIntent calls return it instead of the launch
		// intent.
		setIntent(intent);
	}

	@Override
	public void onBackPressed() {

		// super is not called, so the default finish does not happen here, and the back key does
		// only what AdvertisingManager does with it.
		AdvertisingManager.doOnBackPressed(activity);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result is offered to both helpers in turn, with no filtering here.
		HintHelper.onActivityResult(requestCode, resultCode, data);

		TwitterRewardHelper.onActivityResult(requestCode, resultCode, data);
	}

	/** 表示アプリ名の取得
	 * JSONから取得したタイトル文字列の「」からアプリ名を取得する
	 *
	 * @param title タイトル文字列
	 * @return 取得したアプリ名
	 */
	private String getAppName(String title){
		// For example "新作「Foo」登場" gives "Foo"; a title without 「…」 is used whole.
		String[] str = title.split("「");
		// A title with 」 but no 「, such as "A」B", gives "A".
		str = str[str.length > 1 ? 1 : 0].split("」");

		return str[0];
	}

	/**
	 * The scheme is compared with package names, so it must hold a package name to match. A null
	 * scheme always gives false.
	 */
	private boolean checkInstalled(String scheme){
		boolean result = false;

		// PackageManagerを取得
		PackageManager pm = getPackageManager();
		// 端末にインストールされているアプリの一覧を取得
		List<ApplicationInfo> infos = pm.getInstalledApplications(0);

		for (ApplicationInfo packageInfo : infos) {
			if(scheme != null && scheme.equals(packageInfo.packageName)){
				result = true;
				break;
			}
		}
		return result;
	}

	//インターネット接続の確認
	public boolean isOnline() {
		return isOnline(this);
	}
	/**
	 * True only when an active network exists and its type is mobile or Wi-Fi. Any other type, or
	 * no active network, gives false.
	 */
	public static boolean isOnline(FragmentActivity activity) {
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {
			int type = info.getType();
			if ((type == ConnectivityManager.TYPE_MOBILE) || (type == ConnectivityManager.TYPE_WIFI)) {
				result = true;
				Log.d("myTag", "NetworkInfo:" + info.getTypeName());
			}
		}
		return result;
	}

	/** ダウンロード確認ダイアログ
	 *
	 */
	private void createRecomDialog(final String title,final String url){
		// Japanese text is used only when the default locale equals Locale.JAPAN, language and
		// country together. For example, ja_JP gets Japanese, while plain ja with no country gets
		// the English texts.
		AlertDialog.Builder adb = new AlertDialog.Builder(this);

		if(Locale.getDefault().equals(Locale.JAPAN)){
			adb.setTitle("お知らせ");
			adb.setMessage(title);
			adb.setPositiveButton("はい",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Logs the tap with the name taken from the title, then opens the URL
							// with ACTION_VIEW. The negative button only closes the dialog.
							FlurryAgent.logEvent("POPUP_TAP_YES:"+getAppName(title));
							Uri uri = Uri.parse(url);
							Intent i = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(i);
						}
					});
			adb.setNegativeButton("いいえ",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					});
		}else{
			adb.setTitle("Hot News!");
			adb.setMessage(title);
			adb.setPositiveButton("YES",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							FlurryAgent.logEvent("POPUP_TAP_YES:"+getAppName(title));
							Uri uri = Uri.parse(url);
							Intent i = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(i);
						}
					});
			adb.setNegativeButton("NO",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					});
		}

		AlertDialog ad = adb.create();
		ad.show();
	}


	/** 振動
	 *
	 */
	public static void vibrate() {
	}

	/** 画面サイズの設定
	 *
	 * @param width 横幅
	 * @param height 高さ
	 */
	public static void setWindowSize(float width, float height){
		// Forwards the game's window size to SceneManager along with the activity.
		SceneManager.setWindowSize(activity, width, height);
	}

	//シーン移動通知
	public static void onSceneEnter(int scene) {
		// The outer check avoids posting work once the splash is gone. The inner check covers two
		// calls that both pass the outer check before either runnable runs: the second runnable
		// then returns early. SceneManager.setScene runs on the calling thread for every scene,
		// whether or not the splash is still shown.
		if (layoutReference != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					//表示していたViewを削除
					if (layoutReference == null) return; //削除済み
					layoutReference.removeView(splashart);
					splashart = null;
					layoutReference = null;
				}
			});
		}

		//シーンの名前に合わせた広告表示
		SceneManager.setScene(activity, scene);
	}

	//ウェブブラウザの起動
	public static void launchWebView(String path){
		ShareUtils.launchUrl(activity, path);
	}

	//Twitterのviewアクション（メッセージのみ）
	public static void launchTwitterWithMessage(String message){
		ShareUtils.launchTwitterWithMessage(activity,message);
	}
	//Twitterのviewアクション（メッセージと画像）
	public static void launchTwitterWithImage(String message,String filePath){
		ShareUtils.launchTwitterWithImage(activity,message,filePath);
	}

	/** Flurryレポート
	 *
	 * @param count レポートするレベルカウント
	 */
	public static void reportFlurryWithGameCount(int count){
		FlurryHelper.reportFlurryWithGameCount(count);
	}

	/** Flurryレポート
	 * @param eventName レポートするイベント
	 */
	public static void reportFlurryWithEvent(String eventName) {
		FlurryHelper.reportFlurryWithEvent(eventName);
	}

	//ランキング表示
	public static void rankingShowLeaderBoard(int mode) {

	}

	//ランキング送信
	public static void rankingReportScore(long score,int mode){

	}
	//ランク用の表示広告を出し、閉じたらネイティブバナーを表示する
	public static void showOptionalAdRank(){
		// SceneManager.setNativeBannerVisible runs only when SplashAdManager calls onClose. The
		// same pattern is used in the two methods that follow.
		SplashAdManager.SplashAdListener listener = new SplashAdManager.SplashAdListener() {
			@Override
			public void onClose() {
				Log.d(TAG, "showOptionalAdRank ... onClose");
				SceneManager.setNativeBannerVisible(activity);
			}
		};
		SplashAdManager.showOptionalAdRank(activity, listener);
	}

	//表示広告を出し、閉じたらネイティブバナーを表示する
	public static void showOptionalAd(int adCount){
		SplashAdManager.SplashAdListener listener = new SplashAdManager.SplashAdListener() {
			@Override
			public void onClose() {
				Log.d(TAG, "showOptionalAd ... onClose");
				SceneManager.setNativeBannerVisible(activity);
			}
		};
		SplashAdManager.showOptionalAd(activity, adCount, listener);
	}
	//i-mobileの表示広告を出し、閉じたらネイティブバナーを表示する
	public static void showIMobileOptionalAd(){
		SplashAdManager.SplashAdListener listener = new SplashAdManager.SplashAdListener() {
			@Override
			public void onClose() {
				Log.d(TAG, "showIMobileOptionalAd ... onClose");
				SceneManager.setNativeBannerVisible(activity);
			}
		};
		SplashAdManager.showIMobileOptionalAd(activity, listener);
	}
	//レビュー依頼ダイアログ表示
	public static void showReviewPopup(){
		RateApp.showRateDialog(activity);
	}
	//レビュー画面を開く
	public static void showReview(){
		RateApp.rate(activity);
	}
	//インジケータ表示
	public static void showIndicator(){
		// The dialog is built and shown on the UI thread, and a new one is created on each call.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				pd = new ProgressDialog(activity);
				pd.setMessage("処理中...");
				pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pd.show();
			}
		});
	}

	//インジケータ非表示
	public static void hideIndicator(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// pd is null if showIndicator has never run.
				if (pd != null) {
					pd.dismiss();
				}
			}
		});
	}

	/** ヒントアラート
	 *
	 */
	public static void showHintAlert(String filePath,int currentStage) {
		HintHelper.showHintAlert(activity,filePath,currentStage);
	}

	//Twitterのviewアクション（メッセージのみ）
	public static void oauthLaunchTwitterWithMessage(String message){
		TwitterRewardHelper.launchTwitter(activity, message);
	}
	//Twitterのviewアクション（メッセージと画像）
	public static void oauthLaunchTwitterWithImage(String message,String filePath){
		TwitterRewardHelper.launchTwitter(activity, message,filePath);
	}


	/**
	 * Implemented in the game's native library and called from Java.
	 */
	public static native float windowSizeX();

	public static native float windowSizeY();

	public static native int continueToGame(boolean isOK);

    /**
     * Receives the outcome that onRequestPermissionsResult forwards, including false for a
     * cancelled prompt or an unrecognised request code.
     */
    private static native void requestPermissionsResultExternalStorage(boolean isSuccessed);
}
