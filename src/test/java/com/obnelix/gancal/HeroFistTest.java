/*
 * Holds the fist button in the hero test level against one kind-5 enemy. Through HeroLevel's
 * reflection helpers it watches the combo counter, the hit spark and the enemy's HP until the
 * enemy dies, then checks that the idle pictures return after release. countShown scans pixels of
 * the last frame to see that the combo digits are drawn clear of their label.
 */
package com.obnelix.gancal;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.belbezo.shougame.action.Imp.NpcARPG;
import com.belbezo.shougame.gamesave.HeroData;
import com.belbezo.shougame.gamestate.Menu_Help;

import org.junit.Test;

public class HeroFistTest extends HeroLevel {
	/** The fist held: the combo goes round, its hits spark, are counted and beat an enemy. */
	@Test
	public void heldFistBeatsAnEnemy() {
		level(null);
		NpcARPG foe = send(5, 90);
		Object show = field(hero, "show"), score = field(hero, "sShow");
		int[] most = { 0 };
		boolean[] spark = { false };
		h.down(765, 411);
		assertTrue("combo count beside its label", h.waitUntil(() -> countShown(h.lastFrame()), 5000));
		// The test takes the enemy's HP as 300, so this waits for at least two hits of heroAtk.
		assertTrue(h.waitUntil(() -> foe.grade.Hp <= 300 - 2 * HeroData.heroAtk, 5000));
		assertSame(Menu_Help.hero_FistATK, bits());
		assertTrue("five hits, more than one combo", h.waitUntil(() -> {
			// Spark and combo count are sampled and accumulated on every poll, because the final
			// check sees only the state at the end.
			spark[0] |= is(show, "isShow");
			most[0] = Math.max(most[0], (Integer) field(score, "doubleHit"));
			return !foe.isAlive();
		}, 10000));
		assertTrue("spark", spark[0]);
		assertTrue("combo count " + most[0], most[0] >= 2);
		h.up(765, 411);
		assertTrue(h.waitUntil(() -> bits() == Menu_Help.hero_wait, 3000));
	}

	/** The yellow digit cell stands right of the orange HITS label, which does not cover it. */
	private static boolean countShown(Bitmap f) {
		int digit = 0, label = 0;
		for (int y = 84; y < 116; y += 2) {
			for (int x = 660; x < 778; x += 2) {
				int c = f.getPixel(x, y), r = Color.red(c), g = Color.green(c), b = Color.blue(c);
				// Yellow means red and green within 40 of each other, with green more than 80
				// above blue. Orange means red more than 50 above green, with green more than 40
				// above blue.
				boolean yellow = Math.abs(r - g) < 40 && g > b + 80, orange = r > g + 50 && g > b + 40;
				if (orange && x >= 736) {
					return false; // the label covers the count
				}
				digit += x >= 746 && yellow ? 1 : 0;
				label += x < 730 && orange ? 1 : 0;
			}
		}
		// Sampling every second pixel, more than 100 yellow points at x 746 or beyond and more
		// than 20 orange points left of x 730 count as a shown count and label.
		return digit > 100 && label > 20;
	}
}
