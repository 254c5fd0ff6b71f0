/*
 * Earned achievements are flags in one preference file, keyed by the id as text, so isAchieved and
 * promptAchieve read and write the same entry. promptAchieve stores a new achievement and arms a
 * countdown of SHOW_TICKS. dealAchieve, called once a tick, runs the countdown down, and
 * drawAchieve draws the prompt while it is above zero. The pictures load on first use and stay in
 * static fields.
 */
package com.belbezo.shougame.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.obnelix.gancal.MyGameCanvas;
import com.obnelix.gancal.R;
import com.belbezo.shougame.tools.Utils;

/**
 * Achievements. An achievement is remembered in storage the first time it is earned, and a prompt
 * with its picture shows on the play screen for SHOW_TICKS ticks.
 */
public class AchievePrompt {
	/** The achievements the game awards, in the order the achievements panel shows them. */
	public static final int[] IDS = { 5, 8, 11, 12, 13, 14 };
	private static final int[] ICONS = { R.drawable.cj5, R.drawable.cj8, R.drawable.cj11,
			R.drawable.cj12, R.drawable.cj13, R.drawable.cj14 };
	private static final String NAME = "laotou_achieve";
	private static final int SHOW_TICKS = 100;

	private static final Bitmap[] icons = new Bitmap[IDS.length];
	private static Bitmap promptBit;
	private static final Matrix matrix = new Matrix();
	private static int showIndex;
	private static int showCount;

	/**
	 * An id that is already earned returns at once, so each achievement prompts only the first
	 * time. The flag is committed before the prompt is armed. An id missing from IDS is stored but
	 * never shown.
	 */
	public static synchronized void promptAchieve(int id) {
		if (isAchieved(id)) {
			return;
		}
		MyGameCanvas.context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(Integer.toString(id), true).commit();
		for (int i = 0; i < IDS.length; i++) {
			if (IDS[i] == id) {
				showIndex = i;
				showCount = SHOW_TICKS;
			}
		}
	}

	public static boolean isAchieved(int id) {
		return MyGameCanvas.context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
				.getBoolean(Integer.toString(id), false);
	}

	/** The picture of the achievement at index i of IDS. */
	public static Bitmap icon(int i) {
		// Each icon loads on first request and is then cached per index, so i must be within 0..5.
		if (icons[i] == null) {
			icons[i] = Utils.getTosdcardImage(MyGameCanvas.context, ICONS[i]);
		}
		return icons[i];
	}

	public static void dealAchieve() {
		if (showCount > 0) {
			showCount--;
		}
	}

	/** The prompt, at the top centre of the play screen. */
	public static void drawAchieve(Canvas canvas) {
		if (showCount > 0) {
			if (promptBit == null) {
				promptBit = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.achieve_prompt);
			}
			matrix.set(Utils.m);
			matrix.postTranslate(Utils.getContentW854(277), Utils.getContentH480(70));
			canvas.drawBitmap(promptBit, matrix, null);
			// postTranslate adds to the move above, so the icon lands 10 right and 10 down of the
			// prompt's corner, at (287, 80) on the layout.
			matrix.postTranslate(Utils.getContentW854(10), Utils.getContentH480(10));
			canvas.drawBitmap(icon(showIndex), matrix, null);
		}
	}
}
