/*
 * Drives one enemy or boss through a small state machine on the game tick. spawn fills in its
 * stats and places it just off a screen edge in WALK_S. deal walks it to the hero, starts an
 * attack within reach, lands the blow on one frame and then rests. After a beating it fades out
 * with a puff until it is GONE, and Map can then reuse its slot. setNpcAction and setIsBoom take
 * the hero's hits. Hit_R, rebuilt at the end of each deal, is its body box.
 */
package com.belbezo.shougame.action.Imp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.obnelix.gancal.MyGameCanvas;
import com.belbezo.shougame.action.ARPG;
import com.belbezo.shougame.action.BitmapsSprite;
import com.belbezo.shougame.tools.Utils;

/**
 * An enemy (or a boss): it walks to the hero, attacks with its kind, takes the hero's hits and
 * leaves when beaten. Sizes are on the 800x480 layout; the frame is SIZE (boss: BOSS_SIZE) wide
 * with the body at its centre.
 */
public class NpcARPG extends ARPG {
	/** heroByAtk kinds: 0 plain, 1 knocks the hero flying (ATK_Bom), 2 poison, 3 bleed. */
	public static final int ATK_PLAIN = 0, ATK_FLY = 1, ATK_POISON = 2, ATK_BLEED = 3;
	/** Per enemy kind (npc1..npc7, npc8a..npc8c): attack kind, HP and attack at level 1. */
	private static final int[] KIND_ATK = { ATK_PLAIN, ATK_PLAIN, ATK_FLY, ATK_POISON, ATK_BLEED,
			ATK_PLAIN, ATK_FLY, ATK_POISON, ATK_BLEED, ATK_FLY };
	/**
	 * The kind tables are indexed alike, so kind 9 (npc8c) has 400 HP, 11 attack and flies the
	 * hero.
	 */
	private static final int[] KIND_HP = { 150, 200, 250, 180, 200, 300, 350, 250, 250, 400 };
	private static final int[] KIND_ATKP = { 6, 8, 9, 6, 8, 9, 11, 9, 9, 11 };
	private static final int SIZE = 300, BOSS_SIZE = 400;
	private static final int[] WALK = { 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3 };
	/** The blow lands on entry HIT_ENTRY of the attack. */
	private static final int[] ATTACK = { 4, 4, 4, 4, 4, 4, 5, 5, 5, 5, 4, 4 };
	private static final int HIT_ENTRY = 6;
	private static final int[] HURT = { 6 };
	private static final int[] DOWN = { 7 };

	private static final byte GONE = 0, WALK_S = 1, ATTACK_S = 2, REST = 3, HURT_S = 4, KNOCK = 5,
			DEAD = 6;
	private static final int HURT_TICKS = 4, STUN_TICKS = 30, KNOCK_TICKS = 8, DEAD_TICKS = 20,
			BOOM_TICKS = 10;

	public final RectF Hit_R = new RectF();
	public final HeroGrade grade = new HeroGrade();
	private final RectF atkR = new RectF();
	private final HeroARPG hero;
	private final Map map;
	private final BitmapsSprite puff;
	private Bitmap[] bits;
	private byte state = GONE;
	private int stateCount;
	private int boomCount;
	private int atkKind;
	private int attacks;
	private boolean isBoss;
	private float centre, half, top, leg, reach;

	/** A boss is drawn larger (BOSS_SIZE) than an enemy, so each is built as one or the other. */
	public NpcARPG(Context context, HeroARPG hero, Map map, boolean isBoss) {
		super(context, Utils.getContentW800(3), isBoss ? Npc_Help.boss[0] : Npc_Help.npc[0],
				isBoss ? BOSS_SIZE : SIZE, true, WALK);
		this.hero = hero;
		this.map = map;
		this.isBoss = isBoss;
		puff = new BitmapsSprite(Npc_Help.effect, SIZE, false, new int[] { 0, 0, 1, 1, 2, 2, 3, 3 });
		// Hit_R starts as a zero-width box at x -1000 and is put back there whenever the enemy is
		// gone or dead.
		Hit_R.set(-1000, 0, -1000, 0);
	}

