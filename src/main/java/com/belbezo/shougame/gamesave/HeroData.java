/*
 * Holds static stats shared by the whole game. set rebuilds attack and the special's damage from
 * their levels on every call, and rebuilds HP only when asked. Nothing here caps heroHp or
 * heroUpPom.
 */
package com.belbezo.shougame.gamesave;

/**
 * The hero's live stats, worked out from the upgrade levels bought in the shop.
 */
public class HeroData {
	/** HP at hp level 0, and what each level adds. */
	private static final int HP_BASE = 1000;
	private static final int HP_STEP = 100;
	/**
	 * Punch damage at atk level 0, and what each level adds. An infinite run's weapons hit from
	 * heroAtk + 22, the 88 that they hit from in a level, so level 0 is 66.
	 */
	private static final int ATK_BASE = 66;
	private static final int ATK_STEP = 5;
	/** Damage of each hit of the special at pom level 0, and what each level adds. */
	private static final int POM_BASE = 150;
	private static final int POM_STEP = 30;

	public static int heroHp = HP_BASE;
	public static int heroHpMax = HP_BASE;
	/** Energy of the special, 0..1000; at 1000 it can be used. */
	public static int heroUpPom;
	public static int heroAtk = ATK_BASE;
	public static int heroPom = POM_BASE;

	/**
	 * Applies the upgrade levels. With isReset the HP maximum is rebuilt from the hp level and HP
	 * refilled; without it HP is left alone (callers pass 0 for the levels they do not change).
	 * hpUp (less damage taken) is read from the save where damage is dealt.
	 */
	public static void set(int atk, int hp, int hpUp, int pom, boolean isReset) {
		// Both are linear in the level: atk level 4 gives 66 + 4*5 = 86, and pom level 3 gives 150
		// + 3*30 = 240.
		heroAtk = ATK_BASE + atk * ATK_STEP;
		heroPom = POM_BASE + pom * POM_STEP;
		if (isReset) {
			// hp level 5 gives 1000 + 5*100 = 1500; without isReset the hp argument is ignored.
			heroHpMax = HP_BASE + hp * HP_STEP;
			heroHp = heroHpMax;
		}
	}
}
