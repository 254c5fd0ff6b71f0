/*
 * Runs one level of play on the game tick. loadImg resets every counter and builds the enemies.
 * deal then spawns enemies, ticks them and the boss, offers the gift at low HP and flags the level
 * passed once all are beaten. The draw methods paint the background, enemies, bars, talk and task,
 * and listen turns taps into pause, shop and weapon switches. Much of the state is static and
 * shared with SnakeView, the shop, HelpPass and the hero, so loadImg must run before deal for each
 * level.
 */
package com.belbezo.shougame.action.Imp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.obnelix.gancal.MyGameCanvas;
import com.obnelix.gancal.R;
import com.obnelix.gancal.SnakeView;
import com.belbezo.shougame.effect.AchievePrompt;
import com.belbezo.shougame.gamesave.GameDataInfo;
import com.belbezo.shougame.gamesave.HeroData;
import com.belbezo.shougame.gamestate.HelpPass;
import com.belbezo.shougame.gamestate.InfiniteEnd;
import com.belbezo.shougame.gamestate.Menu_Help;
import com.belbezo.shougame.gamestate.UnPlay;
import com.belbezo.shougame.gamestate.XuanGuan;
import com.belbezo.shougame.tools.PoolActivity;
import com.belbezo.shougame.tools.Utils;

import java.util.ArrayList;

/**
 * The level being played: its scrolling background, its enemies and boss, the play screen's bars
 * and buttons, its talk and start task, the gift offer and the end of the level (passed, failed,
 * or the end of an infinite run).
 */
public class Map {
	/** The gift offer (pages continue 1, continue 2, the emergency gift, the gold window). */
	public static boolean isNeedShowGift = false;
	public static int ShowGiftStep = 0;
	/** The gift offer was shown in this level. */
	public static boolean isPassShowGift = false;
	public static boolean isInfinite = false;
	/** The weapon in hand is bring[weapIndex]: weapon codes 1..8, and 9 the empty hand. */
	public static int weapIndex = 8;
	public static final byte[] bring = { Weapon.CLUB, Weapon.NUNCHAKUS, Weapon.BITTER, Weapon.CRUTCH,
			Weapon.PAN, Weapon.FISTS, Weapon.PUNCH, Weapon.CUIZI, Weapon.EMPTY_HAND };
	/** The level being played. */
	public static int ONPASS = 1;
	/** How many enemies a level sends before its boss. */
	public static int npcCount = 20;
	/**
	 * Laid out on the 854x480 layout; PAUSER and SHOPR are both where the button icons are drawn
	 * and where taps are tested.
	 */
	public static final RectF rGiftContinue = new RectF(Utils.getContentW854(327),
			Utils.getContentH480(375), Utils.getContentW854(527), Utils.getContentH480(435));
	public static final RectF PAUSER = new RectF(Utils.getContentW854(784), Utils.getContentH480(6),
			Utils.getContentW854(844), Utils.getContentH480(66));
	public static final RectF SHOPR = new RectF(Utils.getContentW854(712), Utils.getContentH480(6),
			Utils.getContentW854(772), Utils.getContentH480(66));
	/** Scroll of the level (x, y) and its size (w, h). */
	public static float map_x, map_y, map_w, map_h;
	/** Ticks from the end of the hero's death fall to the fail or end screen. */
	public static int TCOUNTMAX = 10;
	/**
	 * Counted by dealTimeFail and reset to 0 by loadImg.
	 */
	private static int timeFail;

	/** Enemies on the field at once, and the ticks between two of them coming in. */
	private static final int ON_FIELD = 3;
	private static final int SPAWN_TICKS = 60;
	/** The level is SCREENS screens long. */
	private static final int SCREENS = 3;
	private static final int TASK_TICKS = 100;
	/** Low HP, in percent, below which the gift is offered (the same as the HP warning). */
	private static final int GIFT_HP = 18;
	private static final int[] BACKS = { R.drawable.bg1, R.drawable.bg2, R.drawable.bg3,
			R.drawable.bg4, R.drawable.bg5 };

	private final Context context;
	private final HeroARPG hero;
	private NpcARPG[] npcs = new NpcARPG[0];
	private NpcARPG boss;
	private Bitmap back;
	private final Bitmap talkBox;
	private final Bitmap taskBit;
	private final ArrayList<String[]> talks;
	private String[] talk;
	private int talkIndex;
	private int sent, kills, goldRun, spawnCount, taskCount;
	private boolean bossSent, isPassed;
	private final Paint textPaint = new Paint();
	private final Matrix matrix = new Matrix();

