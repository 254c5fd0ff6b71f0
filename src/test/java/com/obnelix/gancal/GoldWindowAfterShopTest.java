/*
 * Opens the shop in level 4 and closes it, then brings up the low-HP gift offer and taps through
 * to its gold window. The check is that frames keep coming: more than 20 new ones within one
 * second of the window showing.
 */
package com.obnelix.gancal;

import static org.junit.Assert.assertTrue;

import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.action.Imp.ShopBuy;
import com.belbezo.shougame.gamesave.HeroData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The gift offer's gold window in a level whose shop was opened and closed (its pictures released). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = PlayHost.QUALIFIERS, shadows = PlaySurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoldWindowAfterShopTest {
	@Test
	public void giftGoldWindowAfterTheShopWasClosed() {
		Game g = new Game().boot().levelSelect(d -> d.onPass = 4).play(4);
		PlayHost h = g.h;
		h.tap(742, 36);
		assertTrue(h.waitUntil(() -> ShopBuy.isOk, 10000));
		h.waitMs(300);
		h.tap(778, 452);
		h.waitMs(1800);
		HeroData.heroHp = HeroData.heroHpMax / 10;
		assertTrue(h.waitUntil(() -> Map.isNeedShowGift, 3000));
		h.waitMs(300);
		h.tap(427, 405);
		h.waitMs(300);
		h.tap(427, 405);
		assertTrue(h.waitUntil(() -> Map.ShowGiftStep == 2, 3000));
		h.waitMs(300);
		// On the emergency gift page this point opens the gold window instead of buying, as the
		// next wait confirms.
		h.tap(327, 400);
		assertTrue(h.waitUntil(() -> ShopBuy.isShowMoneyKuang, 3000));
		// The frame count is sampled before and after a 1000 ms wait; a rise of more than 20 is
		// required.
		int frames = h.frames();
		h.waitMs(1000);
		assertTrue("frames go on: " + frames + " -> " + h.frames(), h.frames() > frames + 20);
	}
}
