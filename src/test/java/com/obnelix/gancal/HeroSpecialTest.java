/*
 * Places two kind-1 enemies 150 and 450 from the hero with 5000 HP each, fills energy to 1000 and
 * taps the top-left corner. The special must spend all the energy, add 100 to UnPlay.point2_, make
 * the hero invincible, show the magic effect and take 9 * heroPom from both enemies.
 */
package com.obnelix.gancal;

import static org.junit.Assert.*;

import com.belbezo.shougame.action.Imp.HeroARPG;
import com.belbezo.shougame.action.Imp.NpcARPG;
import com.belbezo.shougame.gamesave.HeroData;
import com.belbezo.shougame.gamestate.Menu_Help;
import com.belbezo.shougame.gamestate.UnPlay;

import org.junit.Test;

public class HeroSpecialTest extends HeroLevel {
	/** Full energy, the top-left corner: invincible, the magic show, 9 hits on each enemy on screen. */
	@Test
	public void specialHitsEveryEnemyOnScreen() {
		level(null);
		NpcARPG near = send(1, 150), far = send(1, 450);
		near.grade.Hp = far.grade.Hp = 5000;
		HeroData.heroUpPom = 1000;
		assertTrue("ready", h.waitUntil(() -> is(hero, "isBom"), 1000));
		int points = UnPlay.point2_;
		h.tap(50, 50);
		assertTrue(h.waitUntil(() -> is(hero, "isInvincible"), 1000));
		assertSame(Menu_Help.hero_Skill, bits());
		assertEquals(0, HeroData.heroUpPom);
		assertEquals(points + 100, UnPlay.point2_);
		Object magic = field(hero, "magicShow");
		boolean[] shown = { false };
		// shown accumulates across polls because the magic show can end before invincibility does.
		// The wait ends once the show was seen and invincibility is over.
		assertTrue(h.waitUntil(() -> (shown[0] |= is(magic, "isShow")) && !is(hero, "isInvincible"), 3000));
		assertEquals(5000 - 9 * HeroData.heroPom, near.grade.Hp, 0);
		assertEquals(5000 - 9 * HeroData.heroPom, far.grade.Hp, 0);
		assertTrue(h.waitUntil(() -> bits() == Menu_Help.hero_wait, 1000));
	}
}
