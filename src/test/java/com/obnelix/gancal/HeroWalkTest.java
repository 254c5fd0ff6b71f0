/*
 * Drives the hero through a level set up by the inherited level helper, using the pads: holding
 * the right pad at (220,414) walks it right until the map scrolls, then holding the left pad at
 * (77,414) walks it back to the level's start.
 */
package com.obnelix.gancal;

import static org.junit.Assert.*;

import com.belbezo.shougame.action.Imp.HeroARPG;
import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.gamestate.Menu_Help;

import org.junit.Test;

public class HeroWalkTest extends HeroLevel {
	/** Stands; walks right until the level scrolls past the screen centre; walks back left. */
	@Test
	public void padsWalkTheHeroAndScrollTheLevel() {
		level(null);
		assertSame(Menu_Help.hero_wait, bits());
		h.down(220, 414);
		assertTrue(h.waitUntil(() -> hero.spMain.getX() > 30, 3000));
		assertEquals(3, hero.orientation);
		assertSame(Menu_Help.hero_go, bits());
		// Once the hero reaches the screen centre, the map scrolls instead (Map.map_x goes
		// negative), so the hero's x stays within 10 of HeroARPG.screen_Centre.
		assertTrue("scrolls", h.waitUntil(() -> Map.map_x < -50, 8000));
		float centre = hero.spMain.getX();
		assertEquals(HeroARPG.screen_Centre, centre, 10);
		h.up(220, 414);
		float scrolled = Map.map_x;
		assertTrue("stands", h.waitUntil(() -> bits() == Menu_Help.hero_wait, 2000));

		h.down(77, 414);
		// Walking left first scrolls the map back while the hero stays at the centre; the hero
		// only moves left of the centre once map_x is back to 0.
		assertTrue(h.waitUntil(() -> Map.map_x > scrolled + 30, 3000));
		assertEquals(2, hero.orientation);
		assertEquals(centre, hero.spMain.getX(), 10);
		assertTrue("walks at the level's start", h.waitUntil(() -> hero.spMain.getX() < centre - 30, 8000));
		// The tolerance is one step of speedMain, because the scroll stops within one step of the
		// left end.
		assertEquals(0, Map.map_x, hero.speedMain);
		h.up(77, 414);
		assertTrue(h.waitUntil(() -> bits() == Menu_Help.hero_wait, 2000));
		assertEquals(2, hero.orientation);
	}
}
