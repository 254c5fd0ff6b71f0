/*
 * Enters infinite mode with one enemy per wave (npcCount 1), then fights until InfiniteEnd.countP
 * reaches 3, beyond what a normal level's count allows. It checks that play is still running and
 * that both points counters have grown. It then drops the hero to 1 HP with the revive offer
 * turned off and waits for the end screen.
 */
package com.obnelix.gancal;

import static org.junit.Assert.*;

import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.gamesave.HeroData;
import com.belbezo.shougame.gamestate.InfiniteEnd;
import com.belbezo.shougame.gamestate.XuanGuan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The infinite mode sends enemies without end, keeps its score, and ends on its end screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = PlayHost.QUALIFIERS, shadows = PlaySurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfiniteRunTest {
	@Test
	public void infiniteRunGoesOnUntilTheHeroFalls() {
		Game g = new Game().boot().levelSelect(d -> Map.npcCount = 1);
		PlayHost h = g.h;
		h.tap(737, 438);
		assertTrue(h.waitUntil(() -> MyGameCanvas.gameState == GameState.GS_PLAY && !XuanGuan.isLoadingNPC, 20000));
		assertTrue(Map.isInfinite);
		assertFalse("no talk", SnakeView.isONTALK);

		// An attack of 100000 lets each hit kill, so the count climbs within the 60 s limit.
		HeroData.heroAtk = 100000;
		assertTrue("past the level's count", LevelPlay.fight(h, () -> InfiniteEnd.countP >= 3, 60000));
		assertEquals(SnakeView.ONPLAY, SnakeView.playState);
		// Both counters must be positive after three waves of kills.
		assertTrue(InfiniteEnd.point1 > 0 && InfiniteEnd.point2 > 0);

		Map.isPassShowGift = true;
		MyGameCanvas.sv.arpg.isBuy = false; // no revive offer
		// At 1 HP the next enemy strike is expected to fell the hero, which must lead to OnEnding
		// instead of a fail screen.
		HeroData.heroHp = 1;
		assertTrue(h.waitUntil(() -> SnakeView.playState == SnakeView.OnEnding, 30000));
	}
}
