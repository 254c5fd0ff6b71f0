/*
 * Tests the game's progress rules by calling its static pass-screen, pause, load and shop code
 * directly, without starting GameViewActivity. setUp makes a plain Activity the game's context,
 * sets the screen to 854x480 and turns sound off, and clears XuanGuan.data so each test supplies
 * its own. toResult, toButtons and pass drive UnPlay's pass screen tick by tick. saved polls
 * storage, because GameData stores the save on its own thread. The game's state lives in static
 * fields that setUp resets only in part, so each test sets the values it reads.
 */
package com.obnelix.gancal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.belbezo.shougame.gamesave.CunChu;
import com.belbezo.shougame.gamesave.GameData;
import com.belbezo.shougame.gamesave.GameDataInfo;
import com.belbezo.shougame.gamesave.HeroData;
import com.belbezo.shougame.gamestate.Menu_Help;
import com.belbezo.shougame.gamestate.UnPlay;
import com.belbezo.shougame.gamestate.XuanGuan;
import com.belbezo.shougame.tools.PoolActivity;
import com.belbezo.shougame.tools.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Pass score and level unlocking, a pass screen left half-way, a new game, the shop's weapon answers and pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = PlayHost.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressRulesTest {
	private Activity ctx;

	@Before
	public void setUp() {
		// The touch points used below are pixels on this 854x480 screen.
		MyGameCanvas.SCREEN_WIDTH = 854;
		MyGameCanvas.SCREEN_HEIGHT = 480;
		ctx = MyGameCanvas.context = Robolectric.buildActivity(Activity.class).setup().get();
		PoolActivity.isSoundOn = false;
		XuanGuan.data = null;
	}

	/** Runs the pass screen of level to its result (ticks as SnakeView.deal runs it). */
	private static void toResult(int level, int point2, int point3) {
		XuanGuan.Onpass = level;
		UnPlay.point2_ = point2;
		UnPlay.point3_ = point3;
		SnakeView.playState = SnakeView.ONPLAY;
		// At most 100 ticks, so a pass screen that never reaches ONPASS fails the assert below
		// instead of looping forever.
		for (int i = 0; i < 100 && SnakeView.playState != SnakeView.ONPASS; i++) {
			UnPlay.dealOnpass();
		}
		assertEquals("result up", SnakeView.ONPASS, SnakeView.playState);
	}

	/** Runs the pass screen of level to its buttons. */
	private static void toButtons(int level, int point2, int point3) {
		toResult(level, point2, point3);
		// Runs one more tick for each entry of Menu_Help.Qie_guan.
		for (int i = 0; i < Menu_Help.Qie_guan.length; i++) {
			UnPlay.dealOnpass();
		}
	}

	/** Passes level and leaves its pass screen with BACK. */
	private static void pass(int level, int point2, int point3) {
		toButtons(level, point2, point3);
		// A release at (740, 434) on the pass screen; the assert checks that it returned to game
		// state 3.
		UnPlay.listenOnpass(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 740, 434, 0), 740, 434);
		assertEquals("back at the level select", 3, MyGameCanvas.gameState);
	}

	/** The save once GameData's writer thread has stored it. */
	private GameDataInfo saved() throws InterruptedException {
		// Polls up to 150 times at 20 ms, about 3 s, then reads once more; the result is null if
		// nothing was stored by then.
		for (int i = 0; i < 150 && GameData.readData(ctx) == null; i++) {
			Thread.sleep(20);
		}
		return GameData.readData(ctx);
	}

	@Test
	public void passingTheLastOpenLevelOpensTheNext() throws InterruptedException {
		GameDataInfo data = XuanGuan.data = new GameDataInfo();
		data.onPass = 3;
		pass(3, 300, 200);
		assertEquals("(300 + 200 + 3 * 500) / 10", 200, data.gold);
		assertEquals(4, data.onPass);
		assertEquals(0, UnPlay.point2_ + UnPlay.point3_);
		assertEquals("saved", 4, saved().onPass);
		// Under the same formula, level 2 with no points earns 2 * 500 / 10 = 100, so gold goes
		// from 200 to 300.
		pass(2, 0, 0);
		assertEquals("an earlier level opens nothing", 4, data.onPass);
		assertEquals(300, data.gold);
		// At PASS, passing again keeps onPass at PASS instead of raising it.
		data.onPass = GameDataInfo.PASS;
		pass(GameDataInfo.PASS, 0, 0);
		assertEquals(GameDataInfo.PASS, data.onPass);
	}

	@Test
	public void aPassScreenLeftThroughThePauseScreenLetsTheNextPassRun() {
		// Two pass screens are left through the pause screen, one after its buttons and one before
		// them; then passing level 3 must still raise onPass to 4.
		GameDataInfo data = XuanGuan.data = new GameDataInfo();
		toButtons(1, 0, 0);
		leaveThroughPause();
		toResult(2, 0, 0); // left before its buttons
		leaveThroughPause();
		pass(3, 0, 0);
		assertEquals(4, data.onPass);
	}

	private static void leaveThroughPause() {
		// Sets the pause state directly instead of pressing Back, then sends the two taps the test
		// uses to leave.
		SnakeView.playState = SnakeView.ONPAUSE; // the Back key
		UnPlay.listenPause(427, 310);
		UnPlay.listenDestory(317, 310);
	}

	@Test
	public void withoutASaveANewGameIsLoadedOnce() {
		// Set to 1 first, so the assert below shows that loadData set it.
		HeroData.heroHpMax = 1;
		CunChu.setPreference(ctx, "jihuo", 1);
		XuanGuan.loadData();
		GameDataInfo data = XuanGuan.data;
		assertEquals(1, data.onPass);
		assertEquals("hp level 0", 1000, HeroData.heroHpMax);
		assertEquals(1, XuanGuan.isBuyGame);
		// With data already loaded, a second call keeps the same object.
		XuanGuan.loadData();
		assertSame("read once", data, XuanGuan.data);
	}

	@Test
	public void fullGradeAndRefill() {
		GameDataInfo data = XuanGuan.data = new GameDataInfo();
		data.weaponGra_BI = 10;
		data.weaponGra_BIU = 19;
		// Example: at grade 10, 19 uses left is not full, and after lowering them to 4 it is.
		assertTrue(XuanGuan.isFullGrade((byte) 3));
		assertFalse("all uses left", XuanGuan.isFull((byte) 3));
		data.weaponGra_BIU = 4;
		assertTrue(XuanGuan.isFull((byte) 3));
		data.weaponGra_CL = 10;
		data.weaponGra_CLU = 10;
		assertFalse("the club holds 10", XuanGuan.isFull((byte) 1));
		data.weaponGra_CUIZI = 9;
		assertFalse(XuanGuan.isFullGrade((byte) 8));
	}

	/** The shop's pictures are scaled to the screen; each scale frees the picture it was made from. */
	@Test
	public void scalingFreesItsSource() {
		// The picture is read from a drawable and then scaled, so that the source's recycled state
		// can be checked.
		Bitmap src = Utils.getTosdcardImage(ctx, R.drawable.shuzihong);
		Bitmap scaled = Utils.scaleToFitXYRatio(src);
		assertTrue(src.isRecycled());
		assertFalse(scaled.isRecycled());
	}
}
