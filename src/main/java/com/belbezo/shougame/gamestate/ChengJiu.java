/*
 * Draws a modal panel: UnPlay checks isOk and routes drawing and taps here while it is set. The
 * two pictures load on the first draw, and the earned state of each achievement is read from
 * storage on every frame.
 */
package com.belbezo.shougame.gamestate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.obnelix.gancal.MyGameCanvas;
import com.obnelix.gancal.R;
import com.belbezo.shougame.effect.AchievePrompt;
import com.belbezo.shougame.tools.Utils;

/**
 * The achievements panel: every achievement with its state (earned, or covered by a lock).
 * While isOk it is drawn and takes the taps; any tap closes it.
 */
public class ChengJiu {
	public static boolean isOk = false;
	private static Bitmap back;
	private static Bitmap lock;
	private static final Matrix matrix = new Matrix();

	public static void draw(Canvas c) {
		if (back == null) {
			back = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.chengjiu);
			lock = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.cj_lock);
		}
		c.drawBitmap(back, Utils.m, null);
		// Two rows of three, 240 apart across and 150 down on the 854x480 layout.
		for (int i = 0; i < AchievePrompt.IDS.length; i++) {
			matrix.set(Utils.m);
			// Index 4 falls at column 1, row 1: (100 + 240, 110 + 150) = (340, 260).
			matrix.postTranslate(Utils.getContentW854(100 + i % 3 * 240),
					Utils.getContentH480(110 + i / 3 * 150));
			c.drawBitmap(AchievePrompt.icon(i), matrix, null);
			if (!AchievePrompt.isAchieved(AchievePrompt.IDS[i])) {
				// The lock uses the same matrix, so it sits exactly over the icon.
				c.drawBitmap(lock, matrix, null);
			}
		}
	}

	public static void onTouchEvent(float x, float y) {
		isOk = false;
	}
}
