/*
 * Resolves the hero's weapon attacks against NPCs: setWeaponGra turns per-weapon grades into
 * damage values and odds in shared static fields, and atkNpc places the hit box (or launches a
 * boomerang) and then calls loadWeapon. loadWeapon adds score to UnPlay.point3_, records the
 * weapon use, applies damage through setNpcAction to every NPC whose Hit_R overlaps the hero's
 * ATK_RQ1, and wears down durability counters in XuanGuan.data. setWeaponGra must run before
 * attacks for the damage and odds to match the current grades. Until then the damage fields hold
 * start values based on an attack of 88, and every odds field is 0.
 */
package com.belbezo.shougame.action.Imp;

import com.obnelix.gancal.MyGameCanvas;
import com.belbezo.shougame.action.ARPG;
import com.belbezo.shougame.effect.DeadlyEffect6;
import com.belbezo.shougame.gamesave.HeroData;
import com.belbezo.shougame.gamesave.WeapUseData;
import com.belbezo.shougame.gamestate.UnPlay;
import com.belbezo.shougame.gamestate.XuanGuan;
import com.belbezo.shougame.tools.Utils;

public class Weapon {
	/**
	 * Weapon ids used as weaponIndex. EMPTY_HAND has no case in loadWeapon, so attacking with it
	 * changes nothing and returns false.
	 */
	public static final byte EMPTY_HAND = 9;
	public static final byte CLUB = 1;
	public static final byte NUNCHAKUS = 2; // 双节棍
	public static final byte BITTER = 3; // 苦瓜
	public static final byte CRUTCH = 4; // 拐杖
	public static final byte PAN = 5;
	public static final byte FISTS = 6;
	public static final byte PUNCH = 7;
	public static final byte CUIZI = 8;
	/**
	 * A grade equal to this switches each formula in setWeaponGra to a fixed multiplier and fixed
	 * odds. In loadWeapon, a club grade at or above it stops club wear.
	 */
	private static final byte ATKFULLGRADE = 10;
	private static final float wpAtk_CL = 1.6f;
	private static final float wpAtk_CR = 2.0f;
	private static final float wpAtk_NU = 1.5f;
	private static final float wpAtk_BI = 1.9f;
	private static final float wpAtk_PA = 3.2f;
	private static final float wpAtk_FI = 2.8f;
	private static final float wpAtk_PU = 1.8f;
	private static final float wpAtk_CUI = 5.0f;
	private static int WEAPONATK = 88;
	public static float wpAtkO_CL = 1.4f * WEAPONATK;
	public static float wpAtkO_NU = 1.5f * WEAPONATK;
	public static float wpAtkO_BI = 1.9f * WEAPONATK;
	public static float wpAtkO_CR = 2.0f * WEAPONATK;
	public static float wpAtkO_PA = 3.2f * WEAPONATK;
	public static float wpAtkO_FI = 2.8f * WEAPONATK;
	public static float wpAtkO_PU = 1.8f * WEAPONATK;
	public static float wpAtkO_CUI = 5.0f * WEAPONATK;
	/**
	 * Percent-style thresholds that setWeaponGra computes and loadWeapon compares against
	 * Utils.getRandom(0, 100) rolls. Their use depends on the weapon: for the club they guard
	 * against wear, for the crutch they trigger a triple hit, and for the fists they set the
	 * damage multiplier range.
	 */
	public static int odds_CL;
	public static int odds_NU;
	public static int odds_BI;
	public static int odds_CR;
	public static int odds_PA;
	public static int odds_FI;
	public static int odds_PU;
	public static int odds_CUI;
	private static byte weaponGra_CL;
	private static byte weaponGra_NU;
	private static byte weaponGra_BI;
	private static byte weaponGra_CR;
	private static byte weaponGra_PA;
	private static byte weaponGra_FI;
	private static byte weaponGra_PU;
	private static byte weaponGra_CUI;
	/**
	 * Two rotating burst effects for the fists, indexed by de6Index. The array starts with null
	 * slots, so both entries must be assigned before a burst punch hits.
	 */
	public static DeadlyEffect6[] de6 = new DeadlyEffect6[2];
	public static byte de6Index = 0;
	/**
	 * Pool of five boomerangs reused in turn by atkNpc. The slots start null and must be filled
	 * before the bitter weapon is thrown.
	 */
	public static final Boomerang[] bm = new Boomerang[5];
	private static byte bmIndex = 0;