	/**
	 * Sends this enemy in at the left (fromLeft) or right edge of the screen.
	 * 
	 * @param kind
	 *            index into Npc_Help.npc, or into Npc_Help.boss for a boss
	 * @param level
	 *            strength: every level adds 15% HP and 10% attack
	 */
	public void spawn(int kind, int level, boolean fromLeft) {
		int size = isBoss ? BOSS_SIZE : SIZE;
		bits = isBoss ? Npc_Help.boss[kind] : Npc_Help.npc[kind];
		int hp, atk;
		if (isBoss) {
			// Boss kind 2 (level 9) has 3000 + 3000 = 6000 HP and 60 + 30 = 90 attack.
			hp = 3000 + 1500 * kind;
			atk = 60 + 15 * kind;
			atkKind = ATK_PLAIN;
			grade.points = 200 * (kind + 1);
		} else {
			// At level 5, kind 0 has 150*1.6 = 240 HP and 6*1.4 = 8.4 attack, cut to 8.
			hp = (int) (KIND_HP[kind] * (1 + (level - 1) * 0.15f));
			atk = (int) (KIND_ATKP[kind] * (1 + (level - 1) * 0.1f));
			atkKind = KIND_ATK[kind];
			grade.points = 10 + level;
		}
		grade.setHeroGrade(hp, hp, atk, atk * 2, 0);
		centre = Utils.getContentW800(size / 2);
		half = Utils.getContentW800(isBoss ? 45 : 30);
		top = Utils.getContentH480(isBoss ? 30 : 70);
		leg = Utils.getContentH480(220);
		reach = Utils.getContentW800(isBoss ? 150 : 110);
		speedMain = Utils.getContentW800(isBoss ? 2 : 3);
		// The body's centre starts two half-widths beyond the screen edge, wholly out of view, so
		// the walk brings it in.
		float x = fromLeft ? -centre - half * 2 : MyGameCanvas.SCREEN_WIDTH - centre + half * 2;
		spMain.setPosition(x, hero.map_Hit);
		p.setAlpha(255);
		attacks = 0;
		boomCount = 0;
		setState(WALK_S, 0);
	}

	private void setState(byte s, int count) {
		state = s;
		stateCount = count;
		// ATTACK_S rewinds to -1 so the attack plays from its first entry; REST holds walk frame
		// 0; HURT_S and KNOCK show the one hurt frame.
		switch (s) {
		case WALK_S:
			setGameImage(bits, WALK);
			setAction(ON_ACTION);
			break;
		case ATTACK_S:
			setGameImage(bits, ATTACK);
			spMain.setFrame(-1);
			setAction(INIT);
			break;
		case REST:
			setGameImage(bits, WALK);
			spMain.setFrame(0);
			setAction(INIT);
			break;
		case HURT_S:
		case KNOCK:
			setGameImage(bits, HURT);
			setAction(INIT);
			break;
		case DEAD:
			setGameImage(bits, DOWN);
			setAction(INIT);
			puff.setFrame(-1);
			break;
		}
	}

	/** Still on the field: walking, fighting or hurt. */
	public boolean isAlive() {
		return state != GONE && state != DEAD;
	}

	/** Beaten and gone, or never sent. */
	public boolean isGone() {
		return state == GONE;
	}

