/*
 * Fails level 1 and opens the gold window from the fail screen's gift button. While payments are
 * refused, every price tap must toast the failure and leave the save string unchanged. After
 * answerPaid(true), the 10000 pack must add exactly 10000 gold. The test then closes the gold
 * window and the shop.
 */
package com.obnelix.gancal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belbezo.shougame.action.Imp.ShopBuy;
import com.belbezo.shougame.gamesave.GameDataInfo;
import com.belbezo.shougame.gamestate.MenuOn;
import com.belbezo.shougame.gamestate.XuanGuan;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = PlayHost.QUALIFIERS, shadows = PlaySurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FailGiftShopTest {
	@Test
	public void failScreenGiftOpensGoldWindowThatSellsOnlyWhenPaid() {
		PlayHost h = new Game().boot().levelSelect(null).play(1).h;
		Pay.failScreen(h);
		h.tap(761, 219);
		Pay.shopOpen(h);
		assertEquals("over the level select", 3, MyGameCanvas.gameState);
		assertEquals(1, MenuOn.MenuPlan);
		assertTrue(ShopBuy.isShowMoneyKuang);
		GameDataInfo d = XuanGuan.data;
		// The save's toString is a snapshot, so comparing it later catches any field that a
		// refused purchase changed.
		String before = d.toString();

		// 10000, 38888, 88888, then the emergency and the weapon gift: all refused by the stand-in.
		for (int x : new int[] { 212, 436, 656 }) {
			assertEquals(Pay.FAILED, Pay.toastOfTap(h, x, 330));
		}
		h.tap(299, 192);
		assertTrue(ShopBuy.isShowJingJiGift);
		assertEquals(Pay.FAILED, Pay.toastOfTap(h, 525, 400));
		h.tap(591, 180);
		assertTrue(ShopBuy.isShowWuQiGift);
		assertEquals(Pay.FAILED, Pay.toastOfTap(h, 525, 400));
		assertFalse(ShopBuy.isShowJingJiGift || ShopBuy.isShowWuQiGift);
		assertEquals("nothing granted", before, d.toString());
		assertFalse(SnakeView.isBuyCuiZi);

		// From here on payments succeed, so the first price tile at x 212 grants its gold.
		SMSPurchase.answerPaid(true);
		int gold = d.gold;
		assertEquals("购买成功！", Pay.toastOfTap(h, 212, 330));
		assertEquals(gold + 10000, d.gold);

		// The first tap closes only the gold window. The second, two pixels to the left, closes
		// the shop itself.
		h.tap(780, 452);
		assertFalse(ShopBuy.isShowMoneyKuang);
		h.tap(778, 452);
		assertTrue("closed", h.waitUntil(() -> !ShopBuy.isOk, 3000));
	}
}
