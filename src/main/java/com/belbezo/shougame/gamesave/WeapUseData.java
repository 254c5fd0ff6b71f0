/*
 * Each call reads a slot's count and writes it back one higher, e.g. slot 3 under key "slot3";
 * apply updates memory at once and the disk later.
 */
package com.belbezo.shougame.gamesave;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts in storage how often each weapon slot (0..6) has been used.
 */
public class WeapUseData {
	private static final String NAME = "laotou_weapon_use";

	public static void writeData(Context context, int slot) {
		SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		String key = "slot" + slot;
		sp.edit().putInt(key, sp.getInt(key, 0) + 1).apply();
	}
}
