/*
 * Offers a hint in exchange for a tweet: YES opens the Twitter app with the message and image and
 * waits for a result, NO calls continueToGame(false) at once. The result comes back through
 * onActivityResult, which the activity has to forward here; only RESULT_OK counts as a tweet.
 */
package jp.co.velsavex.GameUtils.Rewards;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import jp.co.velsavex.Social.ShareUtils;
import jp.co.velsavex.ToiletGirl.ToiletGirl;

/** ヒント：ツイートするとヒントを見られる */
public class HintHelper {
	/**
	 * Differs from TwitterRewardHelper's 1001, so each helper reacts only to its own result.
	 */
	private static final int REQUEST_CODE = 1002;

	public static void showHintAlert(final Activity activity, final String filePath, final int currentStage) {
		boolean ja = ShareUtils.isJapanese();
		final String message = ja ? "ステージ" + currentStage + "のヒントを見たよ！" : "I got the hint for stage " + currentStage + "!";
		ShareUtils.confirm(activity, ja ? "ツイートしてヒントを見ますか？" : "Tweet to see the hint?",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivityForResult(ShareUtils.tweet(message, filePath), REQUEST_CODE);
					}
				},
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ToiletGirl.continueToGame(false);
					}
				});
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE) {
			ToiletGirl.continueToGame(resultCode == Activity.RESULT_OK);
		}
	}
}
