/*
 * One preference string holds a single run, so writeData replaces whatever run was saved before.
 */
package com.belbezo.shougame.gamesave;

import android.content.Context;

/**
 * Keeps the last infinite run in storage as "count|point".
 */
public class InfiniteSave {
	private static final String NAME = "laotou_infinite";
	private static final String KEY = "data";

	/** The saved run, or null when nothing is saved. */
	public static InfiniteData readData(Context context) {
		String data = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(KEY, "");
		if (data.length() == 0) {
			return null;
		}
		// split takes a regex, so the bar is escaped; count 12 and point 3400 read back from
		// "12|3400". A count above 127 or a malformed string throws.
		String[] parts = data.split("\\|");
		return new InfiniteData(Byte.parseByte(parts[0]), Integer.parseInt(parts[1]));
	}

	public static void writeData(Context context, InfiniteData data) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
				.putString(KEY, data.count + "|" + data.onPoint).commit();
	}
}
