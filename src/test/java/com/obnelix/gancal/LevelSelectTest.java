/*
 * Writes a save with 3 levels open and the "jihuo" preference set to 1, then opens the level
 * select. It checks that both values are read, that tile 3 is drawn open and tile 4 locked, that
 * tapping the locked tile does nothing, and that tapping tile 3 loads it into play. From that
 * level, the fail screen's gift button must go to the main state with the shop drawn over it; the
 * shop takes the taps until it is closed, and then the back button goes from plan 1 to plan 0.
 */
package com.obnelix.gancal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.belbezo.shougame.action.Imp.ShopBuy;
import com.belbezo.shougame.gamesave.CunChu;
import com.belbezo.shougame.gamesave.GameData;
import com.belbezo.shougame.gamesave.GameDataInfo;
import com.belbezo.shougame.gamestate.MenuOn;
import com.belbezo.shougame.gamestate.XuanGuan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Level select: the save and "jihuo" read, open and locked levels, loading into play, the shop over it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = PlayHost.QUALIFIERS, shadows = PlaySurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelSelectTest {
	@Test
	public void savedLevelsOpenAndLoad() {
		Game g = new Game().boot();
		PlayHost h = g.h;
		GameDataInfo save = new GameDataInfo();
		save.onPass = 3;
		save.helpPass = 1;
		GameData.writeData(MyGameCanvas.context, save);
		CunChu.setPreference(MyGameCanvas.context, "jihuo", 1);
		// Waits until the save reads back, so that the level select reads these values when it
		// opens.
		assertTrue(h.waitUntil(() -> GameData.readData(MyGameCanvas.context) != null, 3000));

		g.levelSelect(null);
		assertEquals(3, XuanGuan.data.onPass);
		// The "jihuo" value of 1 shows up as XuanGuan.isBuyGame.
		assertEquals(1, XuanGuan.isBuyGame);
		// Tile 3 is drawn open (green), tile 4 under the lock.
		int open = Color.rgb(40, 170, 60);
		assertTrue(h.waitUntil(() -> h.lastFrame().getPixel(382, 95) == open, 2000));
		assertNotEquals(open, h.lastFrame().getPixel(522, 95));

		g.tapLevel(4);
		// After 300 ms the locked tile has started no load, and the state is still 3.
		h.waitMs(300);
		assertFalse(XuanGuan.isLoadingNPC);
		assertEquals(3, MyGameCanvas.gameState);

		g.tapLevel(3);
		assertTrue(XuanGuan.isLoadingNPC);
		assertEquals(3, XuanGuan.Onpass);
		assertTrue("loading screen", h.waitUntil(() -> h.lastFrame().getPixel(20, 20) == Color.rgb(20, 20, 20), 2000));
		assertTrue(h.waitUntil(() -> MyGameCanvas.gameState == GameState.GS_PLAY && !XuanGuan.isLoadingNPC, 15000));

		// The fail screen's gift button opens the shop over the level select; it takes the taps.
		SnakeView.isOnFail = true;
		// Keeps tapping until the button answers, since the fail screen may not take taps until it
		// is up.
		assertTrue(h.waitUntil(() -> {
			h.tap(761, 219);
			return MyGameCanvas.gameState == GameState.GS_MAIN;
		}, 8000));
		assertTrue("shop", h.waitUntil(() -> ShopBuy.isOk, 5000));
		int menu = Color.rgb(30, 60, 60);
		// Once the shop is drawn over the level select, (20,20) no longer shows the menu's colour.
		assertTrue(h.waitUntil(() -> h.lastFrame().getPixel(20, 20) != menu, 2000));
		// The tap at (780,452) leaves the gold window shut; the next tap at (778,452) closes the
		// shop, and the menu's colour comes back.
		h.tap(780, 452);
		assertFalse(ShopBuy.isShowMoneyKuang);
		h.tap(778, 452);
		assertFalse(ShopBuy.isOk);
		assertTrue(h.waitUntil(() -> h.lastFrame().getPixel(20, 20) == menu, 2000));
		h.tap(90, 438);
		assertEquals(0, MenuOn.MenuPlan);
	}
}
