/*
 * Runs a step-by-step tutorial overlay on top of gameplay, keeping all of its progress in static
 * fields shared by the game loop and the touch handlers. Init must run first because it loads the
 * images that draw indexes into. Each frame, draw shows the hint for the step in helpCount and
 * deal advances the timers. Touch code asks touchHelp whether a control may react, and a correct
 * touch arms a short delay after which deal moves to the next step. After step 10 the data is
 * saved and a closing panel waits for downHelp to hit its OK area.
 */
package com.belbezo.shougame.gamestate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.obnelix.gancal.MyGameCanvas;
import com.obnelix.gancal.R;
import com.obnelix.gancal.SnakeView;
import com.belbezo.shougame.action.BitmapsSpriteTime;
import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.gamesave.GameData;
import com.belbezo.shougame.gamesave.HeroData;
import com.belbezo.shougame.tools.Utils;

public class HelpPass {
	/**
	 * Current tutorial step: 1 to 10 are hint steps (7 has no drawing case), 11 is the closing
	 * panel with the OK area, and 0, set by downHelp, draws nothing.
	 */
	public static byte helpCount = 1;
	/**
	 * Blink window: the pointer image is drawn only while count is below 5.
	 */
	private static final int COUNT = 5;
	private static final int TIME = 100;
	/**
	 * Number of frames deal waits after the correct touch before advancing the step.
	 */
	private static final int BUFFERTIME=5;
	private static int time = 0;
	/**
	 * Frame counter cycling 0..31 in deal; with COUNT at 5 the pointer is visible 5 of every 32
	 * frames.
	 */
	private static int count;
	private static int helpBuffer;
	private static Bitmap[] bitHelp;
	/**
	 * Set by touchHelp when the expected control is touched; while true, deal counts helpBuffer up
	 * and then advances the step.
	 */
	private static boolean isTrue;
	public static BitmapsSpriteTime daZhaoTiShiSprite;

	/**
	 * OK button area of the step 11 panel, built from fixed coordinates through
	 * Utils.getContentW854 and getContentH480.
	 */
	private static RectF OK = new RectF(Utils.getContentW854(345), Utils.getContentH480(261), Utils.getContentW854(515),
			Utils.getContentH480(335));

	/**
	 * Shared by every draw case; each use first resets it with set() so translations never add up
	 * across images or frames.
	 */
	static Matrix matrix = new Matrix();

