/*
 * Lifecycle methods only log; the test checks their order.
 */
package net.nend.android;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Nend SDK's banner, an ad service that can't be had here: a solid blue
 * placeholder that writes its lifecycle calls to the Android log.
 */
public class NendAdView extends View {
	public NendAdView(Context context) {
		super(context);
		setBackgroundColor(0xFF1565C0);
	}

	public void resume() {
		Log.i("NendAdView", "resume");
	}

	public void pause() {
		Log.i("NendAdView", "pause");
	}

	public void destroy() {
		Log.i("NendAdView", "destroy");
	}
}