	@Override
	public void deal() {
		if (boomCount > 0) {
			boomCount--;
		}
		// spMain's position is the frame's left edge, so x is the body's centre on screen.
		float x = spMain.getX() + centre;
		float heroX = hero.HIT_R.centerX();
		switch (state) {
		case GONE:
			Hit_R.set(-1000, 0, -1000, 0);
			return;
		case DEAD:
			puff.setPosition(spMain.getX(), spMain.getY());
			puff.NextFrame();
			// The alpha falls over DEAD_TICKS ticks: 255*20/20 = 255, then 255*19/20 = 242, down
			// to 255*1/20 = 12 before the enemy goes.
			p.setAlpha(255 * stateCount / DEAD_TICKS);
			if (--stateCount <= 0) {
				setState(GONE, 0);
			}
			Hit_R.set(-1000, 0, -1000, 0);
			return;
		case WALK_S:
			move(heroX < x ? LEFT : RIGHT, false);
			// An attack starts only while hero.HIT_R has a positive width and its centre is within
			// reach of the body's centre.
			if (hero.HIT_R.width() > 0 && Math.abs(heroX - x) <= reach) {
				setState(ATTACK_S, 0);
			} else {
				super.deal();
			}
			break;
		case ATTACK_S:
			// The frame equals HIT_ENTRY on a single tick of each attack, so each attack checks
			// its blow once.
			if (spMain.getFrame() == HIT_ENTRY) {
				strike(x);
			}
			// On the last entry, 11, the enemy rests for 20 plus Utils.getRandom(0, 30) ticks.
			if (spMain.isLastFrame(null)) {
				setState(REST, 20 + Utils.getRandom(0, 30));
			}
			break;
		case KNOCK:
			// The knock-back pushes it against the way it faces, at twice its speed, for
			// KNOCK_TICKS ticks.
			spMain.move(orientation == LEFT ? speedMain * 2 : -speedMain * 2, 0);
			// falls through: a knock-back also ends after its count
		case REST:
		case HURT_S:
			if (--stateCount <= 0) {
				setState(WALK_S, 0);
			}
			break;
		}
		// Every state that reaches here steps its frames: walk and attack play, while the
		// one-entry hurt sequence holds still.
		nextFrame();
		x = spMain.getX() + centre;
		// Hit_R spans half either side of the body centre, from top to leg below the frame's top.
		Hit_R.set(x - half, spMain.getY() + top, x + half, spMain.getY() + leg);
	}

	/** The blow: reaches from the body the way this enemy faces. */
	private void strike(float x) {
		float y = spMain.getY();
		if (orientation == LEFT) {
			// The blow's box reaches from the body centre on the facing side, from 80 to 180
			// layout pixels below the frame's top.
			atkR.set(x - reach, y + Utils.getContentH480(80), x, y + Utils.getContentH480(180));
		} else {
			atkR.set(x, y + Utils.getContentH480(80), x + reach, y + Utils.getContentH480(180));
		}
		if (Utils.isRectF(atkR, hero.HIT_R)) {
			int kind = atkKind;
			// A boss knocks the hero flying with every third blow.
			if (isBoss && ++attacks % 3 == 0) {
				kind = ATK_FLY;
			}
			hero.heroByAtk(this, kind);
		}
	}

	/**
	 * A hit of the hero's.
	 * 
	 * @param isStun
	 *            the enemy stands dazed for a while
	 * @param isKnock
	 *            the enemy is knocked back
	 */
	public void setNpcAction(float damage, boolean isStun, boolean isKnock) {
		if (!isAlive()) {
			return;
		}
		// DEAD makes isAlive false, so map.killed is called once and later hits return early.
		grade.Hp -= damage;
		if (grade.Hp <= 0) {
			grade.Hp = 0;
			setState(DEAD, DEAD_TICKS);
			map.killed(this);
		} else if (isKnock) {
			setState(KNOCK, KNOCK_TICKS);
		} else if (isStun) {
			setState(HURT_S, STUN_TICKS);
		} else if (!isBoss) {
			setState(HURT_S, HURT_TICKS);
		}
	}

	/** A boomerang's hit; it counts once per BOOM_TICKS, so one pass does not hit every tick. */
	public boolean setIsBoom(float damage) {
		if (!isAlive() || boomCount > 0) {
			return false;
		}
		// boomCount counts down at the top of each deal, so ten ticks must pass before the next
		// boomerang hit counts; false tells the caller the hit did not count.
		boomCount = BOOM_TICKS;
		setNpcAction(damage, false, false);
		return true;
	}

	public boolean isBoss() {
		return isBoss;
	}

	@Override
	public void draw(Canvas canvas) {
		if (state == GONE) {
			return;
		}
		super.draw(canvas);
		// The puff is drawn over the fading body only while it is DEAD.
		if (state == DEAD) {
			puff.paintMa(canvas, null);
		}
	}
}
