/*
 * The test checks this through ShadowProcess.wasKilled.
 */
package org.cocos2dx.lib;

import android.os.Process;

/** Stand-in for the Cocos2d-x engine's helper: only terminateProcess. */
public class Cocos2dxHelper {
	//自分のプロセスを終了する
	public static void terminateProcess() {
		Process.killProcess(Process.myPid());
	}
}
