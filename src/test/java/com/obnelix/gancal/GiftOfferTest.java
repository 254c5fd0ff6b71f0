/*
 * Drops the hero to a tenth of max HP in level 1 and steps through the gift pages to the emergency
 * gift, where the purchase is refused. The test then checks that the offer is closed and marked as
 * made, the save is untouched, and play resumes with playState 0 and ismove true.
 */
package com.obnelix.gancal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belbezo.shougame.action.Imp.Map;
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
public class GiftOfferTest {
	@Test
	public void lowHpOffersTheEmergencyGiftAndPlayGoesOnWhenUnpaid() {
		PlayHost h = new Game().boot().levelSelect(null).play(1).h;
		String save = XuanGuan.data.toString();
		// A tenth of heroHpMax is low enough for a later tick to raise Map.isNeedShowGift.
		HeroData.heroHp = HeroData.heroHpMax / 10;
		assertTrue("gift pages", h.waitUntil(() -> Map.isNeedShowGift, 5000));
		h.waitMs(300);
		// The same point is tapped twice; the first tap moves ShowGiftStep to 1, the second to 2.
		h.tap(427, 405);
		assertTrue(h.waitUntil(() -> Map.ShowGiftStep == 1, 2000));
		h.tap(427, 405);
		assertTrue("emergency gift", h.waitUntil(() -> Map.ShowGiftStep == 2, 2000));
		h.waitMs(300);

		assertEquals(Pay.FAILED, Pay.toastOfTap(h, 525, 400));
		assertFalse(Map.isNeedShowGift);
		assertTrue("offered once", Map.isPassShowGift);
		assertEquals("nothing granted", save, XuanGuan.data.toString());
		assertEquals(0, SnakeView.playState);
		assertTrue(MyGameCanvas.ismove);
	}
}
