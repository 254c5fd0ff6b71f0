package com.obnelix.gancal;

import static org.junit.Assert.*;

import com.belbezo.shougame.action.Imp.ShopBuy;
import com.belbezo.shougame.gamestate.HelpPass;
import com.belbezo.shougame.gamestate.XuanGuan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** On a first play the tutorial steps on as each control is used, later controls waiting their turn. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = PlayHost.QUALIFIERS, shadows = PlaySurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialTest {
	private static void step(PlayHost h, float x, float y, int next) {
		h.tap(x, y);
		assertTrue("step " + next, h.waitUntil(() -> HelpPass.helpCount == next, 5000));
	}

	@Test
	public void tutorialRunsThroughEveryControl() {
		Game g = new Game().boot().levelSelect(d -> {
			d.onPass = 15;
			d.helpPass = 0;
		}).play(1);
		PlayHost h = g.h;
		assertEquals(1, HelpPass.helpCount);
		h.tap(814, 36); // pause: step 9
		h.waitMs(300);
		assertEquals(SnakeView.ONPLAY, SnakeView.playState);
		step(h, 77, 414, 2); // left
		step(h, 220, 414, 3); // right
		step(h, 680, 337, 4); // jump
		step(h, 775, 293, 5); // switch
		step(h, 765, 411, 6); // fist
		step(h, 648, 425, 8); // weapon
		step(h, 50, 50, 9); // special
		h.tap(814, 36);
		assertEquals(SnakeView.ONPAUSE, SnakeView.playState);
		step(h, 427, 210, 10); // resume
		h.tap(742, 36);
		assertTrue(h.waitUntil(() -> ShopBuy.isOk, 15000));
		step(h, 778, 452, 11); // out of the shop
		h.tap(430, 298); // OK
		assertEquals(1, XuanGuan.data.helpPass);
		assertEquals(0, HelpPass.helpCount);
	}
}
