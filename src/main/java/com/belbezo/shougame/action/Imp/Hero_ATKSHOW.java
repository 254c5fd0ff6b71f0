/*
 * Plays a hit spark once where a blow lands. setIsShow picks the small or big sequence from isBom,
 * rewinds the sprite and places it so that its centre falls on the hit point. showDeal advances it
 * each tick and hides it on its last entry, and showDraw mirrors it when it faces left. isBom must
 * be set before setIsShow to take effect.
 */
package com.belbezo.shougame.action.Imp;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.belbezo.shougame.action.BitmapsSpriteTime;
import com.belbezo.shougame.tools.Utils;

/**
 * The hit spark: played once, centred on the point that was hit. A hit that knocks back (isBom)
 * plays the big spark (pictures 2 and 3) instead of the small one (0 and 1).
 */
public class Hero_ATKSHOW {
	private static final int[] SMALL = { 0, 0, 1, 1 };
	private static final int[] BIG = { 2, 2, 3, 3 };
	private final Bitmap[] bits;
	private final BitmapsSpriteTime sprite;
	/** Centre of the spark in its picture, on the 800x480 layout. */
	private final float centre_x, centre_y;
	private boolean isShow;
	private byte ori;
	public boolean isBom;

	/**
	 * @param bits
	 *            the spark pictures
	 * @param isLoop
	 *            passed to the sprite
	 * @param centreX
	 *            centreY the spark's centre in a frame bitSize wide
	 * @param bitSize
	 *            width of a frame on the 800x480 layout
	 */
	public Hero_ATKSHOW(Bitmap[] bits, boolean isLoop, int centreX, int centreY, int bitSize) {
		this.bits = bits;
		sprite = new BitmapsSpriteTime(bits, bitSize, isLoop, SMALL);
		centre_x = Utils.getContentW800(centreX);
		centre_y = Utils.getContentH480(centreY);
	}

	public void setIsShow(boolean isShow, float x, float y, byte ori) {
		this.isShow = isShow;
		this.ori = ori;
		sprite.setFrameSequences(bits, isBom ? BIG : SMALL);
		// Rewinding to -1 restarts the spark even if one was still playing.
		sprite.setFrame(-1);
		sprite.setPosition(x - centre_x, y - centre_y);
	}

	public void showDeal() {
		if (isShow) {
			sprite.NextFrames();
			// From -1 the frame steps 0, 1, 2, 3, and the spark is hidden as soon as it reaches 3,
			// whether or not the sprite loops.
			if (sprite.isLastFrame(null)) {
				isShow = false;
			}
		}
	}

	public void showDraw(Canvas canvas) {
		if (isShow) {
			if (ori == Utils.LEFT) {
				sprite.paintMa_(canvas, null);
			} else {
				sprite.paintMa(canvas, null);
			}
		}
	}
}
