/*
 * Runs the pass screen as a small state machine driven once a tick by dealOnpass. The closing
 * shutter steps through Qie_kai, then settle pays out once and the result shows under the opening
 * Qie_guan frames. After that, isLoading holds the finished result, with the achievements panel
 * over it, until a button is released. Pause and leave are two further screens switched through
 * SnakeView.playState. All state is static, so cleanInData must run when a level is left, or its
 * points and a half-played pass screen carry over into the next level.
 */
package com.belbezo.shougame.gamestate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.obnelix.gancal.GameState;
import com.obnelix.gancal.MyGameCanvas;
import com.obnelix.gancal.R;
import com.obnelix.gancal.SnakeView;
import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.gamesave.GameData;
import com.belbezo.shougame.gamesave.GameDataInfo;
import com.belbezo.shougame.tools.PoolActivity;
import com.belbezo.shougame.tools.Utils;

/**
 * The screens that interrupt a level: the pass screen (the same sequence as FailGame: Qie_kai
 * frames, the result, Qie_guan frames over it, then its buttons), the pause screen and the
 * confirmation of leaving the level.
 */
public class UnPlay {
	/** Points of the level: point2_ for beaten enemies and the special, point3_ for weapon use. */
	public static int point2_;
	public static int point3_;
	/** Every level passed adds LEVEL_POINTS times its number; a tenth of the score is paid in gold. */
	private static final int LEVEL_POINTS = 500;
	private static final RectF OnpassR = MenuOn.rect(668, 198, 854, 240);
	private static final RectF PassAchieveR = MenuOn.rect(668, 303, 854, 346);
	private static final RectF PassBackR = MenuOn.rect(626, 412, 854, 457);
	private static final RectF resumeR = MenuOn.rect(327, 180, 527, 240);
	private static final RectF leaveR = MenuOn.rect(327, 280, 527, 340);
	private static final RectF yesR = MenuOn.rect(227, 280, 407, 340);
	private static final RectF noR = MenuOn.rect(447, 280, 627, 340);
	private static Bitmap bit, pauseBit, destoryBit;
	private static boolean isDrawXg, isLoading;
	private static byte qieKaiIndex, qieGuanIndex;
	private static int score, gold;

	public static void drawOnpass(Canvas c) {
		if (!isLoading) {
			if (!isDrawXg) {
				c.drawBitmap(Menu_Help.Qie_kai[qieKaiIndex], Utils.m, null);
			} else {
				drawResult(c);
				c.drawBitmap(Menu_Help.Qie_guan[qieGuanIndex], Utils.m, null);
			}
		} else if (ChengJiu.isOk) {
			ChengJiu.draw(c);
		} else {
			drawResult(c);
		}
	}

	/** The result: the score and the gold it gave, in the layout's digit strip. */
	private static void drawResult(Canvas c) {
		c.drawBitmap(bit, Utils.m, null);
		Bitmap digits = Menu_Help.heor_HP[12];
		drawNumber(c, digits, score, Utils.getContentH480(168));
		drawNumber(c, digits, gold, Utils.getContentH480(240));
	}

	private static void drawNumber(Canvas c, Bitmap digits, int number, float y) {
		int[] points = Utils.getPoint(number);
		// One glyph is a tenth of the strip's width; each digit from Utils.getPoint is drawn one
		// glyph further right, starting at 450 on the layout.
		float w = digits.getWidth() / 10f;
		for (int j = 0; j < points.length; j++) {
			Utils.Brush(c, null, Utils.getContentW854(450) + j * w, y, w, digits.getHeight(), 0,
					points[j], digits, 0);
		}
	}

