/*
 * Reads the stored play time into a TestGame. On each writeData it adds the time since the
 * previous call and saves the new total.
 */
package com.belbezo.shougame.action.test;

import android.content.Context;

/**
 * Keeps the total play time in storage. Every play tick adds the time since the previous one; a
 * gap longer than MAX_GAP (a pause, the menu) does not count.
 */
public class TimeData {
	private static final String NAME = "laotou_time";
	private static final String KEY = "playTime";
	private static final long MAX_GAP = 1000;

	public static TestGame readData(Context context) {
		TestGame game = new TestGame();
		game.playTime = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getLong(KEY, 0);
		return game;
	}

	public static void writeData(Context context, TestGame game) {
		long now = System.currentTimeMillis();
		// A lastTick of 0 means no tick yet, so the first call only starts timing. A call made
		// 1500 ms after the previous one adds nothing and only restarts timing.
		if (game.lastTick != 0 && now - game.lastTick <= MAX_GAP) {
			game.playTime += now - game.lastTick;
		}
		game.lastTick = now;
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putLong(KEY, game.playTime).apply();
	}
}
