/*
 * Starts a tweet for a reward and turns the returned result into continueToGame, true only for
 * RESULT_OK. The text-only form opens the web tweet page, the image form the Twitter app.
 */
package jp.co.velsavex.GameUtils.Rewards;

import android.app.Activity;
import android.content.Intent;

import jp.co.velsavex.Social.ShareUtils;
import jp.co.velsavex.ToiletGirl.ToiletGirl;

/** ツイートの報酬：ツイートの結果をゲームへ渡す */
public class TwitterRewardHelper {
	private static final int REQUEST_CODE = 1001;

	public static void launchTwitter(Activity activity, String message) {
		activity.startActivityForResult(ShareUtils.tweet(message), REQUEST_CODE);
	}

	public static void launchTwitter(Activity activity, String message, String filePath) {
		activity.startActivityForResult(ShareUtils.tweet(message, filePath), REQUEST_CODE);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes, such as HintHelper's 1002, are ignored here.
		if (requestCode == REQUEST_CODE) {
			ToiletGirl.continueToGame(resultCode == Activity.RESULT_OK);
		}
	}
}
