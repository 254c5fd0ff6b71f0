/*
 * render and onTouchEventDown both switch on MenuPlan, which this class, XuanGuan and UnPlay all
 * set. A value of 0 draws the main menu's three buttons; any other value hands drawing and taps to
 * the XuanGuan instance. While the shop is open it draws on top and receives every event. setBack
 * marks that a level has started, so the next deal calls PoolActivity.playPool(13) once if sound
 * is on.
 */
package com.belbezo.shougame.gamestate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.obnelix.gancal.GameState;
import com.obnelix.gancal.MyGameCanvas;
import com.belbezo.shougame.action.Imp.ShopBuy;
import com.belbezo.shougame.tools.PoolActivity;
import com.belbezo.shougame.tools.Utils;

/**
 * Game state 3: the main menu (MenuPlan 0) and the level select (MenuPlan 1), with the shop over
 * them while it is open.
 */
public class MenuOn {
	public static byte MenuPlan = 0;
	/**
	 * Built when the class loads, so the rectangles use whatever Utils.getContentW854 and
	 * getContentH480 return at that moment and never change afterwards.
	 */
	private static final RectF startR = rect(327, 200, 527, 260);
	private static final RectF soundR = rect(327, 280, 527, 340);
	private static final RectF exitR = rect(327, 360, 527, 420);
	private final XuanGuan xuanGuan = new XuanGuan();
	private final Matrix matrix = new Matrix();
	/** Set while a level is played, so the menu's music comes back on the return. */
	private boolean isInPlay;

	/** A rectangle of the 854x480 layout on the screen. */
	static RectF rect(float l, float t, float r, float b) {
		return new RectF(Utils.getContentW854(l), Utils.getContentH480(t), Utils.getContentW854(r),
				Utils.getContentH480(b));
	}

	/** Draws bit at r's top left, scaled like the layout. */
	static void draw(Canvas c, Matrix matrix, Bitmap bit, RectF r) {
		matrix.set(Utils.m);
		matrix.postTranslate(r.left, r.top);
		c.drawBitmap(bit, matrix, null);
	}

	public void render(Canvas c) {
		if (MenuPlan == 0) {
			c.drawBitmap(Menu.back, Utils.m, null);
			draw(c, matrix, Menu.start, startR);
			draw(c, matrix, PoolActivity.isSoundOn ? Menu.soundOn : Menu.soundOff, soundR);
			draw(c, matrix, Menu.exit, exitR);
		} else {
			xuanGuan.draw(c, matrix);
		}
		if (ShopBuy.isOk) {
			ShopBuy.draw(c);
		}
	}

	public void deal() {
		if (isInPlay) {
			isInPlay = false;
			if (PoolActivity.isSoundOn) {
				PoolActivity.playPool(13);
			}
		}
	}

	public void onTouchEventDown(MotionEvent e) {
		if (ShopBuy.isOk) {
			ShopBuy.listen(e);
			return;
		}
		// Only a finger lift acts on the menu, and nothing acts while ShopBuy.isOnShopNow is set.
		if (ShopBuy.isOnShopNow || e.getAction() != MotionEvent.ACTION_UP) {
			return;
		}
		float x = e.getX(), y = e.getY();
		if (MenuPlan != 0) {
			xuanGuan.onTouch(x, y);
		} else if (startR.contains(x, y)) {
			PoolActivity.playPool(0);
			XuanGuan.loadData();
			MenuPlan = 1;
		} else if (soundR.contains(x, y)) {
			// Turning sound on restarts the music and plays the click; turning it off only pauses
			// the music.
			PoolActivity.isSoundOn = !PoolActivity.isSoundOn;
			if (PoolActivity.isSoundOn) {
				PoolActivity.music.start();
				PoolActivity.playPool(0);
			} else {
				PoolActivity.music.pause();
			}
		} else if (exitR.contains(x, y)) {
			MyGameCanvas.gameState = GameState.GS_EXITGAME;
		}
	}

	/** The level has started: the player comes back to the level select. */
	public void setBack() {
		MenuPlan = 1;
		isInPlay = true;
	}
}
