/*
 * Taps the jump button and samples the hero's y every 5 ms. The hero must never go below the
 * ground line, must rise 200 within 10, must stay at the top at least 210 ms, must land exactly on
 * map_Hit and must then return to the idle pictures. A second finger on the jump button while the
 * first walks must also start a jump.
 */
package com.obnelix.gancal;

import static org.junit.Assert.*;

import com.belbezo.shougame.action.Imp.HeroARPG;
import com.belbezo.shougame.gamestate.Menu_Help;

import org.junit.Test;

public class HeroJumpTest extends HeroLevel {
	/** Up 200, a hover of 8 ticks at the top, down onto the ground line; a second finger jumps too. */
	@Test
	public void jumpRisesHoversAndLands() {
		level(null);
		float ground = hero.map_Hit, top = ground;
		assertEquals(ground, hero.spMain.getY(), 0);
		h.tap(680, 337);
		assertTrue(h.waitUntil(() -> hero.isJump, 1000));
		assertSame(Menu_Help.hero_HolderJump, bits());
		long atTop = 0, since = 0, end = System.currentTimeMillis() + 5000;
		while (hero.isJump && System.currentTimeMillis() < end) {
			float y = hero.spMain.getY();
			assertTrue(y <= ground);
			if (y < top) {
				top = y;
				since = System.currentTimeMillis();
			} else if (y == top) {
				atTop = System.currentTimeMillis() - since;
			}
			h.waitMs(5);
		}
		assertEquals(200, ground - top, 10);
		// since is taken when the top is first reached, so only 7 of the 8 hover ticks are
		// measured, at 30 ms each.
		assertTrue("hovers " + atTop + " ms", atTop >= 7 * 30);
		assertEquals("on the ground line", ground, hero.spMain.getY(), 0);
		assertTrue(h.waitUntil(() -> bits() == Menu_Help.hero_wait, 500));

		// Walking with a finger on the pad, a second finger on the jump button.
		h.down(220, 414);
		h.down2(680, 337);
		assertTrue("second finger jumps", h.waitUntil(() -> hero.isJump, 1000));
		h.up2(680, 337);
		h.up(220, 414);
	}
}
