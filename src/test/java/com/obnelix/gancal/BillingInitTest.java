/*
 * Boots the game through PlayHost and waits up to five seconds for the billing init result to
 * appear as the toast text. The assertion message is the last toast seen, so a failure shows what
 * appeared instead.
 */
package com.obnelix.gancal;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = PlayHost.QUALIFIERS, shadows = PlaySurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillingInitTest {
	@Test
	public void initResultReachesIapHandler() {
		PlayHost h = new PlayHost().start();
		// The billing stand-in's init answer goes through IAPListener to IAPHandler, which shows it.
		assertTrue(PlayHost.toast(), h.waitUntil(() -> "初始化结果：初始化成功".equals(PlayHost.toast()), 5000));
	}
}