	public Map(Context context, HeroARPG hero) {
		this.context = context;
		this.hero = hero;
		talkBox = Utils.getTosdcardImage(context, R.drawable.talk_box);
		taskBit = Utils.getTosdcardImage(context, R.drawable.task);
		talks = Utils.getString(Utils.getDataString(context.getResources().openRawResource(R.raw.talk)));
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(Utils.getContentH480(24));
	}

	/** Prepares level onpass (or an infinite run on its ground) and starts it. */
	public void loadImg(int onpass) {
		ONPASS = onpass;
		// Three levels share a background: levels 1..3 use bg1, 4..6 bg2, and 13..15 bg5.
		back = Utils.getTosdcardImage(context, BACKS[(onpass - 1) / 3]);
		// map_x can then run from 0 down to SCREEN_WIDTH - map_w, two screens left of the start.
		map_w = MyGameCanvas.SCREEN_WIDTH * SCREENS;
		map_h = MyGameCanvas.SCREEN_HEIGHT;
		npcs = new NpcARPG[ON_FIELD];
		for (int i = 0; i < npcs.length; i++) {
			npcs[i] = new NpcARPG(context, hero, this, false);
		}
		// Only every third level has a boss (levels 3, 6, 9, ...), and an infinite run never has
		// one.
		boss = onpass % 3 == 0 && !isInfinite ? new NpcARPG(context, hero, this, true) : null;
		hero.setNpc(npcs, boss);
		sent = kills = goldRun = spawnCount = taskCount = timeFail = 0;
		bossSent = isPassed = false;
		isNeedShowGift = isPassShowGift = false;
		ShowGiftStep = 0;
		InfiniteEnd.countP = InfiniteEnd.point1 = InfiniteEnd.point2 = 0;
		UnPlay.cleanInData();
		SnakeView.playState = SnakeView.ONPLAY;
		SnakeView.isOnpass = SnakeView.isOnFail = SnakeView.isOnEnding = false;
		// talks holds one entry per level in order; a level without an entry, or with a blank
		// first line, starts without talk.
		talk = onpass - 1 < talks.size() ? talks.get(onpass - 1) : null;
		talkIndex = 0;
		SnakeView.isONTALK = !isInfinite && talk != null && talk[0].trim().length() > 0;
		MapName.setNameBegin(onpass);
		Weapon.setWeaponGra(XuanGuan.data.weaponGra_CL, XuanGuan.data.weaponGra_NU,
				XuanGuan.data.weaponGra_BI, XuanGuan.data.weaponGra_CR, XuanGuan.data.weaponGra_PA,
				XuanGuan.data.weaponGra_FI, XuanGuan.data.weaponGra_PU, XuanGuan.data.weaponGra_CUIZI);
		if (PoolActivity.isSoundOn) {
			PoolActivity.playPool(12);
		}
	}

	/** Enemy strength: the level, or in an infinite run one more for every ten beaten. */
	private int strength() {
		// With 25 kills the strength is 1 + 25/10 = 3, capped at GameDataInfo.PASS.
		return isInfinite ? Math.min(1 + kills / 10, GameDataInfo.PASS) : ONPASS;
	}

	public void deal() {
		MapName.dealName();
		if (XuanGuan.data.helpPass == 0) {
			HelpPass.deal();
		}
		if (SnakeView.isONTALK) {
			return;
		}
		// Counted only outside the talk, so the task shows for the first TASK_TICKS ticks of play
		// after it.
		taskCount++;
		spawn();
		for (NpcARPG npc : npcs) {
			npc.deal();
		}
		if (boss != null) {
			boss.deal();
		}
		// At 17 of 100 HP the share is 17, under GIFT_HP, so the offer opens. A dead hero gets
		// none, and isPassShowGift stops it once set.
		if (!isPassShowGift && !isNeedShowGift && HeroData.heroHp > 0
				&& HeroData.heroHp * 100 / HeroData.heroHpMax < GIFT_HP) {
			// The offer's pages and buttons are set up with the shop's windows.
			if (ShopBuy.img_shop_continue_1 == null) {
				ShopBuy.setRectInit();
			}
			ShowGiftStep = 0;
			isNeedShowGift = true;
		}
		if (isInfinite) {
			// An infinite run has no pass. The end screen's counts follow the run every tick, with
			// the kills shown capped at 100.
			InfiniteEnd.countP = Math.min(kills, 100);
			InfiniteEnd.point1 = UnPlay.point2_ + UnPlay.point3_;
			InfiniteEnd.point2 = goldRun;
		} else if (!isPassed && !hero.isDie && sent >= npcCount && (boss == null || bossSent && boss.isGone())) {
			boolean isClear = true;
			for (NpcARPG npc : npcs) {
				isClear &= npc.isGone();
			}
			if (isClear) {
				isPassed = true;
				SnakeView.isOnpass = true;
			}
		}
	}

