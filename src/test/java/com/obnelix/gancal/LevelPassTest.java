/*
 * Plays level 1 from a save with 15 levels open and two enemies per wave. It checks the level's
 * name colour, that its track plays while the menu's player is released, and that taps advance the
 * talk one line at a time with no enemy alive meanwhile. Once the talk ends, it checks that
 * enemies hurt the hero, that a kill pays gold while play goes on, and that fighting on reaches
 * the pass screen.
 */
package com.obnelix.gancal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.MediaPlayer;

import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.gamesave.HeroData;
import com.belbezo.shougame.gamestate.XuanGuan;
import com.belbezo.shougame.tools.PoolActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A chosen level: its name, music and talk, then its enemies fight, pay, and clearing them passes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = PlayHost.QUALIFIERS, shadows = PlaySurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelPassTest {
	/**
	 * Waits 150 ms for a redraw, then copies an 800x30 strip of the last frame starting at
	 * (20,375), where the talk text is drawn; two strips that differ show that a new line was
	 * drawn.
	 */
	private static int[] talkLine(PlayHost h) {
		h.waitMs(150);
		int[] row = new int[800 * 30];
		h.lastFrame().getPixels(row, 0, 800, 20, 375, 800, 30);
		return row;
	}

	@Test
	public void levelIsPlayedThroughToThePassScreen() {
		Game g = new Game().boot().levelSelect(d -> {
			d.onPass = 15;
			Map.npcCount = 2;
		});
		PlayHost h = g.h;
		// The menu's player is kept before the level starts, so its END state can be checked once
		// the level's track has replaced it.
		MediaPlayer menu = PoolActivity.music;
		g.tapLevel(1);
		assertTrue(h.waitUntil(() -> MyGameCanvas.gameState == GameState.GS_PLAY && !XuanGuan.isLoadingNPC, 20000));
		assertEquals("its name", Color.rgb(240, 210, 40), h.lastFrame().getPixel(420, 133));
		assertTrue("its music", h.waitUntil(() -> PoolActivity.music.isPlaying()
				&& shadowOf(PoolActivity.music).getSourceResId() == R.raw.bj_wansahng, 3000));
		assertEquals("the menu's track released", ShadowMediaPlayer.State.END, shadowOf(menu).getState());
		assertTrue(SnakeView.isONTALK);
		int[] line = talkLine(h);
		h.tap(400, 200);
		assertTrue(SnakeView.isONTALK);
		assertFalse("its next line", Arrays.equals(line, talkLine(h)));
		// LevelPlay.anyAlive scans Map's private npcs; none may be alive while the talk is up.
		assertFalse("no fight during the talk", LevelPlay.anyAlive());
		h.tap(400, 200);
		assertTrue("the last line ends it", h.waitUntil(() -> !SnakeView.isONTALK, 2000));

		assertTrue("enemies come and strike", h.waitUntil(() -> HeroData.heroHp < HeroData.heroHpMax, 20000));
		// Gold is 0 at first in this save, so any gold means a kill has paid out.
		assertTrue("one is beaten", LevelPlay.fight(h, () -> XuanGuan.data.gold > 0, 30000));
		assertEquals("and pays before the level ends", SnakeView.ONPLAY, SnakeView.playState);
		assertTrue(LevelPlay.fight(h, () -> SnakeView.playState == SnakeView.ONPASS, 40000));
	}
}
