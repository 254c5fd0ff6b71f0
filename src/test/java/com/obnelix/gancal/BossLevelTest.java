/*
 * Plays level 3 with Map.npcCount at 0 and waits for the boss. It checks the boss's grade and HP
 * bar colour, then raises the hero's attack so the fight ends quickly, and expects the level to
 * pass.
 */
package com.obnelix.gancal;

import static org.junit.Assert.*;

import android.graphics.Color;

import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.action.Imp.NpcARPG;
import com.belbezo.shougame.gamesave.HeroData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A boss level sends its boss after its enemies; beating it passes the level. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = PlayHost.QUALIFIERS, shadows = PlaySurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BossLevelTest {
	@Test
	public void bossComesAndIsBeaten() {
		Game g = new Game().boot().levelSelect(d -> {
			// The setup runs on the save and the statics before level 3 loads, so both values are
			// in place when it starts.
			d.onPass = 15;
			Map.npcCount = 0;
		}).play(3);
		PlayHost h = g.h;
		assertTrue("the boss comes", h.waitUntil(() -> LevelPlay.boss().isAlive(), 10000));
		NpcARPG boss = LevelPlay.boss();
		assertTrue(boss.isBoss() && boss.grade.Hp_Max >= 3000);
		// Checks one exact pixel of the last frame, so a change in the bar's colour or position
		// fails here.
		assertEquals("its HP bar", Color.rgb(140, 60, 190), h.lastFrame().getPixel(500, 24));

		// A very large attack lets LevelPlay.fight end the boss well within its 30 s limit.
		HeroData.heroAtk = 100000;
		assertTrue(LevelPlay.fight(h, () -> !boss.isAlive(), 30000));
		assertTrue(h.waitUntil(() -> SnakeView.playState == SnakeView.ONPASS, 10000));
	}
}