	public static final byte ATKSTA1 = 1;
	public static final byte ATKSTA2 = 2;
	public static final byte ATKSTA3 = 3;
	public static final byte ATKSTA4 = 4;

	/**
	 * Hit-box offsets from the hero position for the club-like weapons. atkNpc mirrors them when
	 * the hero faces left.
	 */
	private static final float CLR_L = Utils.getContentW800(0);
	private static final float CLR_T = Utils.getContentH480(17);
	private static final float CLR_R = Utils.getContentW800(300);
	private static final float CLR_B = Utils.getContentH480(172);

	private static final float NUR_L = Utils.getContentW800(0);
	private static final float NUR_T = Utils.getContentH480(29);
	private static final float NUR_R = Utils.getContentW800(300);
	private static final float NUR_B = Utils.getContentH480(154);

	private static final float BIR_L = Utils.getContentW800(0);
	private static final float BIR_T = Utils.getContentH480(72);

	public Weapon() {
	}

	public Weapon(byte weaponIndex) {
	}

	/**
	 * Damage for a non-full grade is (base + grade * step) * WEAPONATK. For example, club grade 3
	 * outside infinite mode gives (1.6 + 0.42) * 88 = 177.76, with odds of 25 + 3 * 7 = 46.
	 */
	public static final void setWeaponGra(byte CL, byte NU, byte BI, byte CR, byte PA, byte FI, byte PU, byte CUI) {
		weaponGra_CL = CL;
		weaponGra_NU = NU;
		weaponGra_BI = BI;
		weaponGra_CR = CR;
		weaponGra_PA = PA;
		weaponGra_FI = FI;
		weaponGra_PU = PU;
		weaponGra_CUI = CUI;
		if (Map.isInfinite) {
			// In infinite mode, weapon damage scales with the hero's own attack instead of the
			// fixed 88.
			WEAPONATK = HeroData.heroAtk + 22;
		} else {
			WEAPONATK = 88;
		}
		wpAtkO_CL = weaponGra_CL != ATKFULLGRADE ? (wpAtk_CL + weaponGra_CL * 0.14f) * WEAPONATK : WEAPONATK * 1.8f;
		wpAtkO_NU = weaponGra_NU != ATKFULLGRADE ? (wpAtk_NU + weaponGra_NU * 0.15f) * WEAPONATK : 2.4f * WEAPONATK;
		wpAtkO_BI = weaponGra_BI != ATKFULLGRADE ? (wpAtk_BI + weaponGra_BI * 0.12f) * WEAPONATK : WEAPONATK * 2.0f;
		wpAtkO_CR = weaponGra_CR != ATKFULLGRADE ? (weaponGra_CR * 0.18f + wpAtk_CR) * WEAPONATK : 3.0f * WEAPONATK;
		wpAtkO_PA = weaponGra_PA != ATKFULLGRADE ? (weaponGra_PA * 0.28f + wpAtk_PA) * WEAPONATK : 5.0f * WEAPONATK;
		wpAtkO_FI = weaponGra_FI != ATKFULLGRADE ? (wpAtk_FI + weaponGra_FI * 0.22f) * WEAPONATK : 3.8f * WEAPONATK;
		wpAtkO_PU = weaponGra_PU != ATKFULLGRADE ? (weaponGra_PU * 0.25f + wpAtk_PU) * WEAPONATK : 3.5f * WEAPONATK;
		wpAtkO_CUI = weaponGra_CUI != ATKFULLGRADE ? (weaponGra_CUI * 0.28f + wpAtk_CUI) * WEAPONATK : 5.0f * WEAPONATK;

		odds_CL = weaponGra_CL != ATKFULLGRADE ? 25 + weaponGra_CL * 7 : 100;
		odds_NU = weaponGra_NU != ATKFULLGRADE ? 5 + weaponGra_NU * 2 : 30;
		odds_BI = weaponGra_BI != ATKFULLGRADE ? 1 + weaponGra_BI : 20;
		odds_CR = weaponGra_CR != ATKFULLGRADE ? 20 + weaponGra_CR * 4 : 80;
		odds_PA = weaponGra_PA != ATKFULLGRADE ? 3 + weaponGra_PA * 2 : 30;
		odds_FI = weaponGra_FI != ATKFULLGRADE ? 5 + weaponGra_FI * 2 : 24;
		odds_PU = weaponGra_PU != ATKFULLGRADE ? 20 + weaponGra_PU * 10 : 150;
		odds_CUI = weaponGra_CUI != ATKFULLGRADE ? 5 + weaponGra_CUI * 2 : 24;
	}

