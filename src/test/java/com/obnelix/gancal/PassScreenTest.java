/*
 * Plays level 1, sets both scores and forces the pass. It checks the gold paid and that level 2 is
 * opened, then NEXT loads level 2. After level 2's talk, a second pass and BACK go to the main
 * state at plan 1. The saved onPass becomes 3 and the menu's track plays again.
 */
package com.obnelix.gancal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.gamesave.GameData;
import com.belbezo.shougame.gamestate.MenuOn;
import com.belbezo.shougame.gamestate.UnPlay;
import com.belbezo.shougame.gamestate.XuanGuan;
import com.belbezo.shougame.tools.PoolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Pass screen: score and gold, the next level opens and is saved; NEXT plays it, BACK returns. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = PlayHost.QUALIFIERS, shadows = PlaySurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PassScreenTest {
	@Test
	public void nextLevelThenBack() {
		PlayHost h = new Game().boot().levelSelect(null).play(1).h;
		int gold = XuanGuan.data.gold;
		// 300 + 200 plus level 1's 500, divided by 10, is 100 gold.
		UnPlay.point2_ = 300;
		UnPlay.point3_ = 200;
		SnakeView.isOnpass = true;
		assertTrue(h.waitUntil(() -> SnakeView.playState == SnakeView.ONPASS, 5000));
		assertEquals("(300 + 200 + 500 for level 1) / 10", gold + 100, XuanGuan.data.gold);
		assertEquals(2, XuanGuan.data.onPass);
		assertTrue("result", h.waitUntil(() -> h.lastFrame().getPixel(20, 20) == Color.rgb(30, 90, 50), 5000));

		// Tapping repeats until the loading starts, since the result screen may not take taps
		// until it is drawn.
		assertTrue("NEXT", h.waitUntil(() -> {
			h.tap(761, 219);
			return XuanGuan.isLoadingNPC;
		}, 5000));
		assertEquals(2, XuanGuan.Onpass);
		assertTrue(h.waitUntil(() -> MyGameCanvas.gameState == GameState.GS_PLAY && !XuanGuan.isLoadingNPC, 15000));
		assertEquals(2, Map.ONPASS);
		// The talk is tapped through first, so that the forced pass is reached from play.
		while (SnakeView.isONTALK) {
			h.tap(400, 200);
			h.waitMs(100);
		}

		SnakeView.isOnpass = true;
		assertTrue(h.waitUntil(() -> SnakeView.playState == SnakeView.ONPASS, 5000));
		assertTrue("BACK", h.waitUntil(() -> {
			h.tap(740, 434);
			return MyGameCanvas.gameState == GameState.GS_MAIN;
		}, 5000));
		assertEquals(1, MenuOn.MenuPlan);
		// Passing level 2 opens level 3, and the save must read back onPass 3.
		assertTrue("saved", h.waitUntil(() -> GameData.readData(MyGameCanvas.context).onPass == 3, 3000));
		assertTrue("menu music", h.waitUntil(() -> PoolActivity.music.isPlaying()
				&& shadowOf(PoolActivity.music).getSourceResId() == R.raw.bj_kaishicaidan, 3000));
	}
}
