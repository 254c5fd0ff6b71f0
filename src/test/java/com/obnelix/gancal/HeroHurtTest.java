/*
 * Walks the hero right, then sends enemies of kinds 2, 3, 4 and 0 in turn and checks each blow's
 * effect: knocked flying and pushed back, poisoned and unable to walk, bleeding a fixed amount a
 * step, and finally death leading to the fail screen. In between it checks the low-HP warning bar
 * by pixel colour. clear() removes each enemy before the next is sent.
 */
package com.obnelix.gancal;

import static org.junit.Assert.*;

import android.graphics.Color;

import com.belbezo.shougame.action.Imp.HeroARPG;
import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.gamesave.HeroData;
import com.belbezo.shougame.gamestate.Menu_Help;

import org.junit.Test;

public class HeroHurtTest extends HeroLevel {
	/** Blows that knock flying, poison, bleed; the low-HP warning; the death flight to the fail screen. */
	@Test
	public void enemyBlowsHurtTheHero() {
		level(null);
		Map.isPassShowGift = true; // no gift offer at low HP
		h.down(220, 414);
		// Walking past x 150 leaves room for the knock-back test below, which needs the hero more
		// than 100 px further left.
		assertTrue(h.waitUntil(() -> hero.spMain.getX() > 150, 3000));
		h.up(220, 414);
		float x = hero.spMain.getX();
		send(2, 90);
		assertTrue("flies", h.waitUntil(() -> is(hero, "isFly"), 5000));
		assertSame(Menu_Help.hero_Fly, bits());
		assertEquals("97% of ATK_Bom 18", 1000 - 17, HeroData.heroHp, 1);
		assertTrue("lands", h.waitUntil(() -> !is(hero, "isFly"), 3000));
		assertTrue("away from the enemy", hero.spMain.getX() < x - 100);

		clear();
		send(3, 90);
		assertTrue("poisoned", h.waitUntil(() -> HeroARPG.isSwim, 5000));
		x = hero.spMain.getX();
		h.down(220, 414);
		h.waitMs(300);
		h.up(220, 414);
		// The hero must stay within 10 px of where it stood, despite 300 ms on the pad.
		assertEquals("cannot walk", x, hero.spMain.getX(), 10);
		assertTrue("wears off", h.waitUntil(() -> !HeroARPG.isSwim, 3000));

		clear();
		send(4, 90);
		assertTrue("bleeds", h.waitUntil(() -> is(hero, "isBleed"), 5000));
		clear();
		int hp = HeroData.heroHp;
		// HP is read after clear(), so the wait looks for exactly 14 lost to the bleed alone.
		assertTrue("8 / 2 + 10 a step", h.waitUntil(() -> HeroData.heroHp == hp - 14, 3000));

		assertTrue(h.waitUntil(() -> !warned(), 1000));
		HeroData.heroHp = HeroData.heroHpMax / 10;
		assertTrue("low HP warning", h.waitUntil(() -> warned(), 1000));

		hero.isBuy = false; // the revive was refused before
		// With 10 HP left, a single blow from kind 0 is expected to kill.
		HeroData.heroHp = 10;
		send(0, 90);
		assertTrue("dies", h.waitUntil(() -> hero.isDie, 5000));
		assertSame(Menu_Help.hero_Fly, bits());
		assertTrue("fail screen", h.waitUntil(() -> SnakeView.playState == SnakeView.ONFAIL, 5000));
	}

	/** The warning's red bar right of the hero's frame. */
	private boolean warned() {
		int x = (int) hero.spMain.getX() + 218, y = (int) hero.spMain.getY() + 15;
		// 854 is the frame width; a bar position outside it counts as not shown.
		return x > 0 && x < 854 && h.lastFrame().getPixel(x, y) == Color.rgb(220, 40, 40);
	}
}