	/** Sends the next enemy in while there is room; the boss comes after the last one. */
	private void spawn() {
		// After each spawn the next one waits SPAWN_TICKS calls of deal.
		if (spawnCount > 0) {
			spawnCount--;
			return;
		}
		if (isInfinite || sent < npcCount) {
			int onField = 0;
			NpcARPG free = null;
			// free ends as the last gone slot found.
			for (NpcARPG npc : npcs) {
				if (npc.isGone()) {
					free = npc;
				} else {
					onField++;
				}
			}
			if (free != null && onField < ON_FIELD) {
				// The upper bound of the kind grows with the strength and is held to the last kind
				// in Npc_Help.npc; the side is a coin toss.
				int kind = Utils.getRandom(0, Math.min(Npc_Help.npc.length - 1, strength()));
				free.spawn(kind, strength(), Utils.getRandom(0, 1) == 0);
				sent++;
				spawnCount = SPAWN_TICKS;
			}
		} else if (boss != null && !bossSent) {
			// Level 3 sends boss kind 0, level 6 kind 1, and so on up to level 15 and kind 4.
			boss.spawn(ONPASS / 3 - 1, ONPASS, false);
			bossSent = true;
		}
	}

	/** An enemy is beaten: its gold and points. */
	void killed(NpcARPG npc) {
		kills++;
		// A boss on level 6 gives 500*2 = 1000 gold; an enemy at strength 4 gives 20 + 20 = 40.
		int gold = npc.isBoss() ? 500 * (ONPASS / 3) : 20 + 5 * strength();
		XuanGuan.data.gold += gold;
		goldRun += gold;
		UnPlay.point2_ += npc.grade.points;
	}

	/**
	 * Scrolls the level, the enemies and the boomerangs by dx, dy. Returns false, scrolling
	 * nothing, at either end of the level, so the hero walks instead.
	 */
	public boolean move(float dx, float dy) {
		float x = map_x + dx;
		// map_x stays between SCREEN_WIDTH - map_w and 0. A step that would leave that range is
		// refused whole rather than cut short, and y is not bounded.
		if (x > 0 || x < MyGameCanvas.SCREEN_WIDTH - map_w) {
			return false;
		}
		map_x = x;
		map_y += dy;
		// Enemies and boomerangs are kept in screen coordinates, so they shift with the level to
		// hold their place on it.
		for (NpcARPG npc : npcs) {
			npc.spMain.move(dx, dy);
		}
		if (boss != null) {
			boss.spMain.move(dx, dy);
		}
		for (Boomerang b : Weapon.bm) {
			b.move(dx, dy);
		}
		return true;
	}

	public void onDraw(Canvas c) {
		// The background repeats every screen; two copies cover the view.
		int first = (int) (-map_x / MyGameCanvas.SCREEN_WIDTH);
		for (int i = first; i <= first + 1; i++) {
			matrix.set(Utils.m);
			matrix.postTranslate(map_x + i * MyGameCanvas.SCREEN_WIDTH, map_y);
			c.drawBitmap(back, matrix, null);
		}
		for (NpcARPG npc : npcs) {
			npc.draw(c);
		}
		if (boss != null) {
			boss.draw(c);
		}
		drawBars(c);
		AchievePrompt.drawAchieve(c);
	}

	/** HP, energy and gold at the top left, the boss's HP, the buttons and the weapon in hand. */
	private void drawBars(Canvas c) {
		Bitmap[] hp = Menu_Help.heor_HP;
		c.drawBitmap(hp[4], Utils.getContentW854(4), Utils.getContentH480(4), null);
		float x = Utils.getContentW854(110);
		// The HP bar shows heroHp over heroHpMax; the energy bar reads heroUpPom as out of 1000.
		drawBar(c, hp[0], hp[1], x, Utils.getContentH480(10), (float) HeroData.heroHp / HeroData.heroHpMax);
		drawBar(c, hp[2], hp[3], x, Utils.getContentH480(40), HeroData.heroUpPom / 1000f);
		c.drawBitmap(hp[5], x, Utils.getContentH480(62), null);
		// Utils.getPoints gives the gold's digits. The loop draws the last index leftmost, each
		// digit a tenth of the strip hp[12] wide.
		int[] points = Utils.getPoints(XuanGuan.data.gold);
		float w = hp[12].getWidth() / 10f;
		for (int i = points.length - 1; i >= 0; i--) {
			Utils.Brush(c, null, x + hp[5].getWidth() + (points.length - 1 - i) * w,
					Utils.getContentH480(62), w, hp[12].getHeight(), 0, points[i], hp[12], 0);
		}
		if (boss != null && boss.isAlive()) {
			drawBar(c, hp[9], hp[10], Utils.getContentW854(420), Utils.getContentH480(14),
					boss.grade.Hp / boss.grade.Hp_Max);
		}
		c.drawBitmap(hp[7], PAUSER.left, PAUSER.top, null);
		c.drawBitmap(hp[8], SHOPR.left, SHOPR.top, null);
		RectF box = SnakeView.rAtk[3];
		// hp[11] is a strip of nine icons; bring[weapIndex] - 1 picks the icon, 0 for weapon code
		// 1.
		float iw = hp[11].getWidth() / 9f;
		Utils.Brush(c, null, box.centerX() - iw / 2, box.centerY() - hp[11].getHeight() / 2f, iw,
				hp[11].getHeight(), 0, bring[weapIndex] - 1, hp[11], 0);
	}

