/*
 * Holds three shared animations for bleeding, healing and poison over the hero, built once when
 * the class loads. Each deal method moves its animation onto the hero's frame and steps it one
 * entry, and the matching draw method paints it. The bleed animation rewinds itself after one run
 * and resets HeroARPG.bleedCount. The looping healing and poison animations run until setIsReghp
 * or setIsSwim rewinds them.
 */
package com.belbezo.shougame.action.Imp;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.obnelix.gancal.R;
import com.belbezo.shougame.action.BitmapsSpriteTime;
import com.belbezo.shougame.gamestate.Menu_Help;

/**
 * Animations of the hero's states, drawn over the hero's frame (same size and place): bleeding,
 * healing and poison. The deal methods follow the hero and advance the animation; the set
 * methods end it.
 */
public class Hero_State {
	private static final int[] SEQUENCE = { 0, 0, 1, 1, 2, 2, 3, 3 };
	private static final BitmapsSpriteTime bleed = new BitmapsSpriteTime(
			Menu_Help.cut(R.drawable.bleed, 4), 442, false, SEQUENCE);
	private static final BitmapsSpriteTime regHp = new BitmapsSpriteTime(
			Menu_Help.cut(R.drawable.reghp, 4), 442, true, SEQUENCE);
	private static final BitmapsSpriteTime swim = new BitmapsSpriteTime(
			Menu_Help.cut(R.drawable.poison, 4), 442, true, SEQUENCE);
	/**
	 * Kept from the last dealBleed call so that drawBleed paints with the same paint.
	 */
	private static Paint bleedPaint;

	public static void drawBleed(Canvas canvas) {
		bleed.paintMa(canvas, bleedPaint);
	}

	/**
	 * One bleed animation after each bleed hit. At its end the hero's bleed counter starts again,
	 * so the next hit lands after its wait.
	 */
	public static void dealBleed(float x, float y, Paint paint) {
		bleedPaint = paint;
		bleed.setPosition(x, y);
		bleed.NextFrame();
		if (bleed.isLastFrame(null)) {
			// Rewinding to -1 makes the next bleed run start at entry 0.
			bleed.setFrame(-1);
			HeroARPG.bleedCount = 0;
		}
	}

	public static void drawRegHp(Canvas canvas) {
		regHp.paintMa(canvas, null);
	}

	public static void dealRegHp(float x, float y) {
		regHp.setPosition(x, y);
		regHp.NextFrame();
	}

	public static void setIsReghp() {
		regHp.setFrame(-1);
	}

	public static void drawSwim(Canvas canvas) {
		swim.paintMa(canvas, null);
	}

	public static void dealSwim(float x, float y) {
		swim.setPosition(x, y);
		swim.NextFrame();
	}

	public static void setIsSwim() {
		swim.setFrame(-1);
	}
}
