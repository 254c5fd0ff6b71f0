/*
 * Helpers for the shop and purchase tests. They wait for the shop to load and draw, force the fail
 * screen, return the text of a toast a tap produces, and test whether the orange BUY button is
 * drawn.
 */
package com.obnelix.gancal;

import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.belbezo.shougame.action.Imp.ShopBuy;

import org.robolectric.shadows.ShadowToast;

/** Helper of the shop and purchase tests: the shop's opening, the fail screen, toasts, the buy button. */
final class Pay {
	/**
	 * The toast text the purchase tests expect when a buy fails.
	 */
	static final String FAILED = "购买失败！";

	/** Waits until the shop has loaded and drawn. */
	static void shopOpen(PlayHost h) {
		assertTrue("shop open", h.waitUntil(() -> ShopBuy.isOk, 30000));
		// isOk can be set before the first draw; the 300 ms lets the shop be drawn before any tap.
		h.waitMs(300);
	}

	/** Brings the running level to its fail screen. */
	static void failScreen(PlayHost h) {
		SnakeView.isOnFail = true;
		assertTrue("fail screen", h.waitUntil(() -> SnakeView.playState == SnakeView.ONFAIL, 15000));
		h.waitMs(300);
	}

	/** Taps x,y and returns the text of the toast the tap shows. */
	static String toastOfTap(PlayHost h, float x, float y) {
		// The count is taken before the tap, so only a new toast satisfies the wait.
		int n = ShadowToast.shownToastCount();
		h.tap(x, y);
		assertTrue("toast after tap " + x + "," + y, h.waitUntil(() -> ShadowToast.shownToastCount() > n, 3000));
		return PlayHost.toast();
	}

	/** The orange BUY button of a shop detail page is drawn. */
	static boolean buyShown(PlayHost h) {
		int c = h.lastFrame().getPixel(442, 390);
		// Matches a band of colours rather than one value: red above 200, green between 81 and
		// 199, and blue below 90.
		return Color.red(c) > 200 && Color.green(c) > 80 && Color.green(c) < 200 && Color.blue(c) < 90;
	}
}
