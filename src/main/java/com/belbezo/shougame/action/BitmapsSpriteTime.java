/*
 * Adds moves by an offset, reads of position and scale, a cycle held to part of the sequence, and
 * a check of how far the sprite has risen. setFrameIndex narrows what nextFrame plays until
 * recoverIndex clears it. setBitmap_move records a height that getBitmap_move then compares with.
 */
package com.belbezo.shougame.action;

import android.graphics.Bitmap;

/**
 * A BitmapsSprite that moves, changes its frames and can cycle a part of its sequence (the hover
 * of a jump).
 */
public class BitmapsSpriteTime extends BitmapsSprite {
	/** Part of the sequence that nextFrame cycles through; -1 when none is set. */
	private int indexStart = -1;
	private int indexEnd = -1;
	/** y recorded by setBitmap_move, the start of a rise. */
	private float moveY;

	public BitmapsSpriteTime(Bitmap[] bit, int bitSize, boolean isLoop, int[] sequence) {
		super(bit, bitSize, isLoop, sequence);
	}

	public void move(float dx, float dy) {
		x += dx;
		y += dy;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/** 0 gives the x scale from picture to screen, any other value the y scale. */
	public float getScale(int axis) {
		return axis == 0 ? scaleX : scaleY;
	}

	/** Advances one entry of the whole sequence. */
	public void NextFrames() {
		NextFrame();
	}

	/** Advances one entry, staying within the part set by setFrameIndex while one is set. */
	public void nextFrame() {
		if (indexStart < 0) {
			NextFrame();
		} else if (frame < indexStart || frame >= indexEnd) {
			frame = indexStart;
		} else {
			frame++;
		}
	}

	public void setFrameIndex(int start, int end) {
		indexStart = start;
		indexEnd = end;
	}

	public void recoverIndex() {
		indexStart = indexEnd = -1;
	}

	/** Changes the frames; a new set of pictures starts before its first entry. */
	public void setFrameSequences(Bitmap[] bit, int[] sequence) {
		setFrames(bit, sequence);
	}

	/** Records the current height as the start of a rise. */
	public void setBitmap_move() {
		moveY = y;
	}

	/** True once the sprite has risen h above the height recorded by setBitmap_move. */
	public boolean getBitmap_move(int h) {
		// y grows downward, so a rise makes moveY - y positive.
		return moveY - y >= h;
	}
}