	/**
	 * Can be called again: the previous image array goes to Utils.bitmapRecycle before reloading,
	 * and the step, pending flag and delay counter return to their start values.
	 */
	public static void Init() {
		Utils.bitmapRecycle(bitHelp);
		bitHelp = null;
		isTrue = false;
		helpCount = 1;
		helpBuffer = 0;
		// Indexes 0 to 15 hold help1 to help16 and index 16 holds the image drawn for step 6.
		bitHelp = new Bitmap[17];
		bitHelp[0] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.help1);
		bitHelp[1] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.help2);
		bitHelp[2] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.help3);
		bitHelp[3] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.help4);
		bitHelp[4] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.help5);
		bitHelp[5] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.help6);
		bitHelp[6] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.help7);
		bitHelp[7] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.help8);
		bitHelp[8] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.help9);
		bitHelp[9] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.help10);
		bitHelp[10] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.help11);
		bitHelp[11] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.help12);
		bitHelp[12] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.help13);
		bitHelp[13] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.help14);
		bitHelp[14] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.help15);
		bitHelp[15] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.help16);
		bitHelp[16] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.helpwuqikuang);
		
		// The frame list holds each of frames 0 to 7 six times, so every frame stays on screen for
		// six calls of NextFrame.
		daZhaoTiShiSprite = new BitmapsSpriteTime(Menu_Help.dazhaoTiShi, 0, true,
				new int[] { 0,0,0,0,0,0,1,1,1,1,1,1,2,2,2,2,2,2,3,3,3,3,3,3,4,4,4,4,4,4,5,5,5,5,5,5,6,6,6,6,6,6,7,7,7,7,7,7});
	}

	/**
	 * Each step draws a blinking pointer and a hint image, placed relative to the rectangle of the
	 * control that step teaches (SnakeView.rhelp, SnakeView.rAtk, Map.PAUSER or Map.SHOPR).
	 */
	public static void draw(Canvas canvas) {
		switch (helpCount) {
		case 1:
			if (count < COUNT) {
				matrix.set(Utils.m1);
				matrix.postTranslate(SnakeView.rhelp[0].left - Utils.PE5, SnakeView.rhelp[0].top - Utils.PE10 - Utils.PE5);
				canvas.drawBitmap(bitHelp[14], matrix, null);
			}
			matrix.set(Utils.m1);
			matrix.postTranslate(SnakeView.rhelp[0].left - Utils.PE20, SnakeView.rhelp[0].top - Utils.PE50);
			canvas.drawBitmap(bitHelp[13], matrix, null);
			break;
		case 2:
			if (count < COUNT) {
				matrix.set(Utils.m1);
				matrix.postTranslate(SnakeView.rhelp[1].left - Utils.PE5, SnakeView.rhelp[1].top - Utils.PE10 - Utils.PE5);
				canvas.drawBitmap(bitHelp[14], matrix, null);
			}
			matrix.set(Utils.m1);
			matrix.postTranslate(SnakeView.rhelp[1].left - Utils.PE20, SnakeView.rhelp[1].top - Utils.PE50);
			canvas.drawBitmap(bitHelp[9], matrix, null);
			break;
		case 3:
			if (count < COUNT) {
				matrix.set(Utils.m);
				matrix.postTranslate(SnakeView.rAtk[2].left - Utils.PE7, SnakeView.rAtk[2].top - Utils.PE10 - Utils.PE5);
				canvas.drawBitmap(bitHelp[10], matrix, null);
			}
			matrix.set(Utils.m);
			matrix.postTranslate(SnakeView.rAtk[2].left, SnakeView.rAtk[2].top - Utils.PE50);
			canvas.drawBitmap(bitHelp[6], matrix, null);
			break;
		case 4:
			if (count < COUNT) {
				matrix.set(Utils.m);
				matrix.postTranslate(SnakeView.rAtk[1].left - Utils.PE7, SnakeView.rAtk[1].top - Utils.PE10 - Utils.PE5);
				canvas.drawBitmap(bitHelp[10], matrix, null);
			}
			matrix.set(Utils.m);
			matrix.postTranslate(SnakeView.rAtk[1].left - Utils.PE30, SnakeView.rAtk[1].top - Utils.PE50);
			canvas.drawBitmap(bitHelp[7], matrix, null);
			break;
		case 5:
			if (count < COUNT) {
				matrix.set(Utils.m);
				matrix.postTranslate(SnakeView.rAtk[0].left - Utils.PE7, SnakeView.rAtk[0].top - Utils.PE10 - Utils.PE5);
				canvas.drawBitmap(bitHelp[10], matrix, null);
			}
			matrix.set(Utils.m);
			matrix.postTranslate(SnakeView.rAtk[0].left - Utils.PE30 - Utils.PE5, SnakeView.rAtk[0].top - Utils.PE50);
			canvas.drawBitmap(bitHelp[5], matrix, null);
			break;
		case 6:
			if (count < COUNT) {
				matrix.set(Utils.m);
				matrix.postTranslate(SnakeView.rAtk[3].left - Utils.PE7, SnakeView.rAtk[3].top - Utils.PE10 - Utils.PE5);
				canvas.drawBitmap(bitHelp[10], matrix, null);
			}
			matrix.set(Utils.m);
			matrix.postTranslate(SnakeView.rAtk[3].left - Utils.PE20, SnakeView.rAtk[3].top - Utils.PE50);
			canvas.drawBitmap(bitHelp[16], matrix, null);
			break;
		// Step 8 uses the animated sprite rather than a still image, advancing one frame per draw.
		case 8:
			daZhaoTiShiSprite.setPosition(-45, -10);
			daZhaoTiShiSprite.paintMa(canvas, null);
			daZhaoTiShiSprite.NextFrame();
			break;
		case 9:
			if (count < COUNT) {
				matrix.set(Utils.m);
				matrix.postTranslate(Map.PAUSER.left + Utils.PE4, 0);
				canvas.drawBitmap(bitHelp[12], matrix, null);
			}
			matrix.set(Utils.m);
			matrix.postTranslate(Map.PAUSER.left - Utils.PE10 - Utils.PE5, Map.PAUSER.bottom + Utils.PE5);
			canvas.drawBitmap(bitHelp[11], matrix, null);
			break;
		case 10:
			if (count < COUNT) {
				matrix.set(Utils.m);
				matrix.postTranslate(Map.SHOPR.left - Utils.PE8, 0);
				canvas.drawBitmap(bitHelp[4], matrix, null);
			}
			matrix.set(Utils.m);
			matrix.postTranslate(Map.SHOPR.left - Utils.PE5 - Utils.PE10, Map.SHOPR.bottom + Utils.PE5);
			canvas.drawBitmap(bitHelp[3], matrix, null);
			break;
		// Closing panel at a fixed position; downHelp tests touches against OK while this is
		// shown.
		case 11:
			matrix.set(Utils.m);
			matrix.postTranslate(Utils.getContentW854(289), Utils.getContentH480(145));
			canvas.drawBitmap(bitHelp[15], matrix, null);
			break;
		}
	}

	/**
	 * Called once per frame. Example: a correct touch sets isTrue with helpBuffer 0; five calls
	 * raise helpBuffer to 5, and the sixth call moves to the next step.
	 */
	public static void deal() {
		if (isTrue) {
			if (helpBuffer < BUFFERTIME) {
				helpBuffer++;
			} else {
				helpBuffer = 0;
				isTrue = false;
				// Steps 1 to 9 advance by one; on leaving step 10 the game data is saved and the
				// closing panel (11) is shown.
				if (helpCount < 10) {
					helpCount++;
				} else {
					// The write happens before weaponGra_NUU is set to 9, so that value is only in
					// XuanGuan.data until a later save.
					GameData.writeData(MyGameCanvas.context, XuanGuan.data);
					helpCount = 11;
					XuanGuan.data.weaponGra_NUU=9;
				}
			}
		}
		// count runs 0, 1, ..., 31: at 30 it still increments to 31, and at 31 it drops back to 0.
		if (count <= COUNT * 5 + COUNT) {
			count++;
		} else {
			count = 0;
		}
	}

	/**
	 * Only acts on the closing panel; a hit on OK ends the tutorial by setting helpCount to 0 and
	 * helpPass to 1.
	 */
	public static void downHelp(final float x, final float y) {
		if(helpCount == 11 && OK.contains(x, y)){
			helpCount=0;
			XuanGuan.data.helpPass=1;
		}
	}

	/**
	 * Returns whether the control numbered n may respond, where n is matched against the step
	 * numbers used in draw.
	 */
	public static boolean touchHelp(final int n) {
		// once the tutorial is finished every touch is allowed
		if (XuanGuan.data.helpPass != 0)
			return true;
		// Controls of steps not reached yet are blocked.
		if (n > helpCount) {
			return false;
		} else if (n < helpCount) {
			if(n==8){
				HeroData.heroUpPom=1000;
			}
		} else {
			// Repeated touches while a step change is pending do not restart the delay.
			if (!isTrue) {
				helpBuffer = 0;
				isTrue = true;
				if(n==8){
					HeroData.heroUpPom=1000;
				}
			}
		}
		return true;
	}
}