	/**
	 * 
	 * @param weaponIndex
	 * @param npc
	 * @param r
	 * @param isBom 是否爆气
	 * @return
	 */
	public static final boolean loadWeapon(byte weaponIndex, NpcARPG[] npc, HeroARPG r, boolean isBom) {
		// Set true once any NPC is hit, and returned as the result.
		boolean is = false;
		int rand;
		byte gra;
		switch (weaponIndex) {
		case CLUB:// 棍棒
			WeapUseData.writeData(MyGameCanvas.context, 0);
			UnPlay.point3_ += 5;
			// The full-grade test reads the saved grade from XuanGuan.data, not the value given to
			// setWeaponGra.
			gra = XuanGuan.data.weaponGra_CL;
			// The break means only the first overlapping NPC in array order takes the club hit.
			for (NpcARPG n : npc) {
				if (Utils.isRectF(n.Hit_R, r.ATK_RQ1)) {
					n.setNpcAction(wpAtkO_CL, false, true);
					r.setShowDown(n.Hit_R.centerX(), n.Hit_R.centerY());
					is = true;
					break;
				}
			}
			if (gra >= ATKFULLGRADE) {
				break;
			}
			// 棍棒的编号为1
			rand = Utils.getRandom(0, 100);
			// 按概率消耗武器
			if (rand >= odds_CL && XuanGuan.Onpass != 2)
			{
				--XuanGuan.data.weaponGra_CLU;
			}
			break;

		case NUNCHAKUS:// 双节棍
			UnPlay.point3_ += 6;
			if (!isBom)
			{
				WeapUseData.writeData(MyGameCanvas.context, 1);
				for (NpcARPG n : npc) {
					if (Utils.isRectF(r.ATK_RQ1, n.Hit_R)) {
						// Each NPC hit also heals the hero. With nunchaku grade 3, odds 11 and
						// damage 171.6, this gives 11 * 171.6 / 25 + 20 * (3 * 0.2 + 1) = 75.504 +
						// 32 = 107.504.
						r.setIsRegHp(((odds_NU * wpAtkO_NU / 25) + 20 * (XuanGuan.data.weaponGra_NU * 0.2f + 1)));
						n.setNpcAction(wpAtkO_NU, false, false);
						is = true;
					}
				}
			} else {
				// In burst mode the hit passes true as the third argument and gives no healing,
				// and no use is recorded.
				for (NpcARPG n : npc) {
					if (Utils.isRectF(r.ATK_RQ1, n.Hit_R)) {
						n.setNpcAction(wpAtkO_NU, false, true);
						is = true;
					}
				}
			}
			break;
		case BITTER:// 苦瓜
			// No hit test is made here, so this case always returns false. It only adds score,
			// wears durability and records use.
			UnPlay.point3_ += 10;
			if (XuanGuan.Onpass != 2) {
				--XuanGuan.data.weaponGra_BIU;
			}
			WeapUseData.writeData(MyGameCanvas.context, 2);
			break;

		case CRUTCH:// 拐杖
			UnPlay.point3_ += 12;
			if (XuanGuan.Onpass != 2) {
				--XuanGuan.data.weaponGra_CRU;
			}
			WeapUseData.writeData(MyGameCanvas.context, 3);
			rand = Utils.getRandom(0, 100);
			boolean istrue = false;
			// A roll at or below odds_CR triples the damage on every overlapping NPC and adds 5
			// more score per hit. The istrue flag keeps the setShowDown mark on the first hit.
			if (rand <= odds_CR) {
				for (NpcARPG n : npc) {
					if (Utils.isRectF(n.Hit_R, r.ATK_RQ1)) {
						n.setNpcAction(wpAtkO_CR * 3, false, true);
						is = true;
						UnPlay.point3_ += 5;
						if (!istrue) {
							istrue = true;
							r.setShowDown(n.Hit_R.centerX(), n.Hit_R.centerY());
						}

					}
				}
				break;
			} else {
				for (NpcARPG n : npc) {
					if (Utils.isRectF(n.Hit_R, r.ATK_RQ1)) {
						n.setNpcAction(wpAtkO_CR, false, false);
						is = true;
						if (!istrue) {
							istrue = true;
							r.setShowDown(n.Hit_R.centerX(), n.Hit_R.centerY());
						}
					}
				}
			}

			break;

		case PAN:// 平底锅
			UnPlay.point3_ += 7;
			boolean istrue1 = false;
			// The pan wears one point on every swing, whether or not it hits.
			if (XuanGuan.Onpass != 2) {
				--XuanGuan.data.weaponGra_PAU;
			}
			WeapUseData.writeData(MyGameCanvas.context, 4);
			for (NpcARPG n : npc) {
				if (Utils.isRectF(n.Hit_R, r.ATK_RQ1)) {
					n.setNpcAction(wpAtkO_PA, false, true);
					is = true;
					if (!istrue1) {
						istrue1 = true;
						r.setShowDown(n.Hit_R.centerX(), n.Hit_R.centerY());
					}
				}
			}
			break;

		case FISTS:// 拳头
			UnPlay.point3_ += 15;
			if (isBom) {
				WeapUseData.writeData(MyGameCanvas.context, 5);
				int rand3 = Utils.getRandom(0, 100);
				// getRandom(0, 100) never exceeds 100 here, so in practice only the first branch
				// runs.
				if (rand3 <= 100)
				{
					for (NpcARPG n : npc) {
						if (Utils.isRectF(r.ATK_RQ1, n.Hit_R)) {
							// Cycles through the two de6 slots before the post-increment, so the
							// index stays in 0..1.
							if (de6Index == 2) {
								de6Index = 0;
							}
							UnPlay.point3_ += 100;
							de6[de6Index++].setBoom(r.hero_x, r.hero_y, r.orientation);
							// Damage is multiplied by a random value drawn from odds_FI / 3 + 2 up
							// to odds_FI. With grade 3, odds_FI is 11, so the draw runs from 5 up
							// to 11.
							n.setNpcAction(wpAtkO_FI * Utils.getRandom(odds_FI / 3 + 2, odds_FI), false, true);
							// Facing left, the target is pushed left by PE40; otherwise it is
							// pushed right.
							if (r.orientation == ARPG.LEFT) {
								n.spMain.move(-Utils.PE40, 0);
							} else {
								n.spMain.move(Utils.PE40, 0);
							}
							is = true;
							// Fist attacks stop at the first NPC hit, and fall through to return
							// false when nothing overlaps.
							return is;
						}
					}
				} else {
					for (NpcARPG n : npc) {
						if (Utils.isRectF(r.ATK_RQ1, n.Hit_R)) {
							n.setNpcAction(wpAtkO_FI, false, false);
							is = true;
							return is;
						}
					}
				}
			} else {
				for (NpcARPG n : npc) {
					if (Utils.isRectF(r.ATK_RQ1, n.Hit_R)) {
						n.setNpcAction(wpAtkO_FI, false, false);
						is = true;
						return is;
					}
				}
			}
			return false;

		case PUNCH:
			UnPlay.point3_ += 8;

			if (isBom) {
				WeapUseData.writeData(MyGameCanvas.context, 6);
				for (NpcARPG n : npc) {
					if (Utils.isRectF(r.ATK_RQ1, n.Hit_R)) {
						rand = Utils.getRandom(0, 100);
						// Each hit NPC rolls on its own. A roll below grade + 60 in burst mode, or
						// grade + 25 otherwise, passes true as the second argument.
						if (rand < weaponGra_PU + 60) {
							n.setNpcAction(wpAtkO_PU, true, false);
						} else {
							n.setNpcAction(wpAtkO_PU, false, false);
						}
						is = true;
					}
				}
			} else {
				for (NpcARPG n : npc) {
					if (Utils.isRectF(r.ATK_RQ1, n.Hit_R)) {
						rand = Utils.getRandom(0, 100);
						if (rand < weaponGra_PU + 25)
						{
							n.setNpcAction(wpAtkO_PU, true, false);
						} else {
							n.setNpcAction(wpAtkO_PU, false, false);
						}
						is = true;
					}
				}
			}
			break;
		case CUIZI:// 翠子
		{
			boolean istrue2 = false;
			UnPlay.point3_ += 7;
			if (XuanGuan.Onpass != 2) {
				// CUIZI records use with index 4, the same index as the pan.
				--XuanGuan.data.weaponGra_CUIZIU;
			}
			WeapUseData.writeData(MyGameCanvas.context, 4);
			for (NpcARPG n : npc) {
				if (Utils.isRectF(n.Hit_R, r.ATK_RQ1)) {
					n.setNpcAction(wpAtkO_CUI, false, true);
					is = true;
					if (!istrue2) {
						istrue2 = true;
						r.setShowDown(n.Hit_R.centerX(), n.Hit_R.centerY());
					}
				}
			}
			break;
		}
		}
		return is;
	}

