/*
 * Holds a set of pictures and a table of indexes into them, steps through that table one entry per
 * game tick, and draws the chosen picture scaled from the 800x480 layout to the screen, facing
 * right or mirrored. setFrames is the only writer of bits and sequence and also works out the
 * scale, so every change of pictures goes through it. The game tick calls NextFrame or setFrame
 * while the draw thread calls the paint and size methods, which read the shared fields once each.
 */
package com.belbezo.shougame.action;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.obnelix.gancal.MyGameCanvas;

/**
 * A frame sequence at a position. The frames are drawn through a table of indexes (sequence), so
 * one picture can stay for several ticks. frame is the position in that table; -1 means "before
 * the first" and draws entry 0.
 */
public class BitmapsSprite {
	protected Bitmap[] bits;
	protected int[] sequence;
	/**
	 * frame indexes sequence, not bits; setFrame may store any value, and current clamps it when
	 * it reads.
	 */
	protected int frame = -1;
	protected boolean isLoop;
	protected float x, y;
	/** Scale from the picture to the screen. */
	protected float scaleX, scaleY;
	private final int bitSize;
	private final Matrix matrix = new Matrix();

	/**
	 * @param bit
	 *            the pictures
	 * @param bitSize
	 *            width of one frame on the 800x480 layout; 0 means the pictures are drawn for that
	 *            layout as they are
	 * @param isLoop
	 *            whether the sequence starts again after its last entry
	 * @param sequence
	 *            indexes into bit, one per tick; null plays the pictures in order
	 */
	public BitmapsSprite(Bitmap[] bit, int bitSize, boolean isLoop, int[] sequence) {
		this.bitSize = bitSize;
		this.isLoop = isLoop;
		setFrames(bit, sequence);
	}

	protected final void setFrames(Bitmap[] bit, int[] sequence) {
		if (sequence == null) {
			sequence = new int[bit.length];
			for (int i = 0; i < sequence.length; i++) {
				sequence[i] = i;
			}
		}
		// The draw thread may read between these writes, so the frame fits the new sequence
		// before it is set, and a new set of pictures starts at entry 0 before it is set.
		frame = bit != bits ? -1 : Math.min(frame, sequence.length - 1);
		this.sequence = sequence;
		bits = bit;
		// With bitSize 300 and a first picture 150 pixels wide, size is 2, so on an 854x480 screen
		// scaleX is 2*854/800 = 2.135 and scaleY is 2. The width of bit[0] sets the scale for
		// every frame.
		float size = bitSize > 0 ? (float) bitSize / bit[0].getWidth() : 1f;
		scaleX = size * MyGameCanvas.SCREEN_WIDTH / 800f;
		scaleY = size * MyGameCanvas.SCREEN_HEIGHT / 480f;
	}

	private Bitmap current() {
		int[] s = sequence;
		int f = frame; // read once: the game's tick may change it meanwhile
		// A frame of -1 reads entry 0 and a frame past the end reads the last entry, so any value
		// from setFrame still draws.
		return bits[s[f < 0 ? 0 : Math.min(f, s.length - 1)]];
	}

	/** Draws the current frame at x,y facing right. */
	public void paintMa(Canvas canvas, Paint paint) {
		matrix.setScale(scaleX, scaleY);
		matrix.postTranslate(x, y);
		canvas.drawBitmap(current(), matrix, paint);
	}

	/** Draws the current frame mirrored (facing left) in the same box. */
	public void paintMa_(Canvas canvas, Paint paint) {
		Bitmap bit = current();
		matrix.setScale(-scaleX, scaleY);
		// The negative x scale flips the picture about its left edge, so it is moved right by its
		// scaled width to fill the same box as paintMa.
		matrix.postTranslate(x + bit.getWidth() * scaleX, y);
		canvas.drawBitmap(bit, matrix, paint);
	}

	/** Advances one entry; at the end it starts again when looping, else it stays on the last. */
	public void NextFrame() {
		// With a four-entry sequence, a sprite that does not loop goes -1, 0, 1, 2, 3 and then
		// stays on 3, which isLastFrame reports on every later tick.
		if (frame < sequence.length - 1) {
			frame++;
		} else if (isLoop) {
			frame = 0;
		}
	}

	/** True on the last entry of the sequence, when bits is null or the frames being shown. */
	public boolean isLastFrame(Bitmap[] bits) {
		return (bits == null || bits == this.bits) && frame == sequence.length - 1;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	public int getFrame() {
		return frame;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getWidth() {
		return current().getWidth() * scaleX;
	}

	public float getHeight() {
		return current().getHeight() * scaleY;
	}
}
