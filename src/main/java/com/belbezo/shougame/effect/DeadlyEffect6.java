/*
 * Plays a one-shot burst. setBoom places the effect at a point and rewinds its sprite. dealBoom
 * steps it once a tick until the last frame hides it, and drawBoom draws it mirrored or not
 * according to the stored facing.
 */
package com.belbezo.shougame.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.obnelix.gancal.R;
import com.belbezo.shougame.action.BitmapsSpriteTime;
import com.belbezo.shougame.gamestate.Menu_Help;

/**
 * The burst of the fists: played once over the hero's frame (same size and place), facing the
 * way the hero faces.
 */
public class DeadlyEffect6 {
	private static final byte LEFT = 2;
	private static Bitmap[] frames;
	private final BitmapsSpriteTime sprite;
	private boolean isShow;
	private byte ori;

	/**
	 * The five-frame sheet is cut only for the first instance and shared by later ones; each frame
	 * is held for two ticks.
	 */
	public DeadlyEffect6() {
		if (frames == null) {
			frames = Menu_Help.cut(R.drawable.deadly, 5);
		}
		sprite = new BitmapsSpriteTime(frames, 442, false, new int[] { 0, 0, 1, 1, 2, 2, 3, 3, 4, 4 });
	}

	/**
	 * For subclasses with their own frames; this constructor never loads the shared static sheet.
	 */
	protected DeadlyEffect6(Bitmap[] frames, int bitSize, int[] sequence) {
		sprite = new BitmapsSpriteTime(frames, bitSize, false, sequence);
	}

	public void setBoom(float x, float y, byte ori) {
		this.ori = ori;
		sprite.setPosition(x, y);
		sprite.setFrame(-1);
		isShow = true;
	}

	public void dealBoom() {
		if (isShow) {
			sprite.NextFrame();
			if (sprite.isLastFrame(null)) {
				isShow = false;
			}
		}
	}

	public void drawBoom(Canvas canvas) {
		if (isShow) {
			// Only a facing equal to LEFT (2) takes paintMa_; any other value takes paintMa.
			if (ori == LEFT) {
				sprite.paintMa_(canvas, null);
			} else {
				sprite.paintMa(canvas, null);
			}
		}
	}

	/** Moves a showing effect with the level's scroll. */
	protected void shift(float dx, float dy) {
		sprite.move(dx, dy);
	}
}
