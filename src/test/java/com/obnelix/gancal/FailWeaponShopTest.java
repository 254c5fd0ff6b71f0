/*
 * Fails level 1 with a prepared save and opens the shop's weapon page from the fail screen. It
 * buys a boomerang level, a pipe refill and a hammer level with gold, checking each new grade and
 * the running gold total. A refused one-key max leaves everything as it was. Closing the shop must
 * write a save that GameData.readData reads back with the new values.
 */
package com.obnelix.gancal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.belbezo.shougame.action.Imp.ShopBuy;
import com.belbezo.shougame.action.Imp.Weapon;
import com.belbezo.shougame.gamesave.GameData;
import com.belbezo.shougame.gamesave.GameDataInfo;
import com.belbezo.shougame.gamestate.XuanGuan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = PlayHost.QUALIFIERS, shadows = PlaySurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FailWeaponShopTest {
	@Test
	public void failScreenWeaponsSelectsUpgradesRefillsAndSaves() {
		PlayHost h = new Game().boot().levelSelect(d -> {
			d.gold = 20000;
			d.weaponGra_BI = 3; // boomerang: level 3, next costs 1500
			d.weaponGra_CR = 10; // pipe: full grade with 2 uses left, refill costs 12000
			d.weaponGra_CRU = 2;
		}).play(1).h;
		Pay.failScreen(h);
		h.tap(761, 324);
		Pay.shopOpen(h);
		assertEquals(4, ShopBuy.buyType);
		assertEquals(6, ShopBuy.promptIndex);
		GameDataInfo d = XuanGuan.data;
		// The balance before any purchase; each later check subtracts the running total of prices
		// from it.
		int gold = d.gold;

		h.tap(657, 172);
		assertEquals("boomerang selected", 3, ShopBuy.promptIndex);
		h.tap(673, 247);
		assertTrue("upgraded", h.waitUntil(() -> d.weaponGra_BI == 4, 3000));
		assertEquals(13, d.weaponGra_BIU);
		assertEquals(5, Weapon.odds_BI);
		assertEquals(gold - 1500, d.gold);
		h.tap(341, 247);
		assertTrue("refilled", h.waitUntil(() -> d.weaponGra_CRU == 19, 3000));
		// 1500 for the boomerang plus 12000 for the pipe refill gives 13500.
		assertEquals(gold - 13500, d.gold);
		// Entry 6 of ShopBuy's private WEAPBUY rectangles is read by reflection, so the tap
		// follows the layout rather than fixed coordinates.
		RectF hammer = ((RectF[]) PlayHost.get(ShopBuy.class.getName(), "WEAPBUY"))[6];
		h.tap(hammer.centerX(), hammer.centerY());
		assertTrue("hammer upgraded", h.waitUntil(() -> d.weaponGra_CUIZI == 1, 3000));
		// The hammer level cost 600, raising the total spent from 13500 to 14100.
		assertEquals(gold - 14100, d.gold);
		assertTrue("selection shown again", h.waitUntil(() -> (Byte) PlayHost.get(ShopBuy.class.getName(), "buyOkIndex") == 0, 3000));

		// One-key max: the stand-in refuses, the weapon stays as it is.
		h.tap(636, 455);
		assertTrue(ShopBuy.isShowYiJianManJi);
		assertEquals(Pay.FAILED, Pay.toastOfTap(h, 525, 400));
		assertEquals(4, d.weaponGra_BI);
		assertEquals(gold - 14100, d.gold);

		h.tap(778, 452);
		assertTrue("closed", h.waitUntil(() -> !ShopBuy.isOk, 3000));
		// The file is polled, not read once, until it holds the boomerang grade, the pipe uses and
		// the gold.
		assertTrue("saved", h.waitUntil(() -> {
			GameDataInfo s = GameData.readData(h.activity());
			return s != null && s.weaponGra_BI == 4 && s.weaponGra_CRU == 19 && s.gold == gold - 14100;
		}, 5000));
	}
}
