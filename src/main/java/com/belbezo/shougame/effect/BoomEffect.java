/*
 * Plays a boomerang's hit with DeadlyEffect6's play-once logic, using its own four-frame sheet
 * with each frame held for two ticks.
 */
package com.belbezo.shougame.effect;

import android.graphics.Bitmap;

import com.obnelix.gancal.R;
import com.belbezo.shougame.gamestate.Menu_Help;

/**
 * A boomerang's hit: played once where it struck, and moved with the level's scroll.
 */
public class BoomEffect extends DeadlyEffect6 {
	private static Bitmap[] frames;

	public BoomEffect() {
		super(frames(), 0, new int[] { 0, 0, 1, 1, 2, 2, 3, 3 });
	}

	/**
	 * Static, so it can run inside the super call; the sheet is cut once and shared by every
	 * instance.
	 */
	private static Bitmap[] frames() {
		if (frames == null) {
			frames = Menu_Help.cut(R.drawable.boom, 4);
		}
		return frames;
	}

	public void hitMap(float dx, float dy) {
		shift(dx, dy);
	}
}
