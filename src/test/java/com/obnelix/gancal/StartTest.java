/*
 * Starts the activity and waits until the intro state is showing and more than 30 frames have been
 * drawn. It then lets the intro run 2.5 s and taps (800, 455), expecting the main menu with
 * MenuPlan 0. After 300 ms more, the pixel at (340, 230) of the last frame must be the start
 * button's green.
 */
package com.obnelix.gancal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.belbezo.shougame.gamestate.MenuOn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = PlayHost.QUALIFIERS, shadows = PlaySurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void introSkipsToTheMainMenu() {
		PlayHost h = new PlayHost().start();
		assertTrue("intro drawn", h.waitUntil(() -> MyGameCanvas.gameState == GameState.GS_LOGO && h.frames() > 30, 8000));
		h.waitMs(2500);
		h.tap(800, 455);
		assertTrue(h.waitUntil(() -> MyGameCanvas.gameState == GameState.GS_MAIN, 2000));
		h.waitMs(300);
		assertEquals(0, MenuOn.MenuPlan);
		// The start button (green) is drawn on the menu's background.
		assertEquals(Color.rgb(40, 170, 60), h.lastFrame().getPixel(340, 230));
	}
}
