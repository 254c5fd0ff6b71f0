/*
 * Exercises the weapon button at (648,425) against one sent enemy. The nunchaku's swing spends a
 * grade of weaponGra_NUU and heals. An empty grade opens the recharge prompt, which sells grade
 * for gold. Too little gold opens the gold-short prompt and the gold window. The boomerang flies,
 * hits and lands. All the state involved is static on HeroARPG, Map, ShopBuy, MyGameCanvas and
 * XuanGuan.data, and the test's own changes to it are made inside hold.
 */
package com.obnelix.gancal;

import static org.junit.Assert.*;

import com.belbezo.shougame.action.Imp.*;
import com.belbezo.shougame.gamesave.HeroData;
import com.belbezo.shougame.gamestate.Menu_Help;
import com.belbezo.shougame.gamestate.XuanGuan;

import org.junit.Test;

public class HeroWeaponTest extends HeroLevel {
	/** Nunchaku: two hits, a heal, a charge; the recharge prompt (the punch's price); the gold window; the boomerang. */
	@Test
	public void weaponButtonSwingsRechargesAndThrows() {
		// The setup gives the nunchaku 2 grades, the boomerang 3 and the save 1000 gold, so one
		// swing leaves one grade and the later recharge can be paid.
		level(d -> {
			d.weaponGra_NUU = 2;
			d.weaponGra_BIU = 3;
			d.gold = 1000;
		});
		NpcARPG foe = send(1, 90);
		foe.grade.Hp = 5000;
		HeroData.heroHp = 500;
		// Two taps on the switch button at (775,293) move the weapon in hand on to the nunchaku,
		// as the next line asserts.
		h.tap(775, 293);
		h.tap(775, 293);
		assertEquals(Weapon.NUNCHAKUS, Map.bring[Map.weapIndex]);
		// A one-element array lets the lambda latch the hit-effect flag: it may be true on only
		// some polls, and |= keeps it once it has been seen.
		boolean[] effect = { false };
		h.tap(648, 425);
		// The swing lands two hits of 132, so Hp goes from 5000 to 5000 - 264 = 4736, and the
		// nunchaku's grade drops from 2 to 1.
		assertTrue(h.waitUntil(() -> (effect[0] |= HeroARPG.isCanPlayWeaponHitEffect) && foe.grade.Hp == 5000 - 2 * 132
				&& XuanGuan.data.weaponGra_NUU == 1, 3000));
		assertTrue("healed", HeroData.heroHp > 500);
		assertTrue(h.waitUntil(() -> bits() == Menu_Help.hero_wait, 2000));

		hold(() -> XuanGuan.data.weaponGra_NUU = 0);
		h.tap(648, 425);
		assertTrue("recharge prompt", h.waitUntil(() -> HeroARPG.isShowChongNeng, 2000));
		h.waitMs(300);
		assertEquals(Weapon.NUNCHAKUS, HeroARPG.chongNengWeaponIndex);
		h.tap(427, 256);
		assertTrue("never show again", HeroARPG.isNeverNoticeChongNeng);
		h.tap(531, 387);
		// At grade 0 the price is (0 + 1) * 300 = 300, so the 1000 gold falls to 700 and the grade
		// is refilled to 9.
		assertEquals("(0 + 1) * 300", 700, XuanGuan.data.gold);
		assertEquals(9, XuanGuan.data.weaponGra_NUU);
		assertTrue(h.waitUntil(() -> !HeroARPG.isShowChongNeng && MyGameCanvas.ismove, 1000));
		hold(() -> { // the punch's prompt: its own grade (1), not the fists' (4)
			XuanGuan.data.weaponGra_PU = 1;
			XuanGuan.data.weaponGra_FI = 4;
			XuanGuan.data.gold = 1700;
			HeroARPG.chongNengWeaponIndex = Weapon.PUNCH;
			HeroARPG.isShowChongNeng = true;
		});
		h.waitMs(100);
		h.tap(531, 387);
		// The price uses the punch's grade of 1: 1700 - (1 + 1) * 500 = 700. Pricing by the fists'
		// grade of 4 would cost 2500, more than the 1700 held.
		assertEquals("(1 + 1) * 500", 700, XuanGuan.data.gold);
		assertEquals(10, XuanGuan.data.weaponGra_PUU);

		h.waitMs(1500);
		hold(() -> XuanGuan.data.weaponGra_NUU = 0);
		// 100 gold is below the 300 that a grade-0 recharge costs, so the tap is expected to open
		// the gold-short prompt instead of the recharge prompt.
		XuanGuan.data.gold = 100;
		h.tap(648, 425);
		assertTrue("gold short", h.waitUntil(() -> ShopBuy.isShowJieSuoCuiZi, 2000));
		h.waitMs(300); // drawn (its buttons are placed on its first draw)
		h.tap(327, 400);
		assertTrue("gold window", ShopBuy.isShowMoneyKuang);
		h.tap(780, 452);
		assertTrue(h.waitUntil(() -> MyGameCanvas.ismove && !ShopBuy.isShowMoneyKuang, 1000));

		h.tap(775, 293);
		assertEquals(Weapon.BITTER, Map.bring[Map.weapIndex]);
		clear();
		// The board is cleared and a single enemy is sent farther off, at 350, so only a thrown
		// boomerang can reach it.
		NpcARPG far = send(1, 350);
		h.tap(648, 425);
		assertTrue("thrown", h.waitUntil(() -> flying() > 0, 2000));
		// The throw spends one grade: 3 becomes 2.
		assertEquals(2, XuanGuan.data.weaponGra_BIU);
		assertTrue("hits", h.waitUntil(() -> far.grade.Hp < far.grade.Hp_Max, 2000));
		boolean shown = false;
		// Reads Boomerang's static "be" array by reflection; the hit effect counts as shown if any
		// of its elements has isShow set.
		for (Object b : (Object[]) PlayHost.get(Boomerang.class.getName(), "be")) {
			shown |= is(b, "isShow");
		}
		assertTrue("hit effect", shown);
		assertTrue("flight over", h.waitUntil(() -> flying() == 0, 3000));
	}

	/**
	 * Counts the boomerangs in Weapon.bm whose private bullet_y is non-zero; the test treats 0 as
	 * "not in flight", and "flight over" waits for the count to reach 0.
	 */
	private static int flying() {
		int n = 0;
		for (Boomerang b : Weapon.bm) {
			n += (Float) field(b, "bullet_y") != 0 ? 1 : 0;
		}
		return n;
	}
}
