/*
 * Reads news_type from the SplSpf JSON that doOnCreate puts into the static json; before that, on
 * malformed JSON or with the key absent, it returns "".
 */
package jp.co.velsavex.Advertising;

import org.json.JSONException;
import org.json.JSONObject;

/** 前回の起動で保存した設定JSON */
public class CheckSplSpfJson {
	static final String KEY = "SplSpf"; //NewsPopUpの保存キー
	static String json = ""; //doOnCreateが設定

	//お知らせの種類（1:アプリおすすめ 2:プッシュ広告 3:ランダム）、未保存なら""
	public static String getNewsType() {
		try {
			return new JSONObject(json).optString("news_type");
		} catch (JSONException e) {
			return "";
		}
	}
}
