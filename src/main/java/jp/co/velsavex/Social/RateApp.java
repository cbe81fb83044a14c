package jp.co.velsavex.Social;

import android.app.Activity;
import android.content.DialogInterface;

/** レビュー依頼 */
public class RateApp {
	public static void showRateDialog(final Activity activity) {
		// NO gets a null listener, so it only closes the dialog.
		ShareUtils.confirm(activity, ShareUtils.isJapanese() ? "レビューを書いていただけますか？" : "Would you rate this game?",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						rate(activity);
					}
				}, null);
	}

	//ストアのアプリページを開く
	public static void rate(Activity activity) {
		ShareUtils.launchUrl(activity, "market://details?id=" + activity.getPackageName());
	}
}