	/** A bar: its frame, and its fill cut to the share (0..1) that is left. */
	private void drawBar(Canvas c, Bitmap frame, Bitmap fill, float x, float y, float share) {
		c.drawBitmap(frame, x, y, null);
		// The fill is centred in the frame's height and cut by a clip, so at share 0.25 only its
		// left quarter shows, and a negative share shows nothing.
		float inset = (frame.getHeight() - fill.getHeight()) / 2f;
		// save and restore keep the clip to this one bar.
		c.save();
		c.clipRect(x + inset, y, x + inset + fill.getWidth() * Math.max(0, share), y + frame.getHeight());
		c.drawBitmap(fill, x + inset, y + inset, null);
		c.restore();
	}

	public void drawTalk(Canvas c) {
		matrix.set(Utils.m);
		matrix.postTranslate(0, Utils.getContentH480(330));
		c.drawBitmap(talkBox, matrix, null);
	}

	public void drawTalkText(Canvas c) {
		c.drawText(talk[talkIndex], Utils.getContentW854(40), Utils.getContentH480(400), textPaint);
	}

	/** A tap during the talk: the next line, and after the last one the level goes on. */
	public void listenerTalk() {
		// The index stays on the last line: the draw thread may be drawing it as the talk ends.
		if (talkIndex + 1 < talk.length) {
			talkIndex++;
		} else {
			SnakeView.isONTALK = false;
		}
	}

	/** The task of the level, shown for a while at its start. */
	public void drawStartTask(Canvas c) {
		// TASK_TICKS is 100 ticks; after that the task is no longer drawn.
		if (taskCount < TASK_TICKS) {
			matrix.set(Utils.m);
			matrix.postTranslate(Utils.getContentW854(227), Utils.getContentH480(140));
			c.drawBitmap(taskBit, matrix, null);
		}
	}

	/**
	 * With the shop open the touch is the shop's. A release on the pause button pauses, on the
	 * shop button opens the shop, on the switch button takes the next weapon.
	 */
	public void listen(MotionEvent e) {
		// While the shop is open, every touch event goes to it, not only releases.
		if (ShopBuy.isOk) {
			ShopBuy.listen(e);
			return;
		}
		if (e.getAction() != MotionEvent.ACTION_UP) {
			return;
		}
		float x = e.getX(), y = e.getY();
		if (PAUSER.contains(x, y)) {
			// Each button acts only when HelpPass.touchHelp allows its number; otherwise the tap
			// does nothing.
			if (HelpPass.touchHelp(9)) {
				PoolActivity.music.pause();
				SnakeView.playState = SnakeView.ONPAUSE;
			}
		} else if (SHOPR.contains(x, y)) {
			if (HelpPass.touchHelp(10) && !ShopBuy.isOnShopNow) {
				PoolActivity.playPool(0);
				MyGameCanvas.ismove = false;
				ShopBuy.buyType = -1;
				ShopBuy.dialog(false);
			}
		} else if (SnakeView.rAtk[1].contains(x, y)) {
			if (HelpPass.touchHelp(4)) {
				// The hammer is offered only once it is bought, or lent after a revive.
				do {
					weapIndex = (weapIndex + 1) % bring.length;
				} while (bring[weapIndex] == Weapon.CUIZI && !SnakeView.isBuyCuiZi
						&& !SnakeView.isTempUseCuiZi);
				PoolActivity.playPool(0);
			}
		}
	}

	/**
	 * Runs every tick after the hero's death fall: after TCOUNTMAX ticks the fail screen, or in an
	 * infinite run its end screen.
	 */
	public static void dealTimeFail() {
		// The pre-increment fires the screen once, on the TCOUNTMAX-th call; later calls count
		// past it and change nothing until loadImg resets it.
		if (++timeFail == TCOUNTMAX) {
			if (isInfinite) {
				SnakeView.isOnEnding = true;
			} else {
				SnakeView.isOnFail = true;
			}
		}
	}
}
