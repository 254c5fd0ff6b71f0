/*
 * Boots to the main menu and checks that its track plays. The sound button at (427,310) turns
 * isSoundOn and the music off, then on again. Start opens plan 1 and back returns to plan 0. Exit
 * sets state 7 and calls System.exit, which a temporary SecurityManager catches so the test can
 * record the status.
 */
package com.obnelix.gancal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import com.belbezo.shougame.gamestate.MenuOn;
import com.belbezo.shougame.tools.PoolActivity;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Main menu: its music, sound off and on, start to the level select, exit ends the program. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = PlayHost.QUALIFIERS, shadows = PlaySurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {
	@Test
	public void soundStartAndExit() {
		PlayHost h = new Game().boot().h;
		assertEquals(R.raw.bj_kaishicaidan, shadowOf(PoolActivity.music).getSourceResId());
		assertTrue("menu music", h.waitUntil(() -> PoolActivity.music.isPlaying(), 3000));

		h.tap(427, 310);
		assertFalse(PoolActivity.isSoundOn);
		assertFalse(PoolActivity.music.isPlaying());
		assertTrue("sound-off button", h.waitUntil(() -> h.lastFrame().getPixel(427, 310) == Color.rgb(128, 128, 128), 2000));
		h.tap(427, 310);
		assertTrue(PoolActivity.isSoundOn);
		assertTrue(PoolActivity.music.isPlaying());

		h.tap(427, 230);
		assertEquals(1, MenuOn.MenuPlan);
		h.tap(90, 438);
		assertEquals(0, MenuOn.MenuPlan);

		// Holds the status that checkExit receives; it stays -1 until exit is called.
		int[] exit = { -1 };
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission p) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = status;
				// Throwing keeps the JVM running; the test only needs the status, 0.
				throw new SecurityException("exit blocked by the test");
			}
		});
		try {
			h.tap(427, 390);
			assertEquals(7, MyGameCanvas.gameState);
			assertTrue("System.exit called", h.waitUntil(() -> exit[0] == 0, 3000));
		} finally {
			// Restored in finally so that later tests run under the earlier manager even when an
			// assert fails.
			System.setSecurityManager(old);
		}
	}
}
