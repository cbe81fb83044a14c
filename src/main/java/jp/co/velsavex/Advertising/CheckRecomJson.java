/*
 * Parses the Recom JSON that AdvertisingManager caches, once, at construction; an empty or
 * malformed value gives an empty object, so checkFlg then returns false and every getter null.
 */
package jp.co.velsavex.Advertising;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** 前回の起動で保存したアプリおすすめJSON */
public class CheckRecomJson {
	static final String KEY = "Recom"; //NewsPopUpの保存キー
	private JSONObject json;

	public CheckRecomJson(Context context) {
		try {
			json = new JSONObject(context.getSharedPreferences("NewsPopUp", Context.MODE_PRIVATE).getString(KEY, ""));
		} catch (JSONException e) {
			json = new JSONObject();
		}
	}

	public boolean checkFlg() {
		// False when flg is absent; optBoolean also accepts the string "true".
		return json.optBoolean("flg");
	}

	//「アプリ名」を含むタイトル
	public String getTitle() {
		return json.optString("title", null);
	}

	//おすすめアプリのパッケージ名
	public String getScheme() {
		return json.optString("scheme", null);
	}

	//ストアページのURL
	public String getUrl() {
		return json.optString("url", null);
	}
}
