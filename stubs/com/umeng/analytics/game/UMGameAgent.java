// Stand-in for Umeng's game analytics: each call is logged with its arguments. updateOnlineConfig
// stands for the online-config server: it reads the parameters as a JSON object from the file
// that the system property umeng.onlineconfig names and hands them to the listener.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.json.JSONObject;

/**
 * Only updateOnlineConfig does more than log. It returns silently unless the property is set and
 * setOnlineConfigureListener has already registered a listener. A file that cannot be read or
 * parsed is logged, and the listener is not called.
 */
public class UMGameAgent {
	private static final String TAG = "UMGameAgent";
	private static UmengOnlineConfigureListener listener;

	public static void init(Context context) {
		Log.i(TAG, "init");
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume");
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause");
	}

	public static void onEvent(Context context, String event) {
		Log.i(TAG, "onEvent(" + event + ")");
	}

	public static void onEvent(Context context, String event, String label) {
		Log.i(TAG, "onEvent(" + event + ", " + label + ")");
	}

	public static void onEvent(Context context, String event, Map<String, String> map) {
		Log.i(TAG, "onEvent(" + event + ", " + map + ")");
	}

	public static void pay(double money, double coin, int source) {
		Log.i(TAG, "pay(" + money + ", " + coin + ", " + source + ")");
	}

	public static void startLevel(String level) {
		Log.i(TAG, "startLevel(" + level + ")");
	}

	public static void finishLevel(String level) {
		Log.i(TAG, "finishLevel(" + level + ")");
	}

	public static void failLevel(String level) {
		Log.i(TAG, "failLevel(" + level + ")");
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener configListener) {
		listener = configListener;
	}

	public static void updateOnlineConfig(Context context) {
		Log.i(TAG, "updateOnlineConfig");
		String file = System.getProperty("umeng.onlineconfig");
		if (file == null || listener == null) {
			return;
		}
		JSONObject data;
		try {
			data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
		} catch (Exception e) {
			Log.e(TAG, "online config not read: " + e);
			return;
		}
		listener.onDataReceived(data);
	}
}
