/*
 * Each step taps, then asserts the state it should reach, failing with a named message on timeout.
 * Because each step returns this, a test chains boot, levelSelect and play and ends in the shared
 * PlayHost h.
 */
package com.obnelix.gancal;

import static org.junit.Assert.assertTrue;

import com.belbezo.shougame.gamesave.GameDataInfo;
import com.belbezo.shougame.gamestate.MenuOn;
import com.belbezo.shougame.gamestate.XuanGuan;

import java.util.function.Consumer;

/**
 * Test helper: brings the game, through the activity and taps only, to the menu, the level
 * select or a running level. The game's own statics are read and, for a test's setup, written.
 */
public class Game {
	public final PlayHost h = new PlayHost();

	/** Starts the app and skips the intro to the main menu. */
	public Game boot() {
		h.start();
		assertTrue("intro", h.waitUntil(() -> {
			// The tap repeats on every poll until the main menu state appears, so a tap that lands
			// during the intro is simply repeated.
			h.tap(800, 455);
			return MyGameCanvas.gameState == GameState.GS_MAIN;
		}, 15000));
		h.waitMs(200);
		return this;
	}

	/** From the main menu to the level select; setup may change the save (helpPass is set to 1). */
	public Game levelSelect(Consumer<GameDataInfo> setup) {
		h.tap(427, 230);
		assertTrue("level select", h.waitUntil(() -> MenuOn.MenuPlan == 1 && XuanGuan.data != null, 3000));
		// helpPass is set before setup runs, so setup can still override it.
		XuanGuan.data.helpPass = 1;
		if (setup != null) {
			setup.accept(XuanGuan.data);
		}
		h.waitMs(100);
		return this;
	}

	/** Taps the tile of level n (1..15) and waits for its play; a talk is tapped through. */
	public Game play(int n) {
		tapLevel(n);
		assertTrue("level " + n, h.waitUntil(() -> MyGameCanvas.gameState == GameState.GS_PLAY && !XuanGuan.isLoadingNPC, 15000));
		while (SnakeView.isONTALK) {
			h.tap(400, 200);
			h.waitMs(100);
		}
		h.waitMs(100);
		return this;
	}

	public void tapLevel(int n) {
		// Tiles form a 5-column grid 140 px apart across and 100 px down, starting at (97, 90),
		// with +55 and +40 as the offset inside a tile. For level 7: column 1, row 1, so the tap
		// is at (292, 230).
		h.tap(97 + (n - 1) % 5 * 140 + 55, 90 + (n - 1) / 5 * 100 + 40);
	}
}
