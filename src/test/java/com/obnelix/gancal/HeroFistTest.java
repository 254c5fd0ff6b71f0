package com.obnelix.gancal;

import static org.junit.Assert.*;

import com.belbezo.shougame.action.Imp.NpcARPG;
import com.belbezo.shougame.gamesave.HeroData;
import com.belbezo.shougame.gamestate.Menu_Help;

import org.junit.Test;

public class HeroFistTest extends HeroLevel {
	/** The fist held: the combo goes round, its hits spark, are counted and beat an enemy. */
	@Test
	public void heldFistBeatsAnEnemy() {
		level(null);
		NpcARPG foe = send(0, 90);
		Object show = field(hero, "show"), score = field(hero, "sShow");
		int[] most = { 0 };
		boolean[] spark = { false };
		h.down(765, 411);
		assertTrue(h.waitUntil(() -> foe.grade.Hp < 300 - 3 * HeroData.heroAtk, 5000));
		assertSame(Menu_Help.hero_FistATK, bits());
		assertTrue("15 hits, more than one combo", h.waitUntil(() -> {
			spark[0] |= is(show, "isShow");
			most[0] = Math.max(most[0], (Integer) field(score, "doubleHit"));
			return !foe.isAlive();
		}, 10000));
		assertTrue("spark", spark[0]);
		assertTrue("combo count " + most[0], most[0] >= 3);
		h.up(765, 411);
		assertTrue(h.waitUntil(() -> bits() == Menu_Help.hero_wait, 3000));
	}
}
