/* Stand-in for the game's native library (the Cocos2d-x C++ side): only the natives that Java
 * calls, each writing what it received to stderr. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jint JNICALL Java_jp_co_velsavex_ToiletGirl_ToiletGirl_continueToGame(JNIEnv *env, jclass cls, jboolean isOK)
{
	fprintf(stderr, "continueToGame:%d\n", isOK);
	return isOK;
}

JNIEXPORT void JNICALL Java_jp_co_velsavex_ToiletGirl_ToiletGirl_requestPermissionsResultExternalStorage(JNIEnv *env, jclass cls, jboolean isSuccessed)
{
	fprintf(stderr, "requestPermissionsResultExternalStorage:%d\n", isSuccessed);
}
