/*
 * Plays level 1 through the real activity and checks the revive offer both ways. When paid, the
 * revive restores full HP, adds 5000 gold, sets energy to 1000 and play goes on. When unpaid, HP
 * stays at 0 or below, and a later hit brings the fail screen with gold unchanged. dieToOffer
 * brings the offer each time, and the revive button is tapped at (525, 400).
 */
package com.obnelix.gancal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belbezo.shougame.action.Imp.HeroARPG;
import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.action.Imp.ShopBuy;
import com.belbezo.shougame.gamesave.HeroData;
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
public class ReviveTest {
	@Test
	public void reviveOnlyWhenPaidOtherwiseTheFailScreen() {
		PlayHost h = new Game().boot().levelSelect(null).play(1).h;
		Map.isPassShowGift = true;
		HeroARPG hero = (HeroARPG) MyGameCanvas.sv.arpg;

		// Paid: full HP, 5000 gold, full energy, play goes on. Play resumes before the toast, so
		// the hero is invincible until HP is read: no enemy's hit lands in between.
		SMSPurchase.answerPaid(true);
		// Gold is taken before the death, so the +5000 below counts only the revive.
		int gold = XuanGuan.data.gold;
		dieToOffer(h);
		HeroLevel.set(hero, "isInvincible", true);
		assertEquals("复活成功！", Pay.toastOfTap(h, 525, 400));
		assertEquals(HeroData.heroHpMax, HeroData.heroHp);
		HeroLevel.set(hero, "isInvincible", false);
		assertEquals(gold + 5000, XuanGuan.data.gold);
		assertEquals(1000, HeroData.heroUpPom);
		assertTrue(MyGameCanvas.ismove);
		assertFalse(hero.isDie);

		// Unpaid: the failure text, no HP, and the next hit ends on the fail screen.
		SMSPurchase.answerPaid(false);
		gold = XuanGuan.data.gold;
		dieToOffer(h);
		assertEquals("复活失败！", Pay.toastOfTap(h, 525, 400));
		assertFalse(hero.isBuy);
		assertTrue(HeroData.heroHp <= 0);
		// Waits up to 60 s of real play for an enemy hit to end the run.
		assertTrue("fail screen", h.waitUntil(() -> SnakeView.playState == SnakeView.ONFAIL, 60000));
		assertTrue(hero.isDie);
		assertEquals(gold, XuanGuan.data.gold);
	}

	/** Leaves the hero 1 HP and waits for an enemy's hit to bring the revive offer. */
	private static void dieToOffer(PlayHost h) {
		HeroData.heroHp = 1;
		// Up to 60 s of real play for an enemy to land a hit.
		assertTrue("revive offer", h.waitUntil(() -> ShopBuy.isShowFuhuo, 60000));
		// While the offer is showing, the game must not be moving.
		assertFalse("play waits", MyGameCanvas.ismove);
		// Lets the game run 300 ms with the offer showing before the caller taps.
		h.waitMs(300);
	}
}
