/*
 * Plays level 1 and checks three ways into the pause screen: the button at (814,36), a host pause
 * and resume, and the Back key. Each one stops the music, and (427,210) resumes it. Leave at
 * (427,310) opens the ONDESTORY confirm. NO at (537,310) returns to the pause screen. YES at
 * (317,310) goes to state 3, plan 1, with the menu's track playing and the level's player
 * released.
 */
package com.obnelix.gancal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.MediaPlayer;

import com.belbezo.shougame.gamestate.MenuOn;
import com.belbezo.shougame.tools.PoolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Pause screen from the button, the Back key and onPause; resume; leave asks, NO stays, YES leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = PlayHost.QUALIFIERS, shadows = PlaySurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauseScreenTest {
	@Test
	public void pauseResumeAndLeave() {
		PlayHost h = new Game().boot().levelSelect(null).play(1).h;
		h.tap(814, 36);
		assertTrue(h.waitUntil(() -> SnakeView.playState == SnakeView.ONPAUSE, 2000));
		assertFalse(PoolActivity.music.isPlaying());
		assertTrue("pause screen", h.waitUntil(() -> h.lastFrame().getPixel(20, 20) == Color.rgb(40, 40, 60), 2000));
		h.tap(427, 210);
		assertEquals(SnakeView.ONPLAY, SnakeView.playState);
		assertTrue(PoolActivity.music.isPlaying());

		// After the host is paused and resumed, play comes back paused and silent.
		h.pause();
		h.resume();
		assertEquals(SnakeView.ONPAUSE, SnakeView.playState);
		assertFalse(PoolActivity.music.isPlaying());
		h.tap(427, 210);
		// Play is resumed first, so this Back key is what pauses it again.
		h.back();
		assertEquals(SnakeView.ONPAUSE, SnakeView.playState);

		h.tap(427, 310);
		assertEquals(SnakeView.ONDESTORY, SnakeView.playState);
		assertTrue("leave screen", h.waitUntil(() -> h.lastFrame().getPixel(20, 20) == Color.rgb(70, 40, 40), 2000));
		h.tap(537, 310);
		assertEquals(SnakeView.ONPAUSE, SnakeView.playState);
		h.tap(427, 310);
		// The level's player is kept so that its END state can be checked after leaving.
		MediaPlayer level = PoolActivity.music;
		h.tap(317, 310);
		assertEquals(3, MyGameCanvas.gameState);
		assertEquals(1, MenuOn.MenuPlan);
		assertTrue("menu music", h.waitUntil(() -> PoolActivity.music.isPlaying()
				&& shadowOf(PoolActivity.music).getSourceResId() == R.raw.bj_kaishicaidan, 3000));
		assertEquals("the level's track released", ShadowMediaPlayer.State.END, shadowOf(level).getState());
	}
}
