/*
 * Builds a HeroARPG and a Map directly on a Robolectric activity and steps them by hand, with no
 * game thread, so each result follows from a known number of ticks. A tick is hero.hit() then
 * map.deal(). The @Before sets an 854x480 screen, sound off, a fresh GameDataInfo, the hero's data
 * and the Npc_Help images, and stores the map in SnakeView.map. Each test then loads a level and
 * checks one rule: scrolling, weapon switching, the gift offer, the opening talk or task, the
 * drawn bars and buttons, the death fall, passing, or how a single enemy takes hits.
 */
package com.obnelix.gancal;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.belbezo.shougame.action.Imp.*;
import com.belbezo.shougame.gamesave.GameDataInfo;
import com.belbezo.shougame.gamesave.HeroData;
import com.belbezo.shougame.gamestate.UnPlay;
import com.belbezo.shougame.gamestate.XuanGuan;
import com.belbezo.shougame.tools.PoolActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Rules of the level (Map) and its enemies (NpcARPG), driven tick by tick without the game's threads. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = PlayHost.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelRulesTest {
	private HeroARPG hero;
	private Map map;

	@Before
	public void level() {
		// The 854 width sets the right scroll limit checked later: map_x stops at 854 - map_w.
		MyGameCanvas.SCREEN_WIDTH = 854;
		MyGameCanvas.SCREEN_HEIGHT = 480;
		MyGameCanvas.context = Robolectric.buildActivity(Activity.class).setup().get();
		MyGameCanvas.ismove = true;
		PoolActivity.isSoundOn = false;
		XuanGuan.data = new GameDataInfo();
		XuanGuan.data.helpPass = 1;
		HeroData.set(0, 0, 0, 0, true);
		Npc_Help.getNpc1(); // as Loading does, for the kinds of levels 1..4
		Npc_Help.getNpc2();
		Npc_Help.getNpc3();
		Npc_Help.getNpc4();
		Npc_Help.getNpc5();
		Npc_Help.geteffect();
		Npc_Help.getboss1();
		hero = new HeroARPG(MyGameCanvas.context, 8);
		SnakeView.map = map = new Map(MyGameCanvas.context, hero);
		hero.setWin();
		Map.isInfinite = false;
		// A normal, non-infinite level with one enemy per wave, so counts of enemies and gold are
		// exact.
		Map.npcCount = 1;
	}

	/**
	 * loadImg opens the level's talk (see levelOpensWithItsTalkOrItsTask); clearing isONTALK lets
	 * the ticks play the fight at once.
	 */
	private void load(int level) {
		map.loadImg(level);
		SnakeView.isONTALK = false;
	}

	private NpcARPG[] npcs() {
		return (NpcARPG[]) PlayHost.member(map, "npcs");
	}

	/**
	 * Each tick runs the hero before the map, as the game loop order the tests rely on.
	 */
	private void ticks(int n) {
		for (int i = 0; i < n; i++) {
			hero.hit();
			map.deal();
		}
	}

	@Test
	public void scrollingMovesEnemiesAndBoomerangsAndStopsAtBothEnds() {
		load(1);
		ticks(2); // the first enemy comes in
		NpcARPG npc = npcs()[npcs().length - 1];
		assertTrue(npc.isAlive());
		float npcX = npc.spMain.getX();
		Weapon.bm[0].setPosition(300, 200, (byte) 3);
		// Reads the boomerang's private bullet_x after placing it, so its shift under scrolling
		// can be compared.
		float boomX = (Float) PlayHost.member(Weapon.bm[0], "bullet_x");

		// move returns false when it cannot scroll; at the start map_x is 0, so a move of +5 is
		// refused and map_x stays 0.
		assertFalse("left end", map.move(5, 0));
		assertEquals(0, Map.map_x, 0);
		assertTrue(map.move(-10, 0));
		assertEquals(-10, Map.map_x, 0);
		assertEquals(npcX - 10, npc.spMain.getX(), 0.01);
		assertEquals(boomX - 10, (Float) PlayHost.member(Weapon.bm[0], "bullet_x"), 0);
		// From -10, a move of -(map_w - 864) lands on -10 - map_w + 864 = 854 - map_w, the right
		// end; one more step of -1 is then refused.
		assertTrue(map.move(-(Map.map_w - 864), 0));
		assertFalse("right end", map.move(-1, 0));
		assertEquals(854 - Map.map_w, Map.map_x, 0.01);
	}

	@Test
	public void switchOffersTheHammerOnlyWhenBoughtOrLent() {
		load(3);
		// Only rAtk[1], the switch button's rect, is set; the up event at (765,295) falls inside
		// it.
		SnakeView.rAtk = new RectF[] { null, new RectF(730, 260, 800, 330), null, null };
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 765, 295, 0);
		// The rows are neither bought nor lent, bought, and lent. The hammer (CUIZI) comes after
		// the punch unless both flags are false; then the switch goes to the empty hand.
		boolean[][] bought = { { false, false }, { true, false }, { false, true } };
		byte[] next = { Weapon.EMPTY_HAND, Weapon.CUIZI, Weapon.CUIZI };
		for (int i = 0; i < bought.length; i++) {
			SnakeView.isBuyCuiZi = bought[i][0];
			SnakeView.isTempUseCuiZi = bought[i][1];
			// weapIndex is reset each round, so every listen starts from the punch.
			Map.weapIndex = 6; // the punch; the hammer comes next
			map.listen(up);
			assertEquals(next[i], Map.bring[Map.weapIndex]);
		}
		// Starts from the hammer that the lent case left in hand.
		map.listen(up);
		map.listen(up); // past the empty hand, round to the first weapon
		assertEquals(Weapon.CLUB, Map.bring[Map.weapIndex]);
	}

	@Test
	public void giftIsOfferedBelow18PercentToTheLiving() {
		load(1);
		// Exactly 18% of the maximum gives no offer, and one HP less gives one; with a maximum of
		// 1000, 180 gives none and 179 gives an offer.
		HeroData.heroHp = HeroData.heroHpMax * 18 / 100;
		ticks(1);
		assertFalse(Map.isNeedShowGift);
		HeroData.heroHp--;
		ticks(1);
		assertTrue(Map.isNeedShowGift);
		assertEquals(0, Map.ShowGiftStep);
		load(2);
		// Level 2 is loaded, and a hero at 0 HP must not be offered the gift.
		HeroData.heroHp = 0;
		ticks(1);
		assertFalse("not for the dead", Map.isNeedShowGift);
	}

	@Test
	public void levelOpensWithItsTalkOrItsTask() {
		map.loadImg(1);
		assertTrue(SnakeView.isONTALK);
		map.listenerTalk();
		assertTrue("two lines", SnakeView.isONTALK);
		map.listenerTalk();
		assertFalse(SnakeView.isONTALK);
		Bitmap b = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
		map.drawTalkText(new Canvas(b)); // the draw thread may be on the last line yet

		load(4);
		// Level 4 opens with its task banner instead of a talk; a non-zero pixel at the centre
		// means the banner is drawn.
		map.drawStartTask(new Canvas(b));
		assertNotEquals(0, b.getPixel(427, 200));
		// The bitmap is cleared before the redraw, so any non-zero pixel afterwards would come
		// from the banner; after 100 ticks none is left.
		b.eraseColor(0);
		ticks(100);
		map.drawStartTask(new Canvas(b));
		assertEquals("for a while", 0, b.getPixel(427, 200));
	}

	@Test
	public void playScreenShowsBarsButtonsAndTheWeaponInHand() {
		load(1);
		// Only rAtk[3], the weapon button's rect, is set, so the weapon in hand is drawn around
		// (650,425).
		SnakeView.rAtk = new RectF[] { null, null, null, new RectF(600, 385, 700, 465) };
		// At half HP the red bar covers x 250 but not x 300.
		HeroData.heroHp = HeroData.heroHpMax / 2;
		// Weapon slots 8 and 0 must draw different icons at the same pixel.
		Map.weapIndex = 8;
		Bitmap b = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
		map.onDraw(new Canvas(b));
		int red = Color.rgb(220, 40, 40);
		assertEquals("HP", red, b.getPixel(250, 22));
		assertNotEquals("half gone", red, b.getPixel(300, 22));
		assertEquals("pause", Color.rgb(128, 128, 128), b.getPixel(814, 36));
		assertEquals("shop", Color.rgb(240, 210, 40), b.getPixel(742, 36));
		int hand = b.getPixel(650, 425);
		Map.weapIndex = 0;
		map.onDraw(new Canvas(b));
		assertNotEquals("the weapon in hand", hand, b.getPixel(650, 425));
	}

	@Test
	public void deathFallHandsOverAfterTCOUNTMAXTicks() {
		// TCOUNTMAX is set before the level loads; 9 calls leave isOnFail false and the 10th sets
		// it.
		Map.TCOUNTMAX = 10;
		load(1);
		for (int i = 0; i < 9; i++) {
			Map.dealTimeFail();
		}
		assertFalse(SnakeView.isOnFail);
		Map.dealTimeFail();
		assertTrue(SnakeView.isOnFail);
	}

	/**
	 * A hit of 1e6 kills each enemy, and the boss if given; 25 ticks then let the deaths, payouts
	 * and the pass check run.
	 */
	private void beatAll(NpcARPG boss) {
		for (NpcARPG n : npcs()) {
			n.setNpcAction(1e6f, false, false);
		}
		if (boss != null) {
			boss.setNpcAction(1e6f, false, false);
		}
		ticks(25);
	}

	@Test
	public void levelIsPassedWhenItsEnemiesAndThenItsBossAreBeaten() {
		load(3);
		// Reads Map's private boss field; it stays dead until the ordinary enemies are beaten.
		NpcARPG boss = (NpcARPG) PlayHost.member(map, "boss");
		ticks(2);
		assertFalse("the boss waits for the enemies", boss.isAlive());
		int gold = XuanGuan.data.gold;
		beatAll(null);
		// Beating level 3's enemy pays 20 + 5 * 3 = 35 gold, and the level is not yet passed.
		assertEquals(gold + 20 + 5 * 3, XuanGuan.data.gold);
		assertFalse(SnakeView.isOnpass);
		// 80 ticks give the boss time to come in.
		ticks(80);
		assertTrue("then the boss comes", boss.isAlive());
		assertTrue("stronger", boss.grade.Hp_Max > 3 * npcs()[0].grade.Hp_Max);
		assertFalse(SnakeView.isOnpass);
		gold = XuanGuan.data.gold;
		beatAll(boss);
		// The boss pays 500 gold, and beating it sets isOnpass.
		assertEquals(gold + 500, XuanGuan.data.gold);
		assertTrue(SnakeView.isOnpass);
	}

	/**
	 * Steps one enemy on its own, without the map or the hero.
	 */
	private static void deal(NpcARPG n, int ticks) {
		for (int i = 0; i < ticks; i++) {
			n.deal();
		}
	}

	/**
	 * An ordinary enemy (not a boss) of the given kind, spawned with 1 and false.
	 */
	private NpcARPG enemy(int kind) {
		NpcARPG n = new NpcARPG(MyGameCanvas.context, hero, map, false);
		n.spawn(kind, 1, false);
		return n;
	}

	@Test
	public void hitsHurtStunKnockBackKillAndPayOnce() {
		load(1);
		NpcARPG n = enemy(0);
		// One deal first sets the fresh enemy going before it is hit.
		n.deal();
		n.setNpcAction(100, false, false);
		// A hit of 100 leaves 50 HP and puts the enemy in state 4.
		assertEquals(50, n.grade.Hp, 0);
		assertEquals((byte) 4, PlayHost.member(n, "state")); // hurt
		deal(n, 4);
		assertEquals((byte) 1, PlayHost.member(n, "state")); // walking again
		// With the stun flag, the enemy is still in state 4 after 10 deals, where a plain hit had
		// let it walk again after 4.
		n.setNpcAction(1, true, false);
		deal(n, 10);
		assertEquals("stunned for longer", (byte) 4, PlayHost.member(n, "state"));
		float x = n.spMain.getX();
		// With the knock-back flag, one deal moves it to a larger x, away from the hero.
		n.setNpcAction(1, false, true);
		n.deal();
		assertTrue("knocked away from the hero", n.spMain.getX() > x);

		int gold = XuanGuan.data.gold;
		int points = UnPlay.point2_;
		n.setNpcAction(500, false, false);
		// The second hit lands on a dead enemy; gold rises by 25 and the score by grade.points
		// only once across both hits.
		n.setNpcAction(500, false, false);
		assertFalse(n.isAlive());
		assertEquals(gold + 25, XuanGuan.data.gold);
		assertEquals(points + n.grade.points, UnPlay.point2_);
		deal(n, 20);
		assertTrue("and leaves", n.isGone());

		n = enemy(0);
		// setIsBoom accepts the first boomerang hit, refuses a second one in the same pass, and
		// accepts again after 10 deals.
		assertTrue(n.setIsBoom(10));
		assertFalse("a boomerang hits once a pass", n.setIsBoom(10));
		deal(n, 10);
		assertTrue(n.setIsBoom(10));
		NpcARPG boss = new NpcARPG(MyGameCanvas.context, hero, map, true);
		boss.spawn(0, 3, false);
		// The boss stays in state 1 (walking) under a hit that puts an ordinary enemy into state
		// 4.
		boss.setNpcAction(100, false, false);
		assertEquals("still walking", (byte) 1, PlayHost.member(boss, "state"));
	}
}
