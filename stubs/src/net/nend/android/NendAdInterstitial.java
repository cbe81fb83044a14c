/*
 * Builds a local dialog instead of loading an ad; the test closes it through button1, which fires
 * the listener.
 */
package net.nend.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Stand-in for the Nend SDK's interstitial, an ad service that can't be had here: a solid green
 * placeholder with a Close button (id android.R.id.button1); closing it tells the listener.
 */
public class NendAdInterstitial {
	public static void showAd(Activity activity, DialogInterface.OnDismissListener listener) {
		show(activity, 0xFF2E7D32, listener);
	}

	//i-mobileのスタンドインも使う
	public static void show(Activity activity, int color, DialogInterface.OnDismissListener listener) {
		final Dialog dialog = new Dialog(activity);
		FrameLayout ad = new FrameLayout(activity);
		ad.setBackgroundColor(color);
		Button close = new Button(activity);
		close.setId(android.R.id.button1);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ad.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
		dialog.setContentView(ad, new FrameLayout.LayoutParams(600, 800));
		dialog.setOnDismissListener(listener);
		dialog.show();
	}
}
