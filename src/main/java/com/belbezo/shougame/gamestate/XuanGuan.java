/*
 * loadData reads the save into the static data once, and everything else reads it from there. draw
 * locks the tiles above data.onPass, onTouch starts only open levels, and isFull and isFullGrade
 * look up a weapon's grade and uses through grade and uses. start sets Onpass and isLoadingNPC and
 * hands over to Loading. From then on draw shows the loading bar and onTouch ignores taps until
 * isLoadingNPC is cleared.
 */
package com.belbezo.shougame.gamestate;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.obnelix.gancal.MyGameCanvas;
import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.action.Imp.Weapon;
import com.belbezo.shougame.gamesave.CunChu;
import com.belbezo.shougame.gamesave.GameData;
import com.belbezo.shougame.gamesave.GameDataInfo;
import com.belbezo.shougame.gamesave.HeroData;
import com.belbezo.shougame.tools.PoolActivity;
import com.belbezo.shougame.tools.Utils;

/**
 * The level select: the save, the 15 levels (those up to data.onPass open), the infinite mode,
 * and the loading screen while a level loads.
 */
public class XuanGuan {
	/** The save. */
	public static GameDataInfo data;
	/** The level being played. */
	public static int Onpass = 1;
	/**
	 * Read from the preference "jihuo" on the first loadData only.
	 */
	public static int isBuyGame;
	/** Loading's progress, 0..500. */
	public static int dataCount;
	public static boolean isLoadingNPC;
	private static final int LOADED = 500;
	private static final RectF backR = MenuOn.rect(20, 410, 160, 466);
	private static final RectF infiniteR = MenuOn.rect(640, 410, 834, 466);
	private static final RectF barR = MenuOn.rect(177, 400, 677, 430);
	/** Level tiles: three rows of five, 110x80, 140 across and 100 down. */
	private final RectF[] levelR = new RectF[GameDataInfo.PASS];

	public XuanGuan() {
		for (int i = 0; i < levelR.length; i++) {
			// Index 7 sits at column 2, row 1: x = 97 + 280 = 377 and y = 90 + 100 = 190, giving a
			// tile from 377..487 across and 190..270 down.
			float x = 97 + i % 5 * 140, y = 90 + i / 5 * 100;
			levelR[i] = MenuOn.rect(x, y, x + 110, y + 80);
		}
	}

	/** Reads the save once; without one, a new game with the levels it starts from. */
	public static void loadData() {
		// Later calls keep the data already in memory, so changes made since the first load are
		// not overwritten.
		if (data != null) {
			return;
		}
		data = GameData.readData(MyGameCanvas.context);
		// Only a new game applies its levels to HeroData and Weapon here.
		if (data == null) {
			data = new GameDataInfo();
			HeroData.set(data.heroAtk, data.heroHp, data.heroHpUp, data.heroPom, true);
			Weapon.setWeaponGra(data.weaponGra_CL, data.weaponGra_NU, data.weaponGra_BI, data.weaponGra_CR,
					data.weaponGra_PA, data.weaponGra_FI, data.weaponGra_PU, data.weaponGra_CUIZI);
		}
		isBuyGame = CunChu.getPreference(MyGameCanvas.context, "jihuo");
	}

	public void draw(Canvas c, Matrix matrix) {
		if (isLoadingNPC) {
			c.drawBitmap(Menu.loading, Utils.m, null);
			c.save();
			// The bar is clipped to the share loaded: dataCount 250 shows the left half, and any
			// value from 500 up shows the whole bar.
			c.clipRect(barR.left, barR.top, barR.left + barR.width() * Math.min(dataCount, LOADED) / LOADED,
					barR.bottom);
			MenuOn.draw(c, matrix, Menu.loadingBar, barR);
			c.restore();
			return;
		}
		c.drawBitmap(Menu.xgBack, Utils.m, null);
		// The level strip holds one picture per level side by side, and level i takes picture i.
		float w = Menu.levels.getWidth() / (float) levelR.length;
		for (int i = 0; i < levelR.length; i++) {
			Utils.Brush(c, null, levelR[i].left, levelR[i].top, w, Menu.levels.getHeight(), 0, i,
					Menu.levels, 0);
			// With onPass 3 the tiles of levels 1..3 stay open and levels 4..15 get the lock.
			if (i + 1 > data.onPass) {
				MenuOn.draw(c, matrix, Menu.lock, levelR[i]);
			}
		}
		MenuOn.draw(c, matrix, Menu.xgReturn, backR);
		MenuOn.draw(c, matrix, Menu.infinite, infiniteR);
	}

	public void onTouch(float x, float y) {
		if (isLoadingNPC) {
			return;
		}
		if (backR.contains(x, y)) {
			PoolActivity.playPool(0);
			MenuOn.MenuPlan = 0;
		} else if (infiniteR.contains(x, y)) {
			// Infinite mode is flagged before loading and always starts from level 1.
			Map.isInfinite = true;
			start(1);
		} else {
			for (int i = 0; i < levelR.length; i++) {
				// Tiles do not overlap, so one tap starts at most one level, and a tap on a locked
				// tile is ignored.
				if (levelR[i].contains(x, y) && i + 1 <= data.onPass) {
					start(i + 1);
				}
			}
		}
	}

	/** Loads level onpass behind the loading screen; the game then switches to play. */
	public static void start(int onpass) {
		PoolActivity.playPool(1);
		Onpass = onpass;
		isLoadingNPC = true;
		Loading.onLoading(MyGameCanvas.menuOn, onpass);
	}

	/** For the promptIndex weapon codes 1..6 and 8: the weapon is at full grade. */
	public static boolean isFullGrade(byte code) {
		return grade(code) == GameDataInfo.GRADEUPPER;
	}

	/** For the promptIndex weapon codes: the uses are below their full count, so a refill can be had. */
	public static boolean isFull(byte code) {
		// CLUB's cap is 10, and every other weapon's cap is grade + 9; e.g. grade 2 allows 11, so
		// 10 uses returns true and 11 returns false.
		return uses(code) < (code == Weapon.CLUB ? 10 : grade(code) + 9);
	}

	private static byte grade(byte code) {
		switch (code) {
		case Weapon.CLUB:
			return data.weaponGra_CL;
		case Weapon.NUNCHAKUS:
			return data.weaponGra_NU;
		case Weapon.BITTER:
			return data.weaponGra_BI;
		case Weapon.CRUTCH:
			return data.weaponGra_CR;
		case Weapon.PAN:
			return data.weaponGra_PA;
		case Weapon.FISTS:
			return data.weaponGra_FI;
		case Weapon.PUNCH:
			return data.weaponGra_PU;
		// Any code not listed, CUIZI included, falls back to the CUIZI fields.
		default:
			return data.weaponGra_CUIZI;
		}
	}

	private static byte uses(byte code) {
		switch (code) {
		case Weapon.CLUB:
			return data.weaponGra_CLU;
		case Weapon.NUNCHAKUS:
			return data.weaponGra_NUU;
		case Weapon.BITTER:
			return data.weaponGra_BIU;
		case Weapon.CRUTCH:
			return data.weaponGra_CRU;
		case Weapon.PAN:
			return data.weaponGra_PAU;
		case Weapon.FISTS:
			return data.weaponGra_FIU;
		case Weapon.PUNCH:
			return data.weaponGra_PUU;
		default:
			return data.weaponGra_CUIZIU;
		}
	}
}
