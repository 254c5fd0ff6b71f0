/*
 * Opens the shop from level 1 with 1000 gold and buys one level each of attack (300), energy (200)
 * and HP (500), so gold goes 1000, 700, 500, 0. Each buy opens a page from the common page, taps
 * the buy button at (505, 413) and waits for the gold to drop. Closing the shop at (778, 452) must
 * resume play and store all four values.
 */
package com.obnelix.gancal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belbezo.shougame.action.Imp.ShopBuy;
import com.belbezo.shougame.gamesave.GameData;
import com.belbezo.shougame.gamesave.GameDataInfo;
import com.belbezo.shougame.gamesave.HeroData;
import com.belbezo.shougame.gamestate.XuanGuan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = PlayHost.QUALIFIERS, shadows = PlaySurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopUpgradeTest {
	@Test
	public void levelShopUpgradesAndSavesOnBack() {
		PlayHost h = new Game().boot().levelSelect(d -> d.gold = 1000).play(1).h;
		// Tapped at (742, 36); Pay.shopOpen then waits for the shop to open.
		h.tap(742, 36);
		Pay.shopOpen(h);
		assertEquals("wait dialog closed once loaded", "", PlayHost.dialogMessage());
		assertFalse("play waits", MyGameCanvas.ismove);
		GameDataInfo d = XuanGuan.data;

		// ATTACK: 300 buys level 1; the next (900) is not affordable, so its button goes.
		buy(h, 217, 2, true);
		assertEquals(1, d.heroAtk);
		assertEquals(700, d.gold);
		assertEquals(71, HeroData.heroAtk);
		assertTrue("no buy button", h.waitUntil(() -> !Pay.buyShown(h), 3000));
		// After the button is gone, a tap where it was buys nothing, and gold stays at 700.
		h.tap(505, 413);
		h.waitMs(200);
		assertEquals(700, d.gold);
		// The same tap buy uses to leave a page for the common page.
		h.tap(589, 84);
		// ENERGY 200 and HP+ 500.
		buy(h, 635, 0, false);
		assertEquals(1, d.heroPom);
		assertEquals(180, HeroData.heroPom);
		buy(h, 426, 3, false);
		assertEquals(1, d.heroHpUp);
		assertEquals(0, d.gold);

		// Closing is done from the common page, which has buyType -1.
		assertTrue(h.waitUntil(() -> ShopBuy.buyType == -1, 3000));
		h.tap(778, 452);
		assertTrue("closed", h.waitUntil(() -> !ShopBuy.isOk && MyGameCanvas.ismove, 3000));
		assertTrue("saved", h.waitUntil(() -> {
			GameDataInfo s = GameData.readData(h.activity());
			return s != null && s.gold == 0 && s.heroAtk == 1 && s.heroPom == 1 && s.heroHpUp == 1;
		}, 5000));
	}

	/** From the common page: opens the page at (x,212), buys once, stays (or goes back when back). */
	private static void buy(PlayHost h, int x, int type, boolean stay) {
		// The caller must be on the common page first.
		assertTrue(h.waitUntil(() -> ShopBuy.buyType == -1, 3000));
		h.tap(x, 212);
		assertTrue("page " + type + " with buy button",
				h.waitUntil(() -> ShopBuy.buyType == type && Pay.buyShown(h), 3000));
		// Gold is read before the tap, so any drop counts as bought, whatever the price.
		int gold = XuanGuan.data.gold;
		h.tap(505, 413);
		assertTrue("bought", h.waitUntil(() -> XuanGuan.data.gold < gold, 3000));
		if (!stay) {
			h.tap(589, 84);
		}
	}
}