	public void wpSkillAtk(byte weaponIndex) {
		switch (weaponIndex) {
		case CLUB:
			break;
		case NUNCHAKUS:
			break;
		case BITTER:
			break;
		case CRUTCH:
			break;
		case PAN:
			break;
		case FISTS:
			break;
		case PUNCH:
			break;
		}
	}

	/**
	 * Fills r.ATK_RQ1 before loadWeapon tests overlaps against it. For punch and fists, or an
	 * orientation other than left or right, the rectangle from the previous call is reused.
	 */
	public static final boolean atkNpc(byte weapon, float m_xx, float m_yy, NpcARPG[] npc, byte ori, HeroARPG r,
			boolean isBomp) {
		switch (weapon) {
		case CLUB:
		case PAN:
		case CRUTCH:
		case CUIZI:
			switch (ori) {
			case ARPG.LEFT:
				// Facing left mirrors the box. It spans from m_xx - CLR_R to m_xx - CLR_L, so it
				// extends left of the hero by the same width.
				r.ATK_RQ1.set(m_xx - CLR_R, CLR_T + m_yy, m_xx - CLR_L, CLR_B + m_yy);
				break;
			case ARPG.RIGHT:
				r.ATK_RQ1.set(CLR_L + m_xx, CLR_T + m_yy, CLR_R + m_xx, CLR_B + m_yy);
				break;
			default:
				break;
			}

			break;
		case NUNCHAKUS:
			switch (ori) {
			case ARPG.LEFT:
				r.ATK_RQ1.set(m_xx - NUR_R, NUR_T + m_yy, m_xx - NUR_L, NUR_B + m_yy);
				break;
			case ARPG.RIGHT:
				r.ATK_RQ1.set(NUR_L + m_xx, NUR_T + m_yy, NUR_R + m_xx, NUR_B + m_yy);
				break;
			default:
				break;
			}

			break;
		case BITTER:
			// 轮流使用回旋镖
			if (bmIndex < bm.length - 1) {
				bmIndex++;
			} else {
				bmIndex = 0;
			}
			switch (ori) {
			case ARPG.LEFT:
				bm[bmIndex].setPosition(m_xx - BIR_L, BIR_T + m_yy, ori);
				break;
			case ARPG.RIGHT:
				bm[bmIndex].setPosition(BIR_L + m_xx, BIR_T + m_yy, ori);
				break;
			default:
				break;
			}

			break;
		case PUNCH:
			break;
		case FISTS:
			break;
		}
		// Damage, score and wear are always applied through loadWeapon, even when atkNpc only
		// moved a boomerang.
		return loadWeapon(weapon, npc, r, isBomp);
	}

}
