/*
 * Drives a booted game on a Robolectric host: a level-1 play with attack level 10, two shop
 * visits, then the pass screen and its achievements panel. Each check reads colours from the last
 * drawn frame. Every check waits under a time limit so the game's own tick can catch up.
 */
package com.obnelix.gancal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.belbezo.shougame.action.Imp.ShopBuy;
import com.belbezo.shougame.effect.AchievePrompt;
import com.belbezo.shougame.gamestate.ChengJiu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** An achievement earned in play is stored and prompted once, for a while; the pass screen's panel shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = PlayHost.QUALIFIERS, shadows = PlaySurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AchievementTest {
	@Test
	public void promptThenPanel() {
		PlayHost h = new Game().boot().levelSelect(d -> d.heroAtk = 10).play(1).h;
		assertFalse(AchievePrompt.isAchieved(5));
		// Leaving the shop saves; a save with attack level 10 earns achievement 5.
		h.tap(742, 36);
		assertTrue("shop", h.waitUntil(() -> ShopBuy.isOk, 5000));
		h.tap(778, 452);
		assertTrue(h.waitUntil(() -> AchievePrompt.isAchieved(5), 3000));
		int prompt = Color.rgb(240, 210, 40);
		// (650, 80) lies inside the prompt picture; the second wait has to outlast the prompt's
		// 100 ticks.
		assertTrue("prompt", h.waitUntil(() -> h.lastFrame().getPixel(650, 80) == prompt, 3000));
		assertTrue("prompt ends", h.waitUntil(() -> h.lastFrame().getPixel(650, 80) != prompt, 10000));
		h.tap(742, 36); // a second save with it prompts nothing
		assertTrue(h.waitUntil(() -> ShopBuy.isOk, 5000));
		h.tap(778, 452);
		assertFalse(h.waitUntil(() -> h.lastFrame().getPixel(650, 80) == prompt, 1500));

		SnakeView.isOnpass = true;
		// The pass screen ignores taps until its shutters finish, so the tap on the achievements
		// button is repeated until the panel opens.
		assertTrue("ACHIEVE", h.waitUntil(() -> {
			h.tap(761, 324);
			return ChengJiu.isOk;
		}, 8000));
		// Achievement 5 (first icon) is shown earned, 8 (second) under the lock.
		assertTrue(h.waitUntil(() -> h.lastFrame().getPixel(180, 155) == Color.rgb(240, 140, 30), 2000));
		assertNotEquals(Color.rgb(220, 40, 40), h.lastFrame().getPixel(420, 155));
		// Any tap closes the panel, and the pass screen stays up under it.
		h.tap(427, 240);
		assertFalse(ChengJiu.isOk);
		assertTrue(h.waitUntil(() -> h.lastFrame().getPixel(20, 20) == Color.rgb(30, 90, 50), 2000));
		assertEquals(SnakeView.ONPASS, SnakeView.playState);
	}
}
