/*
 * Seeds an infinite-mode record of count 40 and 12345 points, then enters infinite mode from the
 * level select's tile at (737,438). It forces the run to end by setting the score and
 * SnakeView.isOnEnding. It then checks that InfiniteEnd holds this run's score in point3 and the
 * earlier record in its private inData. It also checks that the record read back afterwards is 700
 * points with count 0, and that the end screen's button returns to state 3, plan 1, with
 * Map.isInfinite cleared.
 */
package com.obnelix.gancal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.gamesave.InfiniteData;
import com.belbezo.shougame.gamesave.InfiniteSave;
import com.belbezo.shougame.gamestate.InfiniteEnd;
import com.belbezo.shougame.gamestate.MenuOn;
import com.belbezo.shougame.gamestate.UnPlay;
import com.belbezo.shougame.gamestate.XuanGuan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Infinite mode from the level select; its end shows the run and the earlier record, saves the run, returns. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = PlayHost.QUALIFIERS, shadows = PlaySurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfiniteEndTest {
	@Test
	public void runEndsWithRecord() {
		Game g = new Game().boot();
		PlayHost h = g.h;
		// The record is written before the level select is opened, so the end screen reads 12345
		// as the earlier record.
		InfiniteSave.writeData(MyGameCanvas.context, new InfiniteData((byte) 40, 12345));
		g.levelSelect(null);
		h.tap(737, 438);
		assertTrue(Map.isInfinite);
		assertTrue(XuanGuan.isLoadingNPC);
		assertTrue(h.waitUntil(() -> MyGameCanvas.gameState == GameState.GS_PLAY && !XuanGuan.isLoadingNPC, 15000));
		assertFalse(SnakeView.isONTALK);

		// The run's score is set directly; on the end, InfiniteEnd copies it into point3 and saves
		// it as onPoint.
		UnPlay.point2_ = 700;
		SnakeView.isOnEnding = true;
		assertTrue(h.waitUntil(() -> SnakeView.playState == SnakeView.OnEnding, 5000));
		assertEquals(700, InfiniteEnd.point3);
		assertEquals(12345, PlayHost.member(PlayHost.get(InfiniteEnd.class.getName(), "inData"), "onPoint"));
		InfiniteData saved = InfiniteSave.readData(MyGameCanvas.context);
		assertEquals(700, saved.onPoint);
		assertEquals(0, saved.count);
		// (20,20) turns the end screen's background colour once the screen is drawn.
		assertTrue(h.waitUntil(() -> h.lastFrame().getPixel(20, 20) == Color.rgb(40, 30, 80), 3000));

		h.tap(725, 344);
		assertEquals(3, MyGameCanvas.gameState);
		assertEquals(1, MenuOn.MenuPlan);
		assertFalse(Map.isInfinite);
	}
}
