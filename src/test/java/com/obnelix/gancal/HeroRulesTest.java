/*
 * Builds a hero and a Map directly on a Robolectric activity, with no game threads, and drives
 * them by calling SnakeView's per-tick methods in tick(). A single enemy with 100000 HP is pinned
 * inside every attack's reach on each tick, so a drop in its HP counts as one hit. Tests press
 * buttons through setIsARPG_Acion, count frames and hits, and compare charges, prices, energy,
 * damage taken and bleeding with worked numbers.
 */
package com.obnelix.gancal;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.belbezo.shougame.action.Imp.*;
import com.belbezo.shougame.gamesave.GameDataInfo;
import com.belbezo.shougame.gamesave.HeroData;
import com.belbezo.shougame.gamestate.Menu_Help;
import com.belbezo.shougame.gamestate.XuanGuan;
import com.belbezo.shougame.tools.PoolActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The hero's rules, ticked as SnakeView ticks them, without the game's threads. */
public class HeroRulesTest extends HeroLevel {
	/**
	 * Field suffixes for each weapon's charges, indexed by weapon 1..8; index 0 is unused.
	 */
	private static final String[] USES = { "", "CLU", "NUU", "BIU", "CRU", "PAU", "FIU", "PUU", "CUIZIU" };
	/**
	 * An 854x480 off-screen canvas that every draw call paints into, matching the screen size set
	 * in setUp.
	 */
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888));
	private NpcARPG foe;

	@Before
	public void setUp() {
		MyGameCanvas.SCREEN_WIDTH = 854;
		MyGameCanvas.SCREEN_HEIGHT = 480;
		// A real Robolectric activity serves as the context passed to HeroARPG and Map below.
		MyGameCanvas.context = Robolectric.buildActivity(Activity.class).setup().get();
		MyGameCanvas.ismove = true;
		PoolActivity.isSoundOn = false;
		// A fresh save with helpPass 1 on level 1; each test then sets the grades and charges it
		// needs.
		XuanGuan.data = new GameDataInfo();
		XuanGuan.data.helpPass = 1;
		XuanGuan.Onpass = 1;
		HeroARPG.isNeverNoticeChongNeng = false;
		// With true as its last argument, set also fills HP; damageTakenAndBleeding passes false
		// to leave HP as it is.
		HeroData.set(0, 0, 0, 0, true);
		Npc_Help.getNpc1();
		Npc_Help.getNpc5();
		Npc_Help.geteffect();
		hero = new HeroARPG(MyGameCanvas.context, 8);
		SnakeView.map = new Map(MyGameCanvas.context, hero);
		SnakeView.map.loadImg(1);
		hero.setWin();
		Map.weapIndex = 8;
		// The first slot of Map's npcs array is the enemy every test hits, and 100000 HP keeps it
		// alive throughout.
		foe = ((NpcARPG[]) field(SnakeView.map, "npcs"))[0];
		foe.spawn(0, 1, false);
		foe.grade.Hp = 100000;
	}

	private void tick() {
		// In the reach of every attack (the enemy's own tick sets its box).
		foe.Hit_R.set(hero.centre_Point + 40, hero.map_Hit + 70, hero.centre_Point + 100, hero.map_Hit + 220);
		hero.hit();
		hero.actionEnding();
		hero.dealSmallAction();
		hero.hitDraw(canvas);
		hero.showAtk(canvas);
		hero.draw(canvas);
		hero.drawBefore(canvas);
	}

	/** Ticks while the hero plays bits; returns the hits the enemy took. */
	private int play(Object bits) {
		// Stops after 100 ticks or once the bits change, then asserts the hero is back on
		// hero_wait. An animation still running after 100 ticks, or one that switches to another
		// animation, fails.
		int hits = 0;
		for (int i = 0; i < 100 && bits() == bits; i++) {
			hits += play1();
		}
		assertSame(Menu_Help.hero_wait, bits());
		return hits;
	}

	private int play1() {
		float hp = foe.grade.Hp;
		tick();
		// Any HP drop over one tick counts as a single hit, whatever its size; two hits in one
		// tick would count once.
		return foe.grade.Hp < hp ? 1 : 0;
	}

	private byte uses(int w) {
		// Charges are bytes; uses(3) reads weaponGra_BIU.
		return (Byte) field(XuanGuan.data, "weaponGra_" + USES[w]);
	}

	/** The weapon button with weapon w holding n charges. */
	private void press(int w, int n) {
		set(XuanGuan.data, "weaponGra_" + USES[w], (byte) n);
		// weapIndex is zero-based, while USES and the tests number weapons from 1.
		Map.weapIndex = w - 1;
		set(foe, "boomCount", 0); // cleared by the enemy's own ticks
		hero.setIsARPG_Acion((byte) 5);
	}

	/** A finger lifted, as SnakeView passes it on, and a tick. */
	private void release() {
		hero.setAction_place((byte) 4);
		hero.setIsARPG_Acion((byte) -1);
		tick();
	}

	@Test
	public void fistComboGoesOnWhileHitsAreQueued() {
		// Attack level 2 makes each fist hit worth 76, as the final assertion shows.
		HeroData.set(2, 0, 0, 0, true);
		hero.setIsARPG_Acion((byte) 1);
		release();
		assertEquals("one press, one hit, the end at checkpoint 9", 1, play(Menu_Help.hero_FistATK));
		hero.setIsARPG_Acion((byte) 1);
		int hits = 0;
		// The button is pressed again at frames 8 and 24, one frame before checkpoints 9 and 25,
		// so the combo runs past them. The first run, pressed once, ended at 9.
		for (int i = 0; i < 100 && bits() == Menu_Help.hero_FistATK; i++) {
			int f = hero.spMain.getFrame();
			if (f == 8 || f == 24) {
				hero.setIsARPG_Acion((byte) 1); // one more before checkpoints 9 and 25
			}
			hits += play1();
		}
		assertEquals("hits 7, 23, 32, the end at checkpoint 37", 3, hits);
		// Four hits in all, one from the first run and three from the second: 4 * 76 = 304 off
		// 100000.
		assertEquals("76 a hit at attack level 2", 100000 - 4 * 76, foe.grade.Hp, 0);
	}

	/** Each weapon's frames and hits; one charge a swing (none at the club's full grade, none on level 2). */
	@Test
	public void weaponSwingsSpendOneChargeOutsideLevel2() {
		// 10 is the club's full grade, so weapon 1 keeps all 5 charges on both levels.
		XuanGuan.data.weaponGra_CL = 10;
		Bitmap[][] anim = { null, Menu_Help.hero_CLUB, Menu_Help.hero_NUNCHAKUS, Menu_Help.hero_BITTER, Menu_Help.hero_CRUTCH,
				Menu_Help.hero_PAN, Menu_Help.hero_FISTS, Menu_Help.hero_PUNCH, Menu_Help.hero_CUIZI };
		// last holds each animation's final frame and hits its hit count. The assertion packs them
		// as frame * 10 + hit so one check reports both; weapon 2 expects 23 * 10 + 2 = 232.
		int[] last = { 0, 18, 23, 14, 18, 18, 21, 21, 18 }, hits = { 0, 1, 2, 1, 1, 1, 2, 2, 1 };
		for (int level = 1; level <= 2; level++) {
			XuanGuan.Onpass = level;
			for (int w = 1; w <= 8; w++) {
				press(w, 5);
				release();
				int frame = 0, hit = 0;
				for (int i = 0; i < 100 && bits() == anim[w]; i++) {
					frame = hero.spMain.getFrame();
					hit += play1();
				}
				assertEquals("weapon " + w, last[w] * 10 + hits[w], frame * 10 + hit);
				// Starting from 5 charges, a swing leaves 4 on level 1, and 5 on level 2 or for
				// the club.
				assertEquals("weapon " + w + " on level " + level, w == 1 || level == 2 ? 5 : 4, uses(w));
			}
		}
	}

	/** No charges: the prompt (once a second); with "never show" the price, (grade + 1) * rate, paid. */
	@Test
	public void emptyWeaponAsksForARechargeOrPaysIt() {
		// Rate per weapon 1..8; a refill costs (grade + 1) * rate, so the hammer at grade 2 costs
		// 3 * 800 = 2400.
		int[] rate = { 0, 200, 300, 300, 500, 400, 500, 500, 800 };
		GameDataInfo d = XuanGuan.data;
		d.weaponGra_CL = d.weaponGra_NU = d.weaponGra_BI = d.weaponGra_CR = 2;
		d.weaponGra_PA = d.weaponGra_PU = d.weaponGra_CUIZI = 2;
		d.weaponGra_FI = 3; // the fists' grade is not the punch's
		for (int w = 1; w <= 8; w++) {
			// Weapon 6 has grade 3 from weaponGra_FI; the rest have 2.
			int grade = w == 6 ? 3 : 2;
			HeroARPG.isNeverNoticeChongNeng = false;
			// A last time of 0 lets the prompt show at once. The second press, right after, falls
			// inside the one-second gap.
			HeroARPG.lastShowChongNengTime = 0;
			press(w, 0);
			// The prompt also stops play, which the test undoes by hand before the next press.
			assertTrue(HeroARPG.isShowChongNeng && HeroARPG.chongNengWeaponIndex == w && !MyGameCanvas.ismove);
			release();
			assertSame("no swing", Menu_Help.hero_wait, bits());
			HeroARPG.isShowChongNeng = false;
			MyGameCanvas.ismove = true;
			press(w, 0);
			release();
			assertFalse("not again within a second", HeroARPG.isShowChongNeng);

			HeroARPG.isNeverNoticeChongNeng = true;
			// Gold is the price plus 5, so an exact charge leaves 5; for the club that is 3 * 200
			// + 5 = 605.
			d.gold = (grade + 1) * rate[w] + 5;
			press(w, 0);
			assertEquals("price of weapon " + w, 5, d.gold);
			// Grade 2 gives 11 uses and the fists at grade 3 give 12.
			assertEquals("refill: grade + 9, the club 10", w == 1 ? 10 : grade + 9, uses(w));
			release();
			play(bits()); // the swing starts as the button is let go
			// Only 5 gold is left, below the price, so the press opens the unlock window instead
			// and the uses stay 0.
			press(w, 0);
			assertTrue("gold short", ShopBuy.isShowJieSuoCuiZi && uses(w) == 0);
			release();
			ShopBuy.isShowJieSuoCuiZi = false;
			MyGameCanvas.ismove = true;
		}
	}

	/** A weapon hits by its own grade: the hammer at grade 0 (5.0 * 88) with the pan at grade 2. */
	@Test
	public void hammerHitsByItsOwnGrade() {
		// Only the fifth argument is 2; the hammer's 440 shows that its hit ignores that grade.
		Weapon.setWeaponGra((byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
		press(8, 5);
		release();
		assertEquals(1, play(Menu_Help.hero_CUIZI));
		assertEquals(100000 - 440, foe.grade.Hp, 0.01);
	}

	/** A thrown boomerang scrolled by fractions of a pixel keeps its hit box under its picture. */
	@Test
	public void boomerangFollowsAFractionalScroll() {
		Boomerang b = Weapon.bm[0];
		// Ten moves of 0.5 px scroll the boomerang 5 px in total; move(0) then runs once with no
		// offset before the comparison.
		b.setPosition(100, 200, (byte) 3);
		for (int i = 0; i < 10; i++) {
			b.move(0.5f, 0);
		}
		b.move(0);
		float[] m = new float[9];
		((Matrix) field(b, "matrixRight")).getValues(m);
		// The picture's x translation must equal the hit box's left edge to within 0.01.
		assertEquals(m[Matrix.MTRANS_X], ((RectF) field(b, "r")).left, 0.01);
	}

	/** Energy: grade + 5 every 128 - 10 * grade ticks, 30 a blow taken, 1000 at most; then ready. */
	@Test
	public void energyRegrows() {
		// Grade 3 gives 3 + 5 = 8 energy every 128 - 30 = 98 ticks.
		XuanGuan.data.heroPom = 3;
		HeroData.heroUpPom = 0;
		// 97 ticks add nothing; the 98th adds 8.
		for (int i = 0; i < 97; i++) {
			tick();
		}
		assertEquals(0, HeroData.heroUpPom);
		tick();
		assertEquals(8, HeroData.heroUpPom);
		// A blow adds 30 whatever its damage: 8 + 30 = 38.
		hero.loserHp(10);
		assertEquals(38, HeroData.heroUpPom);
		// 990 + 30 is capped at 1000.
		HeroData.heroUpPom = 990;
		hero.loserHp(10);
		assertEquals(1000, HeroData.heroUpPom);
		// One tick at full energy marks the special as ready.
		tick();
		assertTrue(is(hero, "isBom"));
	}

	/** Levels to stats; a blow cut by the pan's odds and the HP-up level, none while the gift shows; a bleed. */
	@Test
	public void damageTakenAndBleeding() {
		HeroData.set(1, 3, 0, 4, true);
		assertEquals(1300 + 270, HeroData.heroHp + HeroData.heroPom);
		HeroData.heroHp = 1000;
		HeroData.set(1, 5, 0, 0, false); // HP left alone
		XuanGuan.data.heroHpUp = 5;
		Weapon.setWeaponGra((byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
		hero.loserHp(100);
		// 83% of 100 is taken, so 1000 - 83 = 917.
		assertEquals("(100 - 7 - 5 * 2)% of 100", 917, HeroData.heroHp);
		// While the gift shows, the blow is ignored entirely.
		Map.isNeedShowGift = true;
		hero.loserHp(100);
		Map.isNeedShowGift = false;
		assertEquals(917, HeroData.heroHp);
		foe.spawn(4, 1, false); // bleeds, 8 a blow
		// The first blow costs about 7 and starts the bleed, which then costs 14 a step for 8
		// steps, 112 in all.
		hero.heroByAtk(foe, 3);
		assertEquals(917 - 7, HeroData.heroHp, 1);
		int hp = HeroData.heroHp;
		// Ticks until the bleed stops, capped at 1000 ticks.
		for (int i = 0; i < 1000 && is(hero, "isBleed"); i++) {
			tick();
		}
		assertEquals("8 steps of 8 / 2 + 10", hp - 8 * 14, HeroData.heroHp);
	}

	/** An enemy hit switches it to a 1-entry sequence while the draw thread paints it: never past its end. */
	@Test
	public void spriteDrawnWhileItsSequenceShrinks() throws InterruptedException {
		// setFrame(9) just before the swap to the one-entry hurt sequence leaves the frame index
		// past the new end, the case this test races against paintMa.
		int[] walk = { 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3 }, hurt = { 6 };
		Bitmap[] bits = Npc_Help.npc[0];
		int[] errors = { 0 };
		long end = System.currentTimeMillis() + 1000;
		// The draw thread paints for one second and counts every RuntimeException, while the main
		// thread keeps swapping sequences until that thread ends.
		Thread draw = new Thread(() -> {
			for (; System.currentTimeMillis() < end; errors[0] += paint() ? 0 : 1) {
			}
		});
		draw.start();
		while (draw.isAlive()) {
			foe.spMain.setFrameSequences(bits, walk);
			foe.spMain.setFrame(9);
			foe.spMain.setFrameSequences(bits, hurt);
		}
		assertEquals(0, errors[0]);
	}

	private boolean paint() {
		try {
			foe.spMain.paintMa(canvas, null);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}
}
