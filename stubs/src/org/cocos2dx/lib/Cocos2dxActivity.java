/*
 * The test finds mFrameLayout as the content view's child.
 */
package org.cocos2dx.lib;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

/**
 * Stand-in for the Cocos2d-x engine's activity, reduced to what ToiletGirl uses: it loads the
 * game's native library and gives the game frame. No renderer.
 */
public class Cocos2dxActivity extends FragmentActivity {
	protected FrameLayout mFrameLayout = null; //ゲーム画面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.loadLibrary("cocos2dcpp");
		mFrameLayout = new FrameLayout(this);
		setContentView(mFrameLayout);
	}
}
