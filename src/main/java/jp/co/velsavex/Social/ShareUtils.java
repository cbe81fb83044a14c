/*
 * Builds the intents and dialogs the ad, reward and social helpers share. tweet returns an intent
 * without starting it, so callers choose startActivity or startActivityForResult. confirm may be
 * called from any thread, since it posts to the UI thread.
 */
package jp.co.velsavex.Social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.Locale;

/** ブラウザ・Twitterの起動と確認ダイアログ */
public class ShareUtils {
	public static void launchUrl(Activity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void launchTwitterWithMessage(Activity activity, String message) {
		activity.startActivity(tweet(message));
	}

	public static void launchTwitterWithImage(Activity activity, String message, String filePath) {
		activity.startActivity(tweet(message, filePath));
	}

	//ツイート画面（メッセージのみ）
	public static Intent tweet(String message) {
		// Uri.encode escapes the text for the query, e.g. "a b&c" becomes a%20b%26c.
		return new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(message)));
	}

	//Twitterアプリへの送信（メッセージと画像）
	public static Intent tweet(String message, String filePath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// Fixed to the Twitter app's package, so starting it throws ActivityNotFoundException when
		// that app is not installed.
		intent.setPackage("com.twitter.android");
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_TEXT, message);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
		return intent;
	}

	//ja_JPのみ日本語
	public static boolean isJapanese() {
		// Exact match: ja with any country other than JP counts as not Japanese.
		return Locale.getDefault().equals(Locale.JAPAN);
	}

	//はい・いいえの確認ダイアログ（UIスレッドで表示）
	public static void confirm(final Activity activity, final String message,
			final DialogInterface.OnClickListener yes, final DialogInterface.OnClickListener no) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity).setMessage(message)
						.setPositiveButton(isJapanese() ? "はい" : "YES", yes)
						.setNegativeButton(isJapanese() ? "いいえ" : "NO", no).show();
			}
		});
	}
}
