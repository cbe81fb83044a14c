/*
 * Robolectric tests that drive ToiletGirl's statics and check results through shadows and the log
 * lines the stub SDKs write. The field initializers build a fresh activity with setup(), which is
 * already one launch; launch(type) seeds the NewsPopUp cache and builds a second activity, so its
 * news choice reads those values. banner() relies on the banner being the last child added to the
 * game frame. Dialogs are closed by clicking their buttons and idling the main looper so that
 * posted UI work runs.
 */
package jp.co.velsavex.ToiletGirl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** The jobs of shared/JOBS.md, with the game's calls made through ToiletGirl's statics. */
@RunWith(RobolectricTestRunner.class)
public class ToiletGirlTest {
	/**
	 * Single-quoted JSON, which org.json accepts.
	 */
	private static final String RECOM = "{'flg':true,'title':'新作「Foo」','scheme':'com.example.foo','url':'https://example.com/foo'}";
	/**
	 * Per test, so recommendationOpensUrlAndLogs can switch to a title without 「」 for its second
	 * launch.
	 */
	private String recom = RECOM;
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences pref = app.getSharedPreferences("NewsPopUp", Context.MODE_PRIVATE);
	private final ActivityController<ToiletGirl> controller = Robolectric.buildActivity(ToiletGirl.class).setup();
	private final ToiletGirl activity = controller.get();
	private final ShadowActivity shadow = shadowOf(activity);
	/**
	 * The content view's first child is the game frame, holding the splash and then the banner.
	 */
	private final FrameLayout game = (FrameLayout) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);

	private View banner() {
		return game.getChildAt(game.getChildCount() - 1);
	}

	//2回目以降のオンライン起動
	private ToiletGirl launch(String type) {
		// Written before building, because doOnCreate reads SplSpf during creation.
		pref.edit().putString("SplSpf", "{'news_type':'" + type + "'}").putString("Recom", recom).commit();
		return Robolectric.buildActivity(ToiletGirl.class).setup().get();
	}

	private static void click(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// Idling runs whatever the click posted to the main thread before the test checks it.
		ShadowLooper.idleMainLooper();
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	/**
	 * Expects the ad dialog up with the banner hidden, closes it through the stub's button1, then
	 * expects the banner visible once the looper has run the dismiss handling.
	 */
	private void closeAd() {
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertEquals(View.GONE, banner().getVisibility());
		ad.findViewById(android.R.id.button1).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, banner().getVisibility());
	}

	@Test
	public void launchShowsSplashAndSetsVolumeKeys() {
		assertEquals(2, game.getChildCount()); //splash, banner
		assertEquals(View.GONE, banner().getVisibility());
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
	}

	@Test
	public void firstOnlineLaunchOnlyCounts() {
		// The launch done by the field setup is the first one: it counts as 1 and shows no dialog.
		assertEquals(1, pref.getInt("LaunchCount", 0));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void offlineLaunchDoesNothing() {
		// Clears the count the field setup wrote, so 0 shows that the offline launch was not
		// counted.
		pref.edit().clear().commit();
		// A null active network makes the device look offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		launch("2");
		assertEquals(0, pref.getInt("LaunchCount", 0));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void recommendationOpensUrlAndLogs() {
		// Each row is language, country and the expected dialog title; Locale.setDefault also
		// switches ShareUtils.isJapanese.
		for (String[] c : new String[][] {{"ja", "JP", "お知らせ"}, {"en", "US", "Hot News!"}}) {
			Locale.setDefault(new Locale(c[0], c[1]));
			ToiletGirl news = launch("1");
			assertEquals(c[2], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
			click(AlertDialog.BUTTON_POSITIVE);
			// YES opens the url from the cached Recom JSON.
			assertEquals("https://example.com/foo", shadowOf(news).getNextStartedActivity().getDataString());
			recom = RECOM.replace("新作「Foo」", "Foo"); //「」のないタイトル
		}
		// Read from the stub FlurryAgent's log lines, which carry the event names.
		assertTrue(logs("FlurryAgent").containsAll(Arrays.asList("logEvent:POPUP_SHOW:Foo", "logEvent:POPUP_TAP_YES:Foo")));
	}

	@Test
	public void installedAppGetsNoRecommendation() {
		PackageInfo info = new PackageInfo();
		// The scheme in the cached Recom JSON, now installed.
		info.packageName = "com.example.foo";
		shadowOf(app.getPackageManager()).installPackage(info);
		launch("1");
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void startupAdForType2() {
		// Type 2 shows the startup interstitial, here the stub's dialog.
		launch("2");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void downloadFillsCacheFromServer() throws Exception {
		// Listens on the port named in recom_url and answers each path with the file of that name
		// under stubs/server.
		HttpServer server = HttpServer.create(new InetSocketAddress(new URL(app.getString(R.string.recom_url)).getPort()), 0);
		server.createContext("/", ex -> {
			byte[] body = Files.readAllBytes(Paths.get("stubs/server" + ex.getRequestURI().getPath()));
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		launch("");
		// Polls up to 100 times 50 ms, about 5 s, until Recom differs from the seeded RECOM; both
		// keys arrive in one commit.
		for (int i = 0; i < 100 && pref.getString("Recom", "").equals(RECOM); i++) {
			Thread.sleep(50);
		}
		server.stop(0);
		assertEquals(Files.readString(Paths.get("stubs/server/spl_spf.json")), pref.getString("SplSpf", null));
		assertEquals(Files.readString(Paths.get("stubs/server/recom.json")), pref.getString("Recom", null));
	}

	@Test
	public void lifecycleReachesFlurryAndBannerThenQuits() {
		// setup() already ran create, start and resume; the filter keeps only the Flurry and Nend
		// stub lines, in call order.
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("onStartSession:jp.co.velsavex.ToiletGirl", "resume", "pause",
				"onEndSession:jp.co.velsavex.ToiletGirl", "destroy"), ShadowLog.getLogs().stream()
				.filter(l -> l.tag.matches("FlurryAgent|NendAdView")).map(l -> l.msg).collect(Collectors.toList()));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void backAsksToQuit() {
		Locale.setDefault(Locale.US);
		activity.onBackPressed();
		assertEquals("Quit the game?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// NO leaves the activity running; YES then finishes it.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void newIntentReplacesIntent() {
		Intent intent = new Intent("NEW");
		controller.newIntent(intent);
		assertSame(intent, activity.getIntent());
	}

	@Test
	public void storagePermissionCheckRequestAndResult() {
		// The permission starts denied, so the check is false and the request returns true after
		// asking with code 999; once granted, the check is true and the request returns false.
		assertFalse(ToiletGirl.permissionCheckExternalStorage());
		assertTrue(ToiletGirl.requestPermissionExternalStorage());
		assertEquals(999, shadow.getLastRequestedPermission().requestCode);
		shadow.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertTrue(ToiletGirl.permissionCheckExternalStorage());
		assertFalse(ToiletGirl.requestPermissionExternalStorage());
		String[] p = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		// Results for 999, granted and with empty arrays, must be handled without throwing.
		activity.onRequestPermissionsResult(999, p, new int[] {PackageManager.PERMISSION_GRANTED});
		activity.onRequestPermissionsResult(999, new String[0], new int[0]);
	}

	@Test
	public void windowSizeAndScenesPlaceBanner() throws Exception {
		// Width 640 gives a 100 px banner at top margin 960-100=860.
		ToiletGirl.setWindowSize(640, 960);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner().getLayoutParams();
		assertArrayEquals(new int[] {640, 100, 860}, new int[] {params.width, params.height, params.topMargin});
		// Called twice off the UI thread, so onSceneEnter has to post its work, which the idle
		// below runs; after it only the banner is left in the frame.
		Thread gl = new Thread(() -> { ToiletGirl.onSceneEnter(1); ToiletGirl.onSceneEnter(1); });
		gl.start();
		gl.join();
		ShadowLooper.idleMainLooper();
		assertEquals(1, game.getChildCount());
		assertEquals(View.VISIBLE, banner().getVisibility());
		// A later scene keeps the frame at one child.
		ToiletGirl.onSceneEnter(2);
		assertEquals(1, game.getChildCount());
	}

	@Test
	public void focusHidesSystemBars() {
		View decor = activity.getWindow().getDecorView();
		activity.onWindowFocusChanged(false);
		// Losing focus sets no flags; regaining it sets IMMERSIVE_STICKY through
		// doOnWindowFocusChanged.
		assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		activity.onWindowFocusChanged(true);
		assertNotEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	@Test
	public void optionalAdsHideBannerUntilClosed() {
		ToiletGirl.showOptionalAdRank();
		closeAd();
		// Count 1 is not a multiple of 3, so no dialog opens and the latest one is the ad already
		// closed.
		ToiletGirl.showOptionalAd(1); //広告なし
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ToiletGirl.showOptionalAd(3);
		closeAd();
		ToiletGirl.showIMobileOptionalAd();
		closeAd();
	}

	@Test
	public void webPageAndTweets() {
		ToiletGirl.launchWebView("https://example.com/");
		assertEquals("https://example.com/", shadow.getNextStartedActivity().getDataString());
		ToiletGirl.launchTwitterWithMessage("a b&c");
		// Space and ampersand are escaped by Uri.encode.
		assertEquals("https://twitter.com/intent/tweet?text=a%20b%26c", shadow.getNextStartedActivity().getDataString());
		ToiletGirl.launchTwitterWithImage("msg", "/sdcard/shot.png");
		Intent intent = shadow.getNextStartedActivity();
		// The image tweet targets the Twitter app's package with the text and a file: URI.
		assertEquals("com.twitter.android msg file:///sdcard/shot.png", intent.getPackage() + " "
				+ intent.getStringExtra(Intent.EXTRA_TEXT) + " " + intent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void flurryReports() {
		ToiletGirl.reportFlurryWithGameCount(5);
		ToiletGirl.reportFlurryWithEvent("CLEAR");
		assertTrue(logs("FlurryAgent").containsAll(Arrays.asList("logEvent:GAME_COUNT:5", "logEvent:CLEAR")));
	}

	@Test
	public void reviewOpensStorePage() {
		ToiletGirl.showReviewPopup();
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=jp.co.velsavex.ToiletGirl", shadow.getNextStartedActivity().getDataString());
		ToiletGirl.showReview();
		assertEquals("market://details?id=jp.co.velsavex.ToiletGirl", shadow.getNextStartedActivity().getDataString());
	}

	@Test
	public void indicatorShowsAndHides() {
		// Hiding before any show must not throw.
		ToiletGirl.hideIndicator();
		ToiletGirl.showIndicator();
		ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(pd.isShowing());
		ToiletGirl.hideIndicator();
		assertFalse(pd.isShowing());
	}

	@Test
	public void hintTweetsOrTellsGame() {
		ToiletGirl.showHintAlert("/sdcard/hint.png", 3);
		click(AlertDialog.BUTTON_POSITIVE);
		Intent started = shadow.getNextStartedActivityForResult().intent;
		assertEquals("file:///sdcard/hint.png", started.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		// The message names the stage, here 3.
		assertTrue(started.getStringExtra(Intent.EXTRA_TEXT).contains("3"));
		shadow.receiveResult(started, Activity.RESULT_OK, null);
		ToiletGirl.showHintAlert("/sdcard/hint.png", 4);
		click(AlertDialog.BUTTON_NEGATIVE);
		// NO starts no activity for a result.
		assertNull(shadow.getNextStartedActivityForResult());
	}

	@Test
	public void tweetRewardResultGoesToGame() {
		ToiletGirl.oauthLaunchTwitterWithMessage("msg");
		Intent started = shadow.getNextStartedActivityForResult().intent;
		// Text-only tweets use the web intent, image tweets ACTION_SEND.
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		shadow.receiveResult(started, Activity.RESULT_OK, null);
		ToiletGirl.oauthLaunchTwitterWithImage("msg", "/sdcard/shot.png");
		assertEquals(Intent.ACTION_SEND, shadow.getNextStartedActivityForResult().intent.getAction());
	}
}
