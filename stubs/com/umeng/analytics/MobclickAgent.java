/*
 * Stand-in for the analytics SDK's MobclickAgent (the real SDK is not available here).
 * It only logs what the game reports: events with their attributes and the activity's
 * resume and pause. Nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, "event " + eventId);
	}

	public static void onEvent(Context context, String eventId, HashMap<String, String> map) {
		Log.i(TAG, "event " + eventId + " " + map);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context);
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context);
	}
}
