// Stand-in for the native game (libgame) behind cocos2d-x's helper: it logs what the game is told.
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;

public class Cocos2dxHelper {
	private static final String TAG = "Cocos2dxHelper";

	public static void AAAAA(int index, int status, int payType) {
		Log.i(TAG, "AAAAA(" + index + ", " + status + ", " + payType + ")");
	}

	public static void AAAAB(int key, String value, Context context) {
		Log.i(TAG, "AAAAB(" + key + ", " + value + ")");
	}

	public static void AAAAH(boolean background) {
		Log.i(TAG, "AAAAH(" + background + ")");
	}
}