	public static void dealOnpass() {
		if (isLoading) {
			return;
		}
		if (!isDrawXg) {
			// The index stops at the last frame; the tick after it gets there settles instead of
			// stepping.
			if (qieKaiIndex < Menu_Help.Qie_kai.length - 1) {
				qieKaiIndex++;
			} else {
				// Loaded before isDrawXg turns on, so drawResult never meets a null bit.
				if (bit == null) {
					bit = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.guoguan);
				}
				// This branch runs once per pass because isDrawXg is set right after it, so the
				// gold is paid only once.
				settle();
				isDrawXg = true;
				SnakeView.playState = SnakeView.ONPASS;
			}
		} else if (qieGuanIndex < Menu_Help.Qie_guan.length - 1) {
			qieGuanIndex++;
		} else {
			// Rewinds both shutters for the next pass and hands over to the taps; from here on
			// dealOnpass does nothing.
			qieKaiIndex = qieGuanIndex = 0;
			isDrawXg = false;
			isLoading = true;
		}
	}

	/** The level is passed: its score and gold, and the next level opens; saved. */
	private static void settle() {
		// Example: point2_ 1200 and point3_ 300 on level 3 give 1200 + 300 + 3*500 = 3000 points,
		// and 3000 / 10 = 300 gold.
		score = point2_ + point3_ + XuanGuan.Onpass * LEVEL_POINTS;
		gold = score / 10;
		GameDataInfo data = XuanGuan.data;
		data.gold += gold;
		// Only passing the highest open level opens the next one: with onPass 3, passing level 3
		// makes it 4, while replaying level 2 changes nothing. onPass never goes past PASS.
		if (XuanGuan.Onpass == data.onPass && data.onPass < GameDataInfo.PASS) {
			data.onPass++;
		}
		GameData.writeData(MyGameCanvas.context, data);
		// Cleared after the save so the next level starts from zero.
		point2_ = point3_ = 0;
	}

	/** Only releases count; the buttons show once the result is up. */
	public static void listenOnpass(MotionEvent e, float x, float y) {
		if (!isLoading || e.getAction() != MotionEvent.ACTION_UP) {
			return;
		}
		if (ChengJiu.isOk) {
			ChengJiu.onTouchEvent(x, y);
		} else if (OnpassR.contains(x, y)) {
			isLoading = false;
			// After the last level there is no next one, so the OnpassR button acts like the back
			// button.
			if (XuanGuan.Onpass < GameDataInfo.PASS) {
				MyGameCanvas.gameState = GameState.GS_MAIN;
				MenuOn.MenuPlan = 1;
				XuanGuan.start(XuanGuan.Onpass + 1);
			} else {
				toMenu();
			}
		} else if (PassAchieveR.contains(x, y)) {
			PoolActivity.playPool(0);
			ChengJiu.isOk = true;
		} else if (PassBackR.contains(x, y)) {
			isLoading = false;
			toMenu();
		}
	}

	/** Back to the level select. */
	private static void toMenu() {
		PoolActivity.playPool(0);
		// Clears the infinite flag that XuanGuan sets before starting, so it does not carry into
		// the next level chosen.
		Map.isInfinite = false;
		MyGameCanvas.gameState = GameState.GS_MAIN;
		MenuOn.MenuPlan = 1;
		SnakeView.playState = SnakeView.ONPLAY;
	}

	public static void drawPause(Canvas c) {
		if (pauseBit == null) {
			pauseBit = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.zanting);
		}
		c.drawBitmap(pauseBit, Utils.m, null);
	}

	public static void listenPause(float x, float y) {
		if (resumeR.contains(x, y)) {
			PoolActivity.playPool(0);
			SnakeView.playState = SnakeView.ONPLAY;
			if (PoolActivity.isSoundOn) {
				PoolActivity.music.start();
			}
		} else if (leaveR.contains(x, y)) {
			PoolActivity.playPool(0);
			SnakeView.playState = SnakeView.ONDESTORY;
		}
	}

	public static void drawDestory(Canvas c) {
		if (destoryBit == null) {
			destoryBit = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.likai);
		}
		c.drawBitmap(destoryBit, Utils.m, null);
	}

	public static void listenDestory(float x, float y) {
		if (yesR.contains(x, y)) {
			// The points are dropped before leaving, so a level that is left pays nothing.
			cleanInData();
			toMenu();
		} else if (noR.contains(x, y)) {
			PoolActivity.playPool(0);
			SnakeView.playState = SnakeView.ONPAUSE;
		}
	}

	/** Drops the points of the level being left, and a pass screen it was left on. */
	public static void cleanInData() {
		point2_ = 0;
		point3_ = 0;
		isLoading = isDrawXg = false;
		qieKaiIndex = qieGuanIndex = 0;
	}
}
