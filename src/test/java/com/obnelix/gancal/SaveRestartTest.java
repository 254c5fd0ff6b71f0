/*
 * Plays level 1 with heroAtk 10 and weaponGra_BIU 5, and fires the slot 2 weapon until a use is
 * stored. After 1.5 s more it forces the pass, then waits for the pass screen, achievement 5 and a
 * stored save equal to the live data. It then drops XuanGuan.data, reloads it through loadData,
 * and checks that the save, the stored play time, the achievement and the use count all come back.
 */
package com.obnelix.gancal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.action.test.TimeData;
import com.belbezo.shougame.effect.AchievePrompt;
import com.belbezo.shougame.gamesave.GameData;
import com.belbezo.shougame.gamesave.GameDataInfo;
import com.belbezo.shougame.gamestate.XuanGuan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** What a played level leaves in storage is read back by the game's loaders after its state is dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = PlayHost.QUALIFIERS, shadows = PlaySurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveRestartTest {
	@Test
	public void progressTimeUsesAndAchievementsSurvive() {
		PlayHost h = new Game().boot().levelSelect(d -> {
			d.heroAtk = 10;
			d.weaponGra_BIU = 5;
		}).play(1).h;
		SharedPreferences uses = MyGameCanvas.context.getSharedPreferences("laotou_weapon_use", Context.MODE_PRIVATE);
		Map.weapIndex = 2; // the boomerang, slot 2
		assertTrue("weapon used", h.waitUntil(() -> {
			// Each poll taps at (648, 425) and then checks the slot2 count in that preference
			// file.
			h.tap(648, 425);
			return uses.getInt("slot2", 0) > 0;
		}, 5000));
		h.waitMs(1500);
		// Forces the level to end in a pass without finishing it.
		SnakeView.isOnpass = true;
		assertTrue(h.waitUntil(() -> SnakeView.playState == SnakeView.ONPASS && AchievePrompt.isAchieved(5), 5000));
		GameDataInfo before = XuanGuan.data;
		// The saved and live data are compared through toString, since readData gives a new
		// object.
		assertTrue("saved", h.waitUntil(() -> before.toString().equals(
				String.valueOf(GameData.readData(MyGameCanvas.context))), 3000));
		// The play time is read through sv's testGame field by reflection. The 1.5 s wait above
		// makes 1000 ms a floor.
		long played = (Long) PlayHost.member(PlayHost.member(MyGameCanvas.sv, "testGame"), "playTime");
		assertTrue("play time " + played, played >= 1000);

		XuanGuan.data = null;
		XuanGuan.loadData();
		assertEquals(before.toString(), XuanGuan.data.toString());
		assertEquals(2, XuanGuan.data.onPass);
		assertEquals(played, TimeData.readData(MyGameCanvas.context).playTime);
		assertTrue(AchievePrompt.isAchieved(5));
		assertTrue(uses.getInt("slot2", 0) > 0);
	}
}
