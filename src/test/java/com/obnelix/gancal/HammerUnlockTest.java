/*
 * In level 3, checks that the hammer button is drawn over its hit area, then opens the unlock
 * window twice. Refused, it leaves isBuyCuiZi false and gold unchanged. Paid, it sets isBuyCuiZi,
 * gives 9 hammer uses and at least 38888 gold. Play stops while the window shows and resumes after
 * either answer.
 */
package com.obnelix.gancal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belbezo.shougame.action.Imp.ShopBuy;
import com.belbezo.shougame.gamestate.Menu_Help;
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
public class HammerUnlockTest {
	@Test
	public void hammerUnlocksOnlyWhenPaid() {
		PlayHost h = new Game().boot().levelSelect(d -> d.onPass = 3).play(3).h;
		int gold = XuanGuan.data.gold;
		// It pulses (one blank frame in 40); both sizes cover this point of its hit area.
		int color = Menu_Help.cuizi_center.getPixel(35, 60), off = 0;
		// Takes 50 samples 30 ms apart and compares each to a pixel of the hammer picture. Fewer
		// than 10 mismatches are allowed, leaving room for the pulse's blank frames.
		for (int i = 0; i < 50; i++, h.waitMs(30)) {
			off += h.lastFrame().getPixel(391, 440) == color ? 0 : 1;
		}
		assertTrue("hammer button on its hit area, off " + off, off < 10);
		offer(h);
		assertEquals(Pay.FAILED, Pay.toastOfTap(h, 525, 400));
		assertFalse(SnakeView.isBuyCuiZi);
		assertEquals(gold, XuanGuan.data.gold);
		assertTrue("play goes on", MyGameCanvas.ismove);

		SMSPurchase.answerPaid(true);
		offer(h);
		assertEquals("购买成功, 额外赠送了大锤子！", Pay.toastOfTap(h, 525, 400));
		assertTrue(SnakeView.isBuyCuiZi);
		assertEquals(9, XuanGuan.data.weaponGra_CUIZIU);
		assertTrue(XuanGuan.data.gold >= gold + 38888);
		assertTrue("play goes on", MyGameCanvas.ismove);
	}

	/**
	 * Taps the hammer button, waits for the unlock window, checks that play is paused, and leaves
	 * 300 ms before its buttons are tapped.
	 */
	private static void offer(PlayHost h) {
		h.tap(408, 422);
		assertTrue("unlock window", h.waitUntil(() -> ShopBuy.isShowJieSuoCuiZi, 2000));
		assertFalse("play waits", MyGameCanvas.ismove);
		h.waitMs(300);
	}
}
