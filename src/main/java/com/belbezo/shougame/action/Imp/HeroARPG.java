/*
 * Drives the player hero of a side-scrolling brawler: input arrives through move, setIsARPG_Acion
 * and setAction_place, and each accepted action swaps the sprite's frame table through
 * setGameImage. dealSmallAction runs once per tick and advances energy, bleed, healing, poison,
 * boomerangs, grace time and jump or frame motion, while actionEnding reads the current sprite
 * frame and, at fixed frames, builds the attack box ATK_RQ1, tests it against the npc array, plays
 * sounds and continues or ends combos. The flags isActionEnding, isJump, isFly and isDie decide
 * which input and which damage are accepted, and several fields are static, so they are shared by
 * every instance. setNpc must supply the npc array before hero_move, heroAtkNpc, dealB or the jump
 * landing run, since they loop over it directly. setWin resets the hero for a new stage and loads
 * the shop bitmaps.
 */
package com.belbezo.shougame.action.Imp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.SoundPool;

import com.obnelix.gancal.MyGameCanvas;
import com.obnelix.gancal.R;
import com.obnelix.gancal.SnakeView;
import com.belbezo.shougame.action.ARPG;
import com.belbezo.shougame.action.BitmapsSpriteTime;
import com.belbezo.shougame.effect.AchievePrompt;
import com.belbezo.shougame.effect.DeadlyEffect6;
import com.belbezo.shougame.gamesave.GameData;
import com.belbezo.shougame.gamesave.HeroData;
import com.belbezo.shougame.gamestate.HelpPass;
import com.belbezo.shougame.gamestate.Menu_Help;
import com.belbezo.shougame.gamestate.UnPlay;
import com.belbezo.shougame.gamestate.XuanGuan;
import com.belbezo.shougame.tools.PoolActivity;
import com.belbezo.shougame.tools.Utils;

//英雄动作类
public final class HeroARPG extends ARPG implements Hero_Help{
	/**
	 * Effect sprite that drawBefore shows next to the hero for MAX_WEAPON_HIT_COUNT draw calls
	 * after setWeapon starts an attack with anything but bare hands; the constructor builds it
	 * from a 12-entry frame table.
	 */
	public static BitmapsSpriteTime weaponHitSprite;

	/**
	 * Bitmap loaded in setWin; it stays null until setWin has run once.
	 */
	public static Bitmap notice_gou = null;

	/**
	 * Set by setWeapon for any weaponIndex other than EMPTY_HAND, and cleared by drawBefore once
	 * weaponHitCount reaches MAX_WEAPON_HIT_COUNT.
	 */
	public static boolean isCanPlayWeaponHitEffect = false;

	/**是否不再提示充能武器*/
	public static boolean isNeverNoticeChongNeng = false;

	/**
	 * Raised by setWeapon when the chosen weapon has no uses left and the 1000 ms prompt window
	 * has passed; setWeapon lowers it when isNeverNoticeChongNeng is on and the gold is too low.
	 */
	public static boolean isShowChongNeng = false;

	/**
	 * weaponIndex of the weapon that last raised isShowChongNeng.
	 */
	public static int chongNengWeaponIndex = 0;

	/**
	 * Time in milliseconds of the last recharge prompt; setWeapon shows a new one only when at
	 * least 1000 ms have passed since then.
	 */
	public static long lastShowChongNengTime = 0;

	/**
	 * While true, actionEnding clears isActionEnding on every call, so no attack can keep the hero
	 * locked.
	 */
	public static boolean isJustChongNeng = false;

	// 发射子弹的索引
	public static byte bulletIndex = -1;

	/**
	 * Matches the 12 entries of the weaponHitSprite frame table, so the effect plays its frames
	 * once before it stops.
	 */
	public final int MAX_WEAPON_HIT_COUNT = 12;

	/**
	 * Pending action code; 4 is the value written on every reset and tested after landing to mean
	 * that no action is waiting.
	 */
	private int ARPG_Acion;// 英雄行动指令
	/**
	 * Static, so the pending-action flag is shared by all HeroARPG instances.
	 */
	private static boolean isARPG_Acion;// 监控是否有动作传入
	private boolean isFistn;// 监控是否在使用拳套

	/**
	 * True from jump frame 7 until landing; while set, heroByAtk, setIsSwim and setFly have no
	 * effect.
	 */
	private boolean isJumpPrepare;// 判断是否开始跳跃
	private boolean isFly;// 判断是否小鸟出现

	/**
	 * Set by regenEnergy when heroUpPom is exactly 1000, and consumed by the HERO_SKILL case of
	 * getGroupAction.
	 */
	private boolean isBom;// 大招准备情况
	/**
	 * Counts ticks while isBom is set; drawHeroWarn shows the first warning bitmap for values 0 to
	 * 7 and, on reaching 8, shows the second one and resets it to 0.
	 */
	private byte bomC;// 集气计数
	private int bom_x;// 大招准备显示位置x
	private int bom_y;// 大招准备显示位置y
	/**
	 * Hit-spark display; it is placed through setIsShow after a landed blow and drawn by showAtk.
	 */
	private Hero_ATKSHOW show;
	private ScoreShow sShow;
	private MagicShow magicShow;

	/**
	 * Number of queued follow-up swings, kept between 0 and 2; comboCheckpoint spends one at each
	 * fist checkpoint and the combo ends when it falls to 0.
	 */
	private byte atkCount;// 开拳动作的计数器

	/**
	 * Offset of the shadow from hero_x and hero_y, set once by shadInit.
	 */
	private float shadow_x;// 阴影的位置x
	private float shadow_y;// 阴影的位置y

	/** 玩家HP受影响计数 */
	private byte renCount = 0;

	// 攻击受力反弹判断
	public int hit_Right;
	public int hit_Left;
	public int hit_Top;
	public int hit_Bottom;
	public int hit_RRight;
	// 角色中点距离人物的距离
	public int centre_Point;

	private int count = -2;//跳跃辅助变量

	/**英雄受攻击的判定位 */
	public final RectF HIT_R = new RectF();

	// 角色腿部距离地板距离
	public int leg_Point;

	/**
	 * Hover counter at the top of a jump; heroJump waits 8 ticks before the descent.
	 */
	private byte cs_Temp;// 跳跃的临时计数器

	/**
	 * Current action group: 4 for standing, -1 after the attack key is released, JUMP_HOLDER or
	 * JUMP_MOVE while jumping; a value of 12 makes moveL store the direction without moving.
	 */
	private int group_ACTION;

	/**
	 * Set once the jump reaches JUMP_HEIGHT, which switches heroJump from rising to the hover and
	 * fall.
	 */
	private boolean isHeight;// 跳得最高情况
	/**
	 * When true, HP dropping to 0 in loserHp opens the revive prompt instead of the death path in
	 * heroByAtk.
	 */
	public boolean isBuy;// 是否已经购买满钻，勿忘~

	/**人物的y */
	float hero_y;
	/**
	 * heroByAtk sets this to 50000 on death.
	 */
	public float hero_x;//人物的可移动的x

	/**敌人引用 */
	private NpcARPG[] npc;
	/**
	 * play() is called on this pool with ids 1 to 5 for fist, leg, special and weapon sounds, and
	 * SPInit loads five samples into it.
	 */
	private SoundPool soundPool;
	/**
	 * play() uses id 1 when the hero is hit and id 2 on death; SPInit loads two samples into this
	 * pool.
	 */
	public SoundPool soundPool1;

	/**攻击判定位置偏移 */
	private int Atk_Q1L;
	private int Atk_Q1R;
	private int Atk_Q1T;
	private int Atk_Q1B;

	private int Atk_Q2T;
	private int Atk_Q2B;

	private int Atk_Q3T;
	private int Atk_Q3R;
	private int Atk_Q3B;

	public int Atk_BiteL;
	public int Atk_BiteR;
	public int Atk_BiteT;

	/**攻击判定位置 */
	public final RectF ATK_RQ1 = new RectF();
	/*** 人物下段攻击 */
	private int Atk_Leg1L;

	private int Atk_Leg1R;
	private int Atk_Leg1T;
	private int Atk_Leg1B;

	private int Atk_Leg2L;
	private int Atk_Leg2R;
	private int Atk_Leg2T;
	private int Atk_Leg2B;

	private int Atk_Leg3L;
	private int Atk_Leg3R;
	private int Atk_Leg3T;
	private int Atk_Leg3B;

	/**
	 * Set while the special runs; it blocks heroByAtk, setIsSwim and setFly and makes showAtk draw
	 * magicShow.
	 */
	private boolean isInvincible;//大招期间无敌
	/**
	 * weaponIndex value for bare hands; setWeapon sends it to holderFistn and comboCheckpoint
	 * keeps the fist combo going while it is selected.
	 */
	private static final byte EMPTY_HAND = 9;

	// 双击动作辅助参数
	private byte doubleHit_Type;
	/**
	 * Buffered different action stored by setIsARPG_Acion; -10 means none is stored, and
	 * comboCheckpoint handles it the same as a buffered fist.
	 */
	private byte doubleHit_Save = -10;
	/**
	 * Base interval for the energy refill; regenEnergy shortens it by 10 ticks per energy grade.
	 */
	private byte RENNEW = 127;
	/**
	 * Counts ticks of the hurt flicker in actionEnding; the flicker runs while alphaC is not 255.
	 */
	private byte chCount;//无敌闪烁时间
	private int alphaC;//暂时存储alpha值
	/**
	 * isRegHp shows the healing effect and regHpCount times it; dealRegHp ends it after 21 ticks.
	 */
	private boolean isRegHp;//英雄回血状态
	private byte regHpCount;//英雄回血状态辅助参数
	/** 类型：踩到显示的英雄状态，流血的伤害 */
	public static boolean isSwim;
	public static int bleedNum;
	/**
	 * Set by dealFly when the hero is out of HP; from then on dealFly hands each tick to
	 * Map.dealTimeFail.
	 */
	public static boolean isFail;
	/**
	 * True while an attack plays out; during that time movement only records the direction and no
	 * new action starts.
	 */
	public static boolean isActionEnding;
	/**
	 * Sprite x beyond which heroMove scrolls the map rather than the hero; the constructor sets it
	 * from centre_Point.
	 */
	public static float screen_Centre;
	public static byte bleedCount;
	public static byte bleedC = 0;
	public static final byte BLEED = 0x08;
	private boolean isBleed;
	/**
	 * Direction of the knock-back flight, taken from the attacker in setFly and from the opposite
	 * of the hero's facing in dealFail.
	 */
	private byte spOri;
	/**
	 * Selected weapon, read from Map.bring[Map.weapIndex]; values 1 to 8 are weapons and
	 * EMPTY_HAND is bare hands.
	 */
	public static byte weaponIndex;
	/**
	 * Poison counter: it runs up while isSwim is set and then through a cool-down up to 50, and
	 * setIsSwim only starts poison when it is 0.
	 */
	private byte swimCount;//中毒辅助参数
	/**
	 * Multiplier on speedMain during a knock-back flight; it starts at 3, drops 0.2 per tick and
	 * is restored at frame 35.
	 */
	private float flySpeed = 3f;//飞行速度
	/**
	 * -1 means no grace time; dealFly sets 0 after a flight and dealInvincible counts it back to
	 * -1 after 10 ticks, blocking poison and new flights meanwhile.
	 */
	public byte invincibleCount = -1;//英雄无敌状态参数

	/**
	 * 
	 * @param cxt
	 *            程序主MyGameCanvas，做获取图片用
	 * @param speedMain
	 *            人物的移动速度，可根据实际情况制定
	 */
	public HeroARPG(Context cxt, float speedMain) {
		// The 16-entry table holds each of the six waiting frames for at least two ticks.
		super(cxt, speedMain, Menu_Help.hero_wait, 442, true, new int[] { 0,
				0, 0, 0, 1, 1, 2, 2, 3, 3, 3, 3, 4, 4, 5, 5, });
		show = new Hero_ATKSHOW(Menu_Help.hero_AtkShow, true, 279, 132, 558);
		// Runs after super because hitInit reads spMain's scale, and before the screen_Centre and
		// shadInit steps because both use centre_Point and leg_Point set here.
		hitInit();
		// Ground line y, 100 on a 480-high layout; jumps land on it and knock-backs snap the
		// sprite back to it.
		this.map_Hit = Utils.getContentH(100);
		this.spMain.setPosition(0, this.map_Hit);
		// Equals 400 on the 800-wide layout minus centre_Point, so scrolling starts when the body
		// centre reaches mid-screen.
		screen_Centre = Utils.getContentW800(400) - centre_Point;
		magicShow = new MagicShow();
		weaponIndex = EMPTY_HAND;
		
		weaponHitSprite = new BitmapsSpriteTime(Menu_Help.wuqi_effect, 0, true, new int[] { 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3 });
		
		shadInit();
		// Creates the sound pools and fills Weapon.bm and Weapon.de6, which drawBehind, dealB and
		// dealDeadly then loop over.
		SPInit();
	}

	/**
	 * Resets every movement, combat and status flag for a new stage, refills HP, empties energy,
	 * places the hero on the ground and loads the shop and notice bitmaps. Entries 4, 6, 8, 13, 14
	 * and 18 of the new bitBuy array are left null here.
	 */
	public void setWin() {

		Map.map_x = 0;
		Map.map_y = 0;
		Map.map_w = 0;
		Map.map_h = 0;

		isBuy = true;//是否还能买
		isJumpPrepare = false;
		isFly = false;
		isActionEnding = false;
		isFistn = false;
		atkCount = 0;
		isARPG_Acion = false;
		ARPG_Acion = 4;
		group_ACTION = 4;
		isJump = false;

		isDie = false;
		// HP starts full and the special energy starts at 0, so isBom cannot be set until
		// heroUpPom climbs back to 1000.
		HeroData.heroHp = HeroData.heroHpMax;
		HeroData.heroUpPom = 0;

		ismove = 0;
		isBleed = false;
		isBom = false;
		swimCount = 0;
		isSwim = false;
		this.spMain.setPosition(0, this.map_Hit);
		spOri = 0;
		invincibleCount = -1;
		isFail = false;
		this.spMain.setBitmap_move();
		this.spMain.recoverIndex();
		cs_Temp = 0;
		isARPG_Acion = false;
		is_UndoRunState = false;
		is_UndoAtkState = false;
		action_place = HOLDER;
		isHeight = false;

		// Runs after action_place is set to HOLDER, so the closing setMoveImage shows the waiting
		// animation.
		this.setAtkAtion();

		SnakeView.replace();
		notice_gou = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.notice_gou);
		ShopBuy.img_notice_never = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.notice_never);

		ShopBuy.bitBuy = new Bitmap[19];
		ShopBuy.bitBuy[0] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.shop_common);//初级商店共用背景
		ShopBuy.bitBuy[1] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.pom);
		ShopBuy.bitBuy[2] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.atk);
		ShopBuy.bitBuy[3] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.qxj);
		ShopBuy.bitBuy[5] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.shop_weapon);//武器商店背景
		ShopBuy.bitBuy[7] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.gm2);
		ShopBuy.bitBuy[9] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.zhi));
		ShopBuy.bitBuy[10] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.shuzihong));
		ShopBuy.bitBuy[11] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.shuzida));
		ShopBuy.bitBuy[12] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.wqsdflag));//武器旗标
		ShopBuy.bitBuy[15] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.wqguomai));//武器够买
		ShopBuy.bitBuy[16] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.hgang));//缝隙
		ShopBuy.bitBuy[17] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.shiyongcishu));//使用次数

		ShopBuy.shopMoney_common.set(Utils.getContentW854(155f), Utils.getContentH480(100f));
		// The digit strip is cut into ten cells of equal width; a 300 px wide bitmap gives 30 px
		// per cell.
		ShopBuy.shopMoney_common.set1(((float) ShopBuy.bitBuy[10].getWidth()) / 10, ShopBuy.bitBuy[10].getHeight());

		ShopBuy.shopMoney_common.set2(Utils.getContentW854(421f), Utils.getContentH480(257f));
		ShopBuy.shopMoney_common.set3(((float) ShopBuy.bitBuy[11].getWidth()) / 10, ShopBuy.bitBuy[11].getHeight());

		ShopBuy.shopMoney_common.y4 = Utils.getContentH480(283f);

		ShopBuy.shopMoney_common.set5(Utils.getContentW854(477f), Utils.getContentH480(370f));
	}

	/**
	 * is_UndoRunState is read by setAtkAtion: when true, the hero keeps the direction in
	 * action_place after an attack ends instead of standing still.
	 */
	public void setis_UndoRunState(boolean is_UndoRunState) {
		this.is_UndoRunState = is_UndoRunState;
	}

	public void setis_UndoAtkState(boolean is_UndoAtkState) {
		this.is_UndoAtkState = is_UndoAtkState;
	}

	private void heroWait() {//英雄直立
		// Group 4 is the standing group.
		group_ACTION = 4;
		setGameImage(Menu_Help.hero_wait, new int[] { 0, 0, 0, 0, 1, 1, 2,
				2, 3, 3, 3, 3, 4, 4, 5, 5, });	
	}

	@Override
	public void move(byte place, boolean isBreak) {
		if (!isFly) {
			if (!isActionEnding) {// isActionEnding攻击结束一半时不能移动
				if (!isJump) {
					moveL(place, isBreak);// 控制移动
				} else {
					action_place = place;
					ismove = 1;
					this.orientation = place;
				}
			} else {
				action_place = place;
			}
		}
	}

	/**
	 * With isBreak, any pending action is dropped before moving. Without it, movement is refused
	 * in group 12 and the direction is only stored; the sprite moves only on the ground, and
	 * loading then picks the animation.
	 */
	public void moveL(byte place, boolean isBreak) {//角色移动
		if (isBreak) {
			isARPG_Acion = false;
			ARPG_Acion = 4;
			super.move(place, false);
			if (place == RIGHT || place == LEFT) {
				ismove = 1;
			}
			loading(place, isBreak);
		} else {
			if (this.group_ACTION != 12) {
				if (place == RIGHT || place == LEFT) {
					ismove = 1;
				}
				if (!isJump) {
					super.move(place, false);
				}
				loading(place, isBreak);
			} else {
				action_place = place;
			}
		}
	}

	/**
	 * With no action pending it shows the move animation; otherwise getGroupAction restarts the
	 * pending action, so holding an attack while moving keeps attacking.
	 */
	private void loading(byte place, boolean isBreak) {
		if (!isARPG_Acion) {
			setMoveImage();
		} else {
			getGroupAction();
		}
	}

	/**
	 * Marks the attack as ending and stops walking; the 34-entry table holds each leg frame for
	 * two ticks, with frame 2 held for four.
	 */
	private void addLegAtk() {//腿部攻击动作
		isActionEnding = true;
		ismove = 0;
		setGameImage(Menu_Help.hero_LegATK, new int[] { // 34
				0, 0, 1, 1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9,
						9, 10, 10, 11, 11, 12, 12, 13, 13, 14, 14, 15, 15, });
	}

	/**
	 * Reads the selected weapon; setWeapon then picks the weapon animation, the recharge prompt or
	 * the bare-fist combo.
	 */
	private void addFistn() {//挥爪拳技能
		ismove = 0;
		weaponIndex = Map.bring[Map.weapIndex];
		setWeapon();
	}

	/**
	 * Always plays the bare-fist combo, whatever weapon is selected.
	 */
	private void addFistn_EX() {
		ismove = 0;
		setWeapon_EX();
	}

	private void holderFistn() {//没有武器的时候挥爪拳技价
		// Sets Map.weapIndex to 8 and reads weaponIndex from that slot, so later reads of
		// Map.bring[Map.weapIndex] use slot 8.
		Map.weapIndex = 8;
		weaponIndex = Map.bring[Map.weapIndex];
		doubleHit_Type = HERO_FISTN;
		// The 63-entry table covers the fist frames used by actionEnding: swings at 7, 23 and 32,
		// checkpoints at 9, 25 and 37, and kicks at 48, 54 and 58.
		setGameImage(Menu_Help.hero_FistATK, new int[] { // 63
				0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9,
						10, 10, 10, 11, 11, 12, 12, 12, 13, 13, 14, 14, 15, 15,
						16, 16, 17, 17, 18, 18, 18, 19, 19, 20, 20, 21, 21, 22,
						22, 22, 23, 23, 24, 24, 25, 25, 26, 26, 26, 27, 27, 27, });
	}

	/**
	 * Same animation as holderFistn but leaves Map.weapIndex and weaponIndex unchanged.
	 */
	private void holderFistn_EX() {
		doubleHit_Type = HERO_FISTN;
		setGameImage(Menu_Help.hero_FistATK, new int[] { // 63
				0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9,
						10, 10, 10, 11, 11, 12, 12, 12, 13, 13, 14, 14, 15, 15,
						16, 16, 17, 17, 18, 18, 18, 19, 19, 20, 20, 21, 21, 22,
						22, 22, 23, 23, 24, 24, 25, 25, 26, 26, 26, 27, 27, 27, });
	}

	/**
	 * 33 ticks; the last frame is held for the closing 18 of them.
	 */
	private void addFire() {//大招技能
		ismove = 0;
		setGameImage(Menu_Help.hero_Skill, new int[] { 0, 0, 0, 0, 1, 1, 1,
				1, 1, 1, 2, 2, 3, 3, 3, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4,
				4, 4, 4, 4, 4, });
	}

	// 复杂动作分割为大动作和小动作
	//前期动作缓存
	private void getGroupAction() {
		// The special (HERO_SKILL) only fires with full energy. It consumes all of it, adds 100
		// points and makes the hero invincible until its last frame.
		switch (ARPG_Acion) {
		case HERO_SKILL:
			if (isBom) {
				isBom = false;
				isInvincible = true;
				UnPlay.point2_ += 100;
				HeroData.heroUpPom = 0;
				soundPool.play(3, PoolActivity.effectVolume, PoolActivity.effectVolume, 0, 0, 1.0f);
				if (XuanGuan.data.helpPass == 1) {
					AchievePrompt.promptAchieve(13);
				}
				doubleHit_Type = HERO_SKILL;
				isActionEnding = true;
				addFire();
			}
			break;
		// A fist press always starts the bare-fist animation; a weapon takes over only at the next
		// comboCheckpoint, when Map.bring[Map.weapIndex] is read again.
		case HERO_FISTN:
			doubleHit_Type = HERO_FISTN;
			isFistn = true;
			isActionEnding = true;
			atkCount = 1;
			addFistn_EX();
			break;
		case HERO_JUMP:
			// Resets the sprite's jump-height state before addJump so that heroJump measures
			// JUMP_HEIGHT from this take-off.
			spMain.setBitmap_move();
			isJump = true;
			addJump();
			break;
		// isActionEnding is not set here because addLegAtk sets it.
		case HERO_Leg:
			doubleHit_Type = HERO_Leg;
			isFistn = true;
			atkCount = 1;
			addLegAtk();
			break;
		// If the weapon has no uses left, setWeapon clears isActionEnding again, so no attack lock
		// is left behind.
		case HERO_WEAPON:
			doubleHit_Type = HERO_WEAPON;
			isFistn = true;
			isActionEnding = true;
			atkCount = 1;
			addFistn();
			break;
		default:
			break;
		}
	}

	/**
	 * Standing jumps (group JUMP_HOLDER) go straight up. Running jumps (group JUMP_MOVE) keep
	 * ismove so the hero drifts, and jumping again from group JUMP_MOVE becomes a standing jump.
	 */
	private void addJump() {//跳
		if (action_place == HOLDER || action_place == UP
				|| action_place == DOWN
				|| this.group_ACTION == JUMP_MOVE) {
			ismove = 0;
			this.group_ACTION = JUMP_HOLDER;
			holder_jump();
		} else if (action_place == LEFT || action_place == RIGHT) {
			this.group_ACTION = JUMP_MOVE;
			ismove = 1;
			if (count != -2) {
				count = -2;
			}
			holder_jump();
		}
	}

	private void holder_jump() {
		setGameImage(Menu_Help.hero_HolderJump, null);
	}

	@Override
	public void nextFrame() {
		if (isJump) {
			heroJump();
		} else {
			super.nextFrame();
		}
	}

	/**
	 * Input buffer for combos. While an attack is finishing, a different action is stored in
	 * doubleHit_Save (weapon attacks never store one). A repeat of the same action raises
	 * atkCount, capped at 2 queued follow-ups. The special (type HERO_SKILL) takes no buffered
	 * input. HERO_NONE means the key was released.
	 */
	public void setIsARPG_Acion(byte ARPG_Acion) {
		if (!isFly) {
			if (isActionEnding
					&& ARPG_Acion != HERO_NONE
					&& doubleHit_Type != HERO_SKILL) {// HERO_SKILL为大招
				// A different action is buffered, except during weapon attacks; a repeat of the
				// current attack queues one more follow-up swing.
				if (doubleHit_Type != ARPG_Acion) {
					if (doubleHit_Type != HERO_WEAPON) {
						doubleHit_Save = ARPG_Acion;
					}
				} else if (doubleHit_Type == HERO_FISTN || doubleHit_Type == HERO_WEAPON) {
					ismove = 0;
					if (atkCount < 2) {
						atkCount++;
					}
				} else if (doubleHit_Type == HERO_Leg) {
					ismove = 0;
					if (atkCount < 2) {
						atkCount++;
					}
				}
			}

			// A new action is accepted only on the ground and when no attack is playing out.
			if (!isJump && !isActionEnding) {//isActionEnding 攻击结束时，角色不可转向
				this.ARPG_Acion = ARPG_Acion;
				if (ARPG_Acion == HERO_NONE) {
					isARPG_Acion = false;
					if (action_place == RIGHT || action_place == LEFT) {
						ismove = 1;
					}
					// Releasing after an attack has started (isFistn) does not stop it: the attack
					// is marked as ending and atkCount is set to 2, so the combo runs to its end.
					group_ACTION = -1;
					if (!isFistn) {
						setMoveImage();// 没有攻击动作发生
						return;
					} else {
						isActionEnding = true;
						ismove = 0;
						atkCount = 2;
					}
				} else {
					isARPG_Acion = true;
					getGroupAction();
				}
			}
			// 为了让跳的时候能中断操作
			else if (isJump) {
				// In the air only a release or another jump is recorded; the stored action is
				// started by heroJump on landing.
				if (ARPG_Acion == HERO_NONE) {
					this.ARPG_Acion = 4;
				} else if (ARPG_Acion == HERO_JUMP) {
					this.ARPG_Acion = HERO_JUMP;
				}
			}
		}
	}

	/**
	 * Ignored while flying or while an attack finishes; in the air it forces HOLDER, so a landing
	 * is not followed by unwanted running.
	 */
	public void setAction_place(byte action_place) {
		if (!isFly && !isActionEnding) {
			if (!isJump) {
				this.action_place = action_place;
				if (!isARPG_Acion) {
					setMoveImage();// 只做移动动画
				}
				getGroupAction();
			} else {
				this.action_place = HOLDER;
			}
		}
	}

	// 只做动画操作
	public void setMoveImage() {
		// Only HOLDER, LEFT and RIGHT have animations; any other direction leaves the current one
		// playing.
		switch (action_place) {
		case HOLDER:
			heroWait();
			break;
		case LEFT:
			ismove = 1;
			// 24 entries: eight walking frames, three ticks each.
			setGameImage(Menu_Help.hero_go, new int[] { 0, 0, 0, 1, 1, 1, 2, 2,
					2, 3, 3, 3, 4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7, });
			break;
		case RIGHT:
			ismove = 1;
			setGameImage(Menu_Help.hero_go, new int[] { 0, 0, 0, 1, 1, 1, 2, 2,
					2, 3, 3, 3, 4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7, });
			break;
		default:
			break;
		}
	}

	/**
	 * Sizes come from an 800x480 layout. At base scale HIT_R starts as 185..247 horizontally and
	 * 93..180 vertically, from 220 - 35 and 220 + 27, and from 93 and 93 + 87.
	 */
	private void hitInit() {
		hit_Left = (int) Utils.getContentW800(35f);
		hit_Top = (int) Utils.getContentH480(93f);
		hit_Right = (int) Utils.getContentW800(27f);
		hit_Bottom = (int) Utils.getContentH480(87f);

		centre_Point = (int) Utils.getContentW800(220f);
		leg_Point = (int) Utils.getContentH480(220f);

		HIT_R.set(centre_Point - hit_Left, hit_Top, centre_Point + hit_Right,
				hit_Bottom + hit_Top);

		// Scaled with the sprite's own scale instead of the screen layout helpers.
		hit_RRight = (int) (this.spMain.getScale(0) * 77f);

		// 人物技能（攻击判定位）
		atk_Q1();
		// 动作技能
		bom_y = (int) Utils.getContentW800(94f);
	}

	/**
	 * At base scale Atk_Q1L is 244 - 220 = 24 and Atk_Q1R is 332 - 220 = 112, so the first punch
	 * box spans 24 to 112 px in front of the body centre; the second punch reuses those sides with
	 * its own top and bottom.
	 */
	private void atk_Q1() {//攻击1

		Atk_Q1L = (int) Utils.getContentW800(244f) - centre_Point;
		Atk_Q1T = (int) (Utils.getContentH480(87f));
		Atk_Q1R = (int) Utils.getContentW800(332f) - centre_Point;
		Atk_Q1B = (int) (Utils.getContentH480(108f));

		Atk_Q2T = (int) (Utils.getContentH480(96f));
		Atk_Q2B = (int) (Utils.getContentH480(118f));

		Atk_Q3T = (int) (Utils.getContentH480(68f));
		Atk_Q3R = (int) Utils.getContentW800(334f) - centre_Point;
		Atk_Q3B = (int) (Utils.getContentH480(102f));

		// hero_x and hero_y are still 0 during construction, so this box is only a starting value;
		// every hit frame rebuilds it.
		ATK_RQ1.set(hero_x + Atk_Q1L, hero_y + Atk_Q1T, hero_x + Atk_Q1R,
				hero_y + Atk_Q1B);

		atk_Head();
	}

	private void atk_Head() {//攻击2
		// Three leg boxes; for example the first spans 237 - 220 = 17 to 328 - 220 = 108 px from
		// the body centre at base scale.
		Atk_Leg1L = (int) Utils.getContentW800(237f) - centre_Point;
		Atk_Leg1T = (int) Utils.getContentH480(140f);
		Atk_Leg1R = (int) Utils.getContentW800(328f) - centre_Point;
		Atk_Leg1B = (int) Utils.getContentH480(179f);

		Atk_Leg2L = (int) Utils.getContentW800(237f) - centre_Point;
		Atk_Leg2T = (int) Utils.getContentH480(84f);
		Atk_Leg2R = (int) Utils.getContentW800(318f) - centre_Point;
		Atk_Leg2B = (int) Utils.getContentH480(142f);

		Atk_Leg3L = (int) Utils.getContentW800(259f) - centre_Point;
		Atk_Leg3T = (int) Utils.getContentH480(23f);
		Atk_Leg3R = (int) Utils.getContentW800(354f) - centre_Point;
		Atk_Leg3B = (int) Utils.getContentH480(95f);
	}

	// 除去技的所有操作都放在这里
	public void hit() {
		// Refreshes the cached position before the box rebuild below and before any later use of
		// hero_x and hero_y during the tick.
		hero_x = this.spMain.getX();
		hero_y = this.spMain.getY();
		magicShow.showDeal();
		show.showDeal();
		switch (orientation) {
		case LEFT:
			// Facing LEFT, the 35 px side moves to the right, so the wider side is always behind
			// the hero; the bottom follows leg_Point, where hitInit used hit_Top + hit_Bottom. At
			// hero_x 100, base scale, the box spans 293..355 facing LEFT and 285..347 facing
			// RIGHT.
			HIT_R.set(centre_Point - hit_Right + hero_x, hit_Top + hero_y,
					centre_Point + hit_Left + hero_x, leg_Point + hero_y);
			break;
		case RIGHT:
			HIT_R.set(centre_Point - hit_Left + hero_x, hit_Top + hero_y,
					centre_Point + hit_Right + hero_x, leg_Point + hero_y);
			break;
		default:
			break;
		}
	}

	/**
	 * Same as drawBehind.
	 */
	public void hitDraw(Canvas cans) {
		drawBehind(cans);
	}

	public void drawBehind(Canvas cans) {
		// Boomerangs first, then the shadow with the combo score, then the special warning, all
		// drawn before the hero sprite by callers of this method.
		for (Boomerang bom : Weapon.bm) {
			bom.draw(cans);
		}
		drawShadow(cans);
		drawHeroWarn(cans);
	}

	public void showAtk(Canvas cans) {
		// The special's magic effect is drawn only while the special is running.
		if (isInvincible) {
			magicShow.showDraw(cans);
		}
		show.showDraw(cans);
	}

	@Override
	protected void move() {
		if (ismove == 1) {
			hero_move();
		}
	}

	public void hero_move() {
		// Walking stops when the body box overlaps an NPC whose centre lies on the side the hero
		// faces; an NPC behind the hero does not block.
		for (NpcARPG temp_NPC : npc) {
			switch (orientation) {
			case LEFT:
				if (Utils.isRectF(HIT_R, temp_NPC.Hit_R)
						&& temp_NPC.Hit_R.centerX() < hero_x + centre_Point) {
					return;
				}
				break;
			case RIGHT:
				if (Utils.isRectF(HIT_R, temp_NPC.Hit_R)
						&& temp_NPC.Hit_R.centerX() > hero_x + centre_Point) {
					return;
				}
				break;
			default:
				break;
			}
		}

		// Only LEFT and RIGHT move; speedMain per tick along x.
		switch (orientation) {
		case LEFT:
			heroMove(-speedMain, 0);
			break;
		case RIGHT:
			heroMove(speedMain, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Called at the fist combo checkpoints. weaponIndex is re-read so a weapon picked mid-combo
	 * takes over on the next swing. With bare hands, one queued hit is spent per checkpoint, and a
	 * stored leg input (HERO_Leg) switches to the leg attack. When nothing is left queued, the
	 * combo ends.
	 */
	private void comboCheckpoint() {
		// ////////////攻击逻辑//////////////////
		weaponIndex = Map.bring[Map.weapIndex];
		// isOnlyHandNow forces fists even when a weapon is selected.
		if (SnakeView.isOnlyHandNow || weaponIndex == EMPTY_HAND) {// 只带拳或空手时用拳攻击
			if (action_place == LEFT || action_place == RIGHT) {
				orientation = action_place;
			}
			atkCount--;
			// Nothing buffered (-10) or a buffered fist keeps the fist combo; a buffered leg
			// switches to the leg animation from frame 0.
			if (doubleHit_Save == HERO_FISTN || doubleHit_Save == -10) {
				doubleHit_Type = HERO_FISTN;// 拳接下动作
			} else if (doubleHit_Save == HERO_Leg) {
				ARPG_Acion = HERO_Leg;
				doubleHit_Type = HERO_Leg;
				addLegAtk();
			}
			// With one follow-up queued, atkCount goes 1 to 0 at the first checkpoint and the
			// combo ends there, so two queued follow-ups allow one more swing.
			if (atkCount <= 0) {
				atkCount = 0;
				setAtkAtion();
			}
		} // 否则使用武器
		else {
			// A weapon picked mid-combo turns the next swing into a single weapon attack.
			doubleHit_Type = HERO_WEAPON;
			atkCount = 1;
			setWeapon();
		}
	}

	/**
	 * Called per tick. It first runs the hurt flicker, then, while an attack is marked as ending,
	 * tests the sprite frame to place attack boxes, play sounds, continue combos or end the
	 * attack.
	 */
	public void actionEnding() {
		// heroByAtk sets alpha 125, which starts the flicker; over 25 ticks alpha steps to 240,
		// 140, 245, 160 and then 255, which stops it.
		if (alphaC != 255) {
			chCount++;
			switch (chCount) {
			case 5:
				p.setAlpha(240);
				break;
			case 10:
				p.setAlpha(140);
				break;
			case 15:
				p.setAlpha(245);
				break;
			case 20:
				p.setAlpha(160);
				break;
			case 25:
				chCount = 0;
				p.setAlpha(alphaC = 255);
				break;
			default:
				break;
			}
		}
		if (!isFly) {
			if (isJustChongNeng) {
				isActionEnding = false;
			}

			if (isActionEnding) {
				if (doubleHit_Type == HERO_FISTN) {
					// Checkpoints at frames 9, 25 and 37 come two to five frames after the swings
					// at 7, 23 and 32, so each queued follow-up is decided after its blow lands.
					int frame = spMain.getFrame();
					if (frame == 37) {
						comboCheckpoint();
					} else if (frame == 25) {
						comboCheckpoint();
					} else if (frame == 9) {
						comboCheckpoint();
					}

					// //////////拳攻击断层//////////
					if (frame == 32) {// 技3
						// Facing LEFT mirrors the box around centre_Point by swapping and
						// negating the left and right offsets. Facing RIGHT adds them
						// directly.
						switch (orientation) {
						case LEFT:
							ATK_RQ1.set(hero_x - Atk_Q3R + centre_Point, hero_y
									+ Atk_Q3T, hero_x - Atk_Q1L + centre_Point,
									hero_y + Atk_Q3B);
							break;
						case RIGHT:
							ATK_RQ1.set(hero_x + Atk_Q1L + centre_Point, hero_y
									+ Atk_Q3T, hero_x + Atk_Q3R + centre_Point,
									hero_y + Atk_Q3B);
							break;
						default:
							break;
						}
						soundPool.play(1, PoolActivity.effectVolume, PoolActivity.effectVolume, 0, 0, 1);
						setAtk(true);
					}// 技2
					else if (frame == 23) {
						switch (orientation) {
						case LEFT:
							ATK_RQ1.set(hero_x - Atk_Q1R + centre_Point, hero_y
									+ Atk_Q2T, hero_x - Atk_Q1L + centre_Point,
									hero_y + Atk_Q2B);
							break;
						case RIGHT:
							ATK_RQ1.set(hero_x + Atk_Q1L + centre_Point, hero_y
									+ Atk_Q2T, hero_x + Atk_Q1R + centre_Point,
									hero_y + Atk_Q2B);
							break;
						default:
							break;
						}
						soundPool.play(1, PoolActivity.effectVolume, PoolActivity.effectVolume, 0, 0, 1);
						setAtk(true);
					}// 技1
					else if (frame == 7) {
						switch (orientation) {
						case LEFT:
							ATK_RQ1.set(hero_x - Atk_Q1R + centre_Point, hero_y
									+ Atk_Q1T, hero_x - Atk_Q1L + centre_Point,
									hero_y + Atk_Q1B);
							break;
						case RIGHT:
							ATK_RQ1.set(hero_x + Atk_Q1L + centre_Point, hero_y
									+ Atk_Q1T, hero_x + Atk_Q1R + centre_Point,
									hero_y + Atk_Q1B);
							break;
						default:
							break;
						}
						soundPool.play(1, PoolActivity.effectVolume, PoolActivity.effectVolume, 0, 0, 1);
						setAtk(true);
						// /////////////技断层结束///////////////
					} else if (frame == 48) {// 技头1
						switch (orientation) {
						case LEFT:
							ATK_RQ1.set(hero_x - Atk_Leg1R + centre_Point, hero_y
									+ Atk_Leg1T, hero_x - Atk_Leg1L
									+ centre_Point, hero_y + Atk_Leg1B);
							break;
						case RIGHT:
							ATK_RQ1.set(hero_x + Atk_Leg1L + centre_Point, hero_y
									+ Atk_Leg1T, hero_x + Atk_Leg1R
									+ centre_Point, hero_y + Atk_Leg1B);
							break;
						default:
							break;
						}
						soundPool.play(2, PoolActivity.effectVolume, PoolActivity.effectVolume, 0, 0, 1);
						setAtk(false);
					} else if (frame == 54) {// 技头2
						switch (orientation) {
						case LEFT:
							ATK_RQ1.set(hero_x - Atk_Leg2R + centre_Point, hero_y
									+ Atk_Leg2T, hero_x - Atk_Leg2L
									+ centre_Point, hero_y + Atk_Leg2B);
							break;
						case RIGHT:
							ATK_RQ1.set(hero_x + Atk_Leg2L + centre_Point, hero_y
									+ Atk_Leg2T, hero_x + Atk_Leg2R
									+ centre_Point, hero_y + Atk_Leg2B);
							break;
						default:
							break;
						}
						soundPool.play(2, PoolActivity.effectVolume, PoolActivity.effectVolume, 0, 0, 1);
						setAtk(false);
					} else if (frame == 58) {// 技头3
						switch (orientation) {
						case LEFT:
							ATK_RQ1.set(hero_x - Atk_Leg3R + centre_Point, hero_y
									+ Atk_Leg3T, hero_x - Atk_Leg3L
									+ centre_Point, hero_y + Atk_Leg3B);
							break;
						case RIGHT:
							ATK_RQ1.set(hero_x + Atk_Leg3L + centre_Point, hero_y
									+ Atk_Leg3T, hero_x + Atk_Leg3R
									+ centre_Point, hero_y + Atk_Leg3B);
							break;
						default:
							break;
						}
						soundPool.play(2, PoolActivity.effectVolume, PoolActivity.effectVolume, 0, 0, 1);
						// Unlike setAtk, the final kick places the spark at the vertical centre of
						// the box.
						if (heroAtkNpc(false)) {
							switch (orientation) {
							case LEFT:
								show.setIsShow(true, ATK_RQ1.left, ATK_RQ1
										.centerY(), orientation);
								break;
							case RIGHT:
								show.setIsShow(true, ATK_RQ1.right, ATK_RQ1
										.centerY(), orientation);
								break;
							default:
								break;
							}
						}
					}
				} else if (doubleHit_Type == HERO_Leg) {// 腿部攻击动作发生
					int frame = spMain.getFrame();
					// Leg checkpoints at 10, 20 and 33 each spend one queued hit and jump the leg
					// animation to a random kick: random values below 4 restart at frame 0, below
					// 8 at 11, below 10 at 21.
					if (frame == 33) {// 头1技结束表示可打断
						atkCount--;
						int rAction = Utils.getRandom(0, 10);
						if (rAction < 4) {
							spMain.setFrame(0);
						} else if (rAction < 8) {
							spMain.setFrame(11);// 头2
						} else if (rAction < 10) {
							spMain.setFrame(21);
						}
						if (action_place == LEFT
								|| action_place == RIGHT) {
							orientation = action_place;
						}
						if (atkCount <= 0) {
							atkCount = 0;
							setAtkAtion();
						}
					} else if (frame == 20) {
						atkCount--;
						int rAction = Utils.getRandom(0, 10);
						if (rAction < 4) {
							spMain.setFrame(0);
						} else if (rAction < 8) {
							spMain.setFrame(11);// 头2
						} else if (rAction < 10) {
							spMain.setFrame(21);
						}
						if (action_place == LEFT
								|| action_place == RIGHT) {
							orientation = action_place;
						}
						if (atkCount <= 0) {
							atkCount = 0;
							setAtkAtion();
						}
					} else if (frame == 10) {
						atkCount--;
						int rAction = Utils.getRandom(0, 10);
						if (rAction < 4) {
							spMain.setFrame(0);
						} else if (rAction < 8) {
							spMain.setFrame(11);// 头2
						} else if (rAction < 10) {
							spMain.setFrame(21);
						}

						if (action_place == LEFT
								|| action_place == RIGHT) {
							orientation = action_place;
						}
						if (atkCount <= 0) {
							atkCount = 0;
							setAtkAtion();
						}
					}
					// 腿部攻击判定（硬编码帧数）
					if (frame == 28) {// 技头3
						switch (orientation) {
						case LEFT:
							ATK_RQ1.set(hero_x - Atk_Leg3R + centre_Point, hero_y
									+ Atk_Leg3T, hero_x - Atk_Leg3L
									+ centre_Point, hero_y + Atk_Leg3B);
							break;
						case RIGHT:
							ATK_RQ1.set(hero_x + Atk_Leg3L + centre_Point, hero_y
									+ Atk_Leg3T, hero_x + Atk_Leg3R
									+ centre_Point, hero_y + Atk_Leg3B);
							break;
						default:
							break;
						}
						soundPool.play(2, PoolActivity.effectVolume, PoolActivity.effectVolume, 0, 0, 1);
						if (heroAtkNpc(false)) {
							switch (orientation) {
							case LEFT:
								show.setIsShow(true, ATK_RQ1.left, ATK_RQ1
										.centerY(), orientation);
								break;
							case RIGHT:
								show.setIsShow(true, ATK_RQ1.right, ATK_RQ1
										.centerY(), orientation);
								break;
							default:
								break;
							}
						}
					}// 技头2
					else if (frame == 15) {
						switch (orientation) {
						case LEFT:
							ATK_RQ1.set(hero_x - Atk_Leg2R + centre_Point, hero_y
									+ Atk_Leg2T, hero_x - Atk_Leg2L
									+ centre_Point, hero_y + Atk_Leg2B);
							break;
						case RIGHT:
							ATK_RQ1.set(hero_x + Atk_Leg2L + centre_Point, hero_y
									+ Atk_Leg2T, hero_x + Atk_Leg2R
									+ centre_Point, hero_y + Atk_Leg2B);
							break;
						default:
							break;
						}
						soundPool.play(2, PoolActivity.effectVolume, PoolActivity.effectVolume, 0, 0, 1);
						setAtk(false);
					}// 技头1
					else if (frame == 2) {
						switch (orientation) {
						case LEFT:
							ATK_RQ1.set(hero_x - Atk_Leg1R + centre_Point, hero_y
									+ Atk_Leg1T, hero_x - Atk_Leg1L
									+ centre_Point, hero_y + Atk_Leg1B);
							break;
						case RIGHT:
							ATK_RQ1.set(hero_x + Atk_Leg1L + centre_Point, hero_y
									+ Atk_Leg1T, hero_x + Atk_Leg1R
									+ centre_Point, hero_y + Atk_Leg1B);
							break;
						default:
							break;
						}
						soundPool.play(2, PoolActivity.effectVolume, PoolActivity.effectVolume, 0, 0, 1);
						setAtk(false);
					}
				} else if (doubleHit_Type == HERO_SKILL) { // 特技
					// The special ends on its last frame; at frame 4 the magic effect appears
					// under the hero's feet.
					if (spMain.isLastFrame(Menu_Help.hero_Skill)) {
						isInvincible = false;
						setAtkAtion();
					} else if (spMain.getFrame() == 4) {
						magicShow.setIsShow(true, hero_x + centre_Point, hero_y
								+ leg_Point);
					} else if (spMain.getFrame() % 3 == 0
							&& spMain.getFrame() >= 4) {
						for (NpcARPG temp_NPC : npc) {
							if (Utils.isRectF(temp_NPC.Hit_R, Utils.SCREEN_RF)) {
								temp_NPC.setNpcAction(HeroData.heroPom, false,
										true); // 大招伤害
								sShow.doubleHitAdd();
							}
						}
					}
				} // 此处逻时由武器衔接而来
				else if (doubleHit_Type == HERO_WEAPON) {
					// endingAnima both lands the weapon hits and reports when the swing is over.
					if (endingAnima()) {
						setAtkAtion();
					}
				}
			}
		}
	}

	/**
	 * Damages every NPC in ATK_RQ1 and, when any was hit, shows the spark at the box's top corner
	 * on the side the hero faces; isPushNpc raises the chance of knocking them back.
	 */
	public void setAtk(boolean isPushNpc) {
		if (heroAtkNpc(isPushNpc)) {
			switch (orientation) {
			case LEFT:
				show.setIsShow(true, ATK_RQ1.left, ATK_RQ1.top, orientation);
				break;
			case RIGHT:
				show.setIsShow(true, ATK_RQ1.right, ATK_RQ1.top, orientation);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns the hero to idle after an attack: every combo flag is cleared and weaponIndex is
	 * read again. With is_UndoRunState the hero faces and keeps running in action_place; otherwise
	 * action_place becomes HOLDER and the hero stands still.
	 */
	private void setAtkAtion() {
		isActionEnding = false;
		ARPG_Acion = 4;
		isFistn = false;
		atkCount = 0;
		doubleHit_Type = HERO_NONE;
		isARPG_Acion = false;
		if (!is_UndoRunState) {
			action_place = HOLDER;
		} else {
			orientation = action_place;
		}
		weaponIndex = Map.bring[Map.weapIndex];
		setMoveImage();
	}

	/**
	 * Moves along x only; speedY is ignored. The body centre cannot pass the right screen edge or
	 * x 0. Past screen_Centre the map is scrolled the other way, and only when Map.move reports
	 * false does the hero sprite move. At base scale screen_Centre is 180, so a hero at x 200
	 * walking right scrolls the map.
	 */
	public void heroMove(float speedX, float speedY) {
		if (speedX > 0) {
			if (!(hero_x + centre_Point >= MyGameCanvas.SCREEN_WIDTH)) {
				if (screen_Centre < hero_x) {
					if (!SnakeView.map.move(-speedX, 0)) {
						this.spMain.move(speedX, 0);
					}
				} else {
					this.spMain.move(speedX, 0);
				}
			}
		} else if (speedX < 0) {
			if (!(hero_x + centre_Point <= 0)) {
				if (screen_Centre > hero_x) {
					if (!SnakeView.map.move(-speedX, 0)) {
						this.spMain.move(speedX, 0);
					}
				} else {
					this.spMain.move(speedX, 0);
				}
			}
		}
	}

	/**
	 * Jump phases. First the hero rises at JUMP_UPSPEED until frame 7. Then the hero rises at
	 * JUMP_SPEED until getBitmap_move(JUMP_HEIGHT) reports the top. Next comes a hover of 8 ticks
	 * counted by cs_Temp, then the fall.
	 */
	private void heroJump() {
		if (!isFly) {
			if (!isJumpPrepare) {
				// Take-off: the sprite rises JUMP_UPSPEED per tick while frames play up to 7.
				this.spMain.NextFrames();
				this.spMain.move(0, -JUMP_UPSPEED);
				if (spMain.getFrame() == 7) {
					isJumpPrepare = true;
				}
			} else {
				if (!isHeight) {
					if (this.spMain.getBitmap_move(JUMP_HEIGHT)) {
						isHeight = true;
					} else {
						this.spMain.move(0, -JUMP_SPEED);
					}
					if (isJumpPrepare) {
						this.spMain.setFrameIndex(7, 9);
						this.spMain.nextFrame();
					}
				} else {
					float y = this.spMain.getY();
					// Landing phase begins once the sprite is within 16 JUMP_SPEED of the ground
					// line.
					if (y + 2 * JUMP_SPEED * 8 > map_Hit) {
						// Each NPC the falling hero overlaps pushes the hero PE4 away from its
						// side, so the hero does not land inside an enemy.
						for (NpcARPG temp_NPC : npc) {
							if (Utils.isRectF(HIT_R, temp_NPC.Hit_R)) {
								if (temp_NPC.Hit_R.centerX() < hero_x
										+ centre_Point) { // 在左边
									heroMove(Utils.PE4, 0);
								} else {
									heroMove(-Utils.PE4, 0);
								}
							}
						}
						if (spMain.getFrame() < 9) {
							spMain.setFrame(9);
						}
						// The last step moves by exactly map_Hit - y so the sprite lands on the
						// ground line instead of passing through it.
						if (y + JUMP_SPEED > map_Hit) {
							this.spMain.move(0, map_Hit - y);
							this.spMain.setFrame(-1);
							cs_Temp = 0;
							isJump = false;
							isHeight = false;
							this.spMain.recoverIndex();
							isJumpPrepare = false;
							// A jump pressed or an attack held in the air is started on landing;
							// otherwise the hero goes back to the move animation.
							if (ARPG_Acion == 4) {
								isARPG_Acion = false;
								setMoveImage();// 无攻击事发生
							} else {
								getGroupAction();
							}
						} else {
							if (spMain.getFrame() < 18) {
								spMain.NextFrames();
							}
							this.spMain.move(0, JUMP_UPSPEED);
						}
					} else {
						// Hover: 8 ticks of animation without movement, then the sprite falls
						// JUMP_SPEED per tick until the landing phase.
						if (cs_Temp < 8) {
							cs_Temp++;
							this.spMain.nextFrame();
						} else {
							this.spMain.move(0, JUMP_SPEED);
							this.spMain.nextFrame();
						}
					}
				}
			}
		}
	}

	/**
	 * Starts the attack of weaponIndex. When a weapon has no uses left, no swing starts and
	 * isActionEnding is cleared; the player is either prompted, at most once per 1000 ms, or, with
	 * isNeverNoticeChongNeng, charged gold and given new uses that are saved at once. Even after a
	 * recharge this call does not swing, so the next press attacks.
	 */
	private void setWeapon() {//攻击标识设置
		if (weaponIndex != EMPTY_HAND) {
			isCanPlayWeaponHitEffect = true;
		}
		
		int needChongNengMoney = 200 * 1 + 352;
		switch (weaponIndex) {
		case 1:
			// Recharge cost is (weapon grade + 1) times a per-weapon price; for example weapon 2
			// at grade 2 costs 3 * 300 = 900 gold.
			needChongNengMoney = (XuanGuan.data.weaponGra_CL + 1) * 200;
			break;
		case 2:
			needChongNengMoney = (XuanGuan.data.weaponGra_NU + 1) * 300;
			break;
		case 3:
			needChongNengMoney = (XuanGuan.data.weaponGra_BI + 1) * 300;
			break;
		case 4:
			needChongNengMoney = (XuanGuan.data.weaponGra_CR + 1) * 500;
			break;
		case 5:
			needChongNengMoney = (XuanGuan.data.weaponGra_PA + 1) * 400;
			break;
		case 6:
			needChongNengMoney = (XuanGuan.data.weaponGra_FI + 1) * 500;
			break;
		case 7:
			needChongNengMoney = (XuanGuan.data.weaponGra_PU + 1) * 500;
			break;
		case 8:
			needChongNengMoney = (XuanGuan.data.weaponGra_CUIZI + 1) * 800;
			break;

		default:
			break;
		}
		
		switch (weaponIndex) {
		case 1:
			if(XuanGuan.data.weaponGra_CLU <= 0){
				isActionEnding = false;
				if (!isNeverNoticeChongNeng) {
					if (System.currentTimeMillis() - lastShowChongNengTime >= 1000) {
						isShowChongNeng = true;
						lastShowChongNengTime = System.currentTimeMillis();
						chongNengWeaponIndex = weaponIndex;
						MyGameCanvas.ismove = false;
					}
				}
				else{
					if (XuanGuan.data.gold >= needChongNengMoney) {
						XuanGuan.data.gold -= needChongNengMoney;
						// Weapon 1 is refilled to 10 uses; weapons 2 to 8 are refilled to their
						// grade + 9.
						XuanGuan.data.weaponGra_CLU = 10;
						GameData.writeData(MyGameCanvas.context, XuanGuan.data);
					}
					else{
						isShowChongNeng = false;
						// With too little gold this flag and MyGameCanvas.ismove = false take the
						// place of the recharge prompt.
						ShopBuy.isShowJieSuoCuiZi = true;
						MyGameCanvas.ismove = false;
					}
				}
				break;
			}
			setGameImage(Menu_Help.hero_CLUB, new int[] { 0, 0, 1, 1, 2, 2,
					2, 2, 3, 3, 4, 5, 5, 6, 6, 6, 6, 7, 7, });
			isActionEnding = true;
			break;
		case 2:
			if(XuanGuan.data.weaponGra_NUU <= 0){
				isActionEnding = false;
				System.out.println(System.currentTimeMillis() + ":" + lastShowChongNengTime);
				if (!isNeverNoticeChongNeng) {
					if (System.currentTimeMillis() - lastShowChongNengTime >= 1000) {
						isShowChongNeng = true;
						lastShowChongNengTime = System.currentTimeMillis();
						chongNengWeaponIndex = weaponIndex;
						MyGameCanvas.ismove = false;
					}
				}
				else{
					if (XuanGuan.data.gold >= needChongNengMoney) {
						XuanGuan.data.gold -= needChongNengMoney;
						XuanGuan.data.weaponGra_NUU = (byte) (XuanGuan.data.weaponGra_NU + 9);
						GameData.writeData(MyGameCanvas.context, XuanGuan.data);
					}
					else{
						isShowChongNeng = false;
						ShopBuy.isShowJieSuoCuiZi = true;
						MyGameCanvas.ismove = false;
					}
				}
				break;
			}
			setGameImage(Menu_Help.hero_NUNCHAKUS, new int[] { 0, 0, 1, 1, 2,
					2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 11, 11, });
			isActionEnding = true;
			break;
		case 3:
			if(XuanGuan.data.weaponGra_BIU <= 0){
				isActionEnding = false;
				if (!isNeverNoticeChongNeng) {
					if (System.currentTimeMillis() - lastShowChongNengTime >= 1000) {
						isShowChongNeng = true;
						lastShowChongNengTime = System.currentTimeMillis();
						chongNengWeaponIndex = weaponIndex;
						MyGameCanvas.ismove = false;
					}
				}
				else{
					if (XuanGuan.data.gold >= needChongNengMoney) {
						XuanGuan.data.gold -= needChongNengMoney;
						XuanGuan.data.weaponGra_BIU = (byte) (XuanGuan.data.weaponGra_BI + 9);
						GameData.writeData(MyGameCanvas.context, XuanGuan.data);
					}
					else{
						isShowChongNeng = false;
						ShopBuy.isShowJieSuoCuiZi = true;
						MyGameCanvas.ismove = false;
					}
				}
				break;
			}
			setGameImage(Menu_Help.hero_BITTER, new int[] { 0, 0, 0, 0, 1,
					1, 2, 2, 2, 2, 3, 4, 4, 5, 5, });
			isActionEnding = true;
			break;
		case 4:
			if(XuanGuan.data.weaponGra_CRU <= 0){
				isActionEnding = false;
				if (!isNeverNoticeChongNeng) {
					if (System.currentTimeMillis() - lastShowChongNengTime >= 1000) {
						isShowChongNeng = true;
						lastShowChongNengTime = System.currentTimeMillis();
						chongNengWeaponIndex = weaponIndex;
						MyGameCanvas.ismove = false;
					}
				}
				else{
					if (XuanGuan.data.gold >= needChongNengMoney) {
						XuanGuan.data.gold -= needChongNengMoney;
						XuanGuan.data.weaponGra_CRU = (byte) (XuanGuan.data.weaponGra_CR + 9);
						GameData.writeData(MyGameCanvas.context, XuanGuan.data);
					}
					else{
						isShowChongNeng = false;
						ShopBuy.isShowJieSuoCuiZi = true;
						MyGameCanvas.ismove = false;
					}
				}
				break;
			}
			
			setGameImage(Menu_Help.hero_CRUTCH, new int[] { 0, 0, 1, 1, 2, 2,
					2, 2, 3, 3, 4, 5, 5, 6, 6, 6, 6, 7, 7, });
			isActionEnding = true;
			break;
		case 5:
			if(XuanGuan.data.weaponGra_PAU <= 0){
				isActionEnding = false;
				if (!isNeverNoticeChongNeng) {
					if (System.currentTimeMillis() - lastShowChongNengTime >= 1000) {
						isShowChongNeng = true;
						lastShowChongNengTime = System.currentTimeMillis();
						chongNengWeaponIndex = weaponIndex;
						MyGameCanvas.ismove = false;
					}
				}
				else{
					if (XuanGuan.data.gold >= needChongNengMoney) {
						XuanGuan.data.gold -= needChongNengMoney;
						XuanGuan.data.weaponGra_PAU = (byte) (XuanGuan.data.weaponGra_PA + 9);
						GameData.writeData(MyGameCanvas.context, XuanGuan.data);
					}
					else{
						isShowChongNeng = false;
						ShopBuy.isShowJieSuoCuiZi = true;
						MyGameCanvas.ismove = false;
					}
				}
				break;
			}
			setGameImage(Menu_Help.hero_PAN, new int[] { 0, 0, 1, 1, 2, 2, 2,
					2, 3, 3, 4, 5, 5, 6, 6, 6, 6, 7, 7, });
			isActionEnding = true;
			break;
		case 6:
			if(XuanGuan.data.weaponGra_FIU <= 0){
				isActionEnding = false;
				if (!isNeverNoticeChongNeng) {
					if (System.currentTimeMillis() - lastShowChongNengTime >= 1000) {
						isShowChongNeng = true;
						lastShowChongNengTime = System.currentTimeMillis();
						chongNengWeaponIndex = weaponIndex;
						MyGameCanvas.ismove = false;
					}
				}
				else{
					if (XuanGuan.data.gold >= needChongNengMoney) {
						XuanGuan.data.gold -= needChongNengMoney;
						XuanGuan.data.weaponGra_FIU = (byte) (XuanGuan.data.weaponGra_FI + 9);
						GameData.writeData(MyGameCanvas.context, XuanGuan.data);
					}
					else{
						isShowChongNeng = false;
						ShopBuy.isShowJieSuoCuiZi = true;
						MyGameCanvas.ismove = false;
					}
				}
				break;
			}
			setGameImage(Menu_Help.hero_FISTS, new int[] { 0, 0, 1, 1, 2, 2, 3,
					3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, });
			isActionEnding = true;
			break;
		case 7:
			if(XuanGuan.data.weaponGra_PUU <= 0){
				isActionEnding = false;
				if (!isNeverNoticeChongNeng) {
					if (System.currentTimeMillis() - lastShowChongNengTime >= 1000) {
						isShowChongNeng = true;
						lastShowChongNengTime = System.currentTimeMillis();
						chongNengWeaponIndex = weaponIndex;
						MyGameCanvas.ismove = false;
					}
				}
				else{
					if (XuanGuan.data.gold >= needChongNengMoney) {
						XuanGuan.data.gold -= needChongNengMoney;
						XuanGuan.data.weaponGra_PUU = (byte) (XuanGuan.data.weaponGra_PU + 9);
						GameData.writeData(MyGameCanvas.context, XuanGuan.data);
					}
					else{
						isShowChongNeng = false;
						ShopBuy.isShowJieSuoCuiZi = true;
						MyGameCanvas.ismove = false;
					}
				}
				break;
			}
			setGameImage(Menu_Help.hero_PUNCH, new int[] { 0, 0, 1, 1, 2, 2, 3,
					3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, });
			isActionEnding = true;
			break;
		case 8:
			if(XuanGuan.data.weaponGra_CUIZIU <= 0){
				isActionEnding = false;
				if (!isNeverNoticeChongNeng) {
					if (System.currentTimeMillis() - lastShowChongNengTime >= 1000) {
						isShowChongNeng = true;
						lastShowChongNengTime = System.currentTimeMillis();
						chongNengWeaponIndex = weaponIndex;
						MyGameCanvas.ismove = false;
					}
				}
				else{
					if (XuanGuan.data.gold >= needChongNengMoney) {
						XuanGuan.data.gold -= needChongNengMoney;
						XuanGuan.data.weaponGra_CUIZIU = (byte) (XuanGuan.data.weaponGra_CUIZI + 9);
						GameData.writeData(MyGameCanvas.context, XuanGuan.data);
					}
					else{
						isShowChongNeng = false;
						ShopBuy.isShowJieSuoCuiZi = true;
						MyGameCanvas.ismove = false;
					}
				}
				break;
			}
			setGameImage(Menu_Help.hero_CUIZI, new int[] { 0, 0, 1, 1, 2, 2,
					2, 2, 3, 3, 4, 5, 5, 6, 6, 6, 6, 7, 7, });
			isActionEnding = true;
			break;
		case EMPTY_HAND:
			holderFistn();
			break;
		default:
			break;
		}
	}

	private void setWeapon_EX() {//没有武器（空手时）技价设定
		holderFistn_EX();
	}

	// ///////////外调接口/////////
	public void setShowDown(float x, float y) {
		switch (orientation) {
		case LEFT:
			show.setIsShow(true, x, y, orientation);
			break;
		case RIGHT:
			show.setIsShow(true, x, y, orientation);
			break;
		default:
			break;
		}
	}

	/**
	 * Handles the selected weapon's swing for the current frame and returns true when the attack
	 * should end: at the weapon's last frame, or at once if it has no uses left. Hit frames: 11
	 * for club, crutch, pan and CUIZI, ending at 18; 6 and 15 for nunchakus, ending at 23; 10 for
	 * BITTER, ending at 14; 4 and 16 for fists and punch, ending at 21.
	 */
	private boolean endingAnima() {//武器攻击结束，帧数停止参数设定
		int frame = spMain.getFrame();
		switch (weaponIndex) {
		case Weapon.CLUB:
			if (XuanGuan.data.weaponGra_CLU <= 0) {
				return true;
			}
			if (frame == 18) {
				return true;
			} else if (frame == 11) {
				// Hits go through Weapon.atkNpc from the body centre; the last argument asks for
				// the knock-back version, which only the second nunchaku blow and the second fist
				// or punch blow use.
				if (Weapon.atkNpc(weaponIndex, hero_x + centre_Point, hero_y,
						npc, orientation, this, false)) {
					soundPool.play(5, PoolActivity.effectVolume, PoolActivity.effectVolume, 0, 0, 1);
				}
			}
			break;
		case Weapon.NUNCHAKUS:
			if (XuanGuan.data.weaponGra_NUU <= 0) {
				return true;
			}
			if (frame == 23) {
				return true;
			} else if (frame == 6) {
				if (XuanGuan.Onpass != 2) {
					// 武器使用次数
					XuanGuan.data.weaponGra_NUU--;
				}
				if (Weapon.atkNpc(weaponIndex, hero_x + centre_Point, hero_y,
						npc, orientation, this, false)) {
					switch (orientation) {
					case LEFT:
						show.setIsShow(true, ATK_RQ1.left, ATK_RQ1.centerY(),
								orientation);
						break;
					case RIGHT:
						show.setIsShow(true, ATK_RQ1.right, ATK_RQ1.centerY(),
								orientation);
						break;
					default:
						break;
					}
				}
				soundPool.play(5, PoolActivity.effectVolume, PoolActivity.effectVolume, 0, 0, 2);
			} else if (frame == 15) {

				if (Weapon.atkNpc(weaponIndex, hero_x + centre_Point, hero_y,
						npc, orientation, this, true)) {
					switch (orientation) {
					case LEFT:
						show.setIsShow(true, ATK_RQ1.left, ATK_RQ1.centerY(),
								orientation);
						break;
					case RIGHT:
						show.setIsShow(true, ATK_RQ1.right, ATK_RQ1.centerY(),
								orientation);
						break;
					default:
						break;
					}
				}
				soundPool.play(4, PoolActivity.effectVolume, PoolActivity.effectVolume, 0, 0, 0);
			}
			break;
		case Weapon.BITTER:
			if (XuanGuan.data.weaponGra_BIU <= 0) {
				return true;
			}
			if (frame == 14) {
				return true;
			} else if (frame == 10) {
				Weapon.atkNpc(weaponIndex, hero_x + centre_Point, hero_y, npc,
						orientation, this, false);
				// ///////////////////声音添加///////////////////////
				soundPool.play(4, PoolActivity.effectVolume, PoolActivity.effectVolume, 0, 0, 1);
				// ///////////////////声音添加///////////////////////
			}
			break;
		case Weapon.CRUTCH:
			if (XuanGuan.data.weaponGra_CRU <= 0) {
				return true;
			}
			if (frame == 18) {
				return true;
			} else if (frame == 11) {
				if (Weapon.atkNpc(weaponIndex, hero_x + centre_Point, hero_y,
						npc, orientation, this, false)) {
					soundPool.play(5, PoolActivity.effectVolume, PoolActivity.effectVolume, 0, 0, 1);
				}
			}
			break;
		case Weapon.PAN:
			if (XuanGuan.data.weaponGra_PAU <= 0) {
				return true;
			}
			if (frame == 18) {
				return true;
			} else if (frame == 11) {
				if (Weapon.atkNpc(weaponIndex, hero_x + centre_Point, hero_y,
						npc, orientation, this, false)) {
					soundPool.play(5, PoolActivity.effectVolume, PoolActivity.effectVolume, 0, 0, 1);
				}
			}
			break;
		case Weapon.FISTS:
			if (XuanGuan.data.weaponGra_FIU <= 0) {
				return true;
			}
		// Case FISTS falls through into case PUNCH on purpose. Both weapons share the frame 4, 16
		// and 21 logic, so the weaponIndex == Weapon.PUNCH test keeps the charge check of FISTS
		// from being replaced by PUNCH's.
		case Weapon.PUNCH:
			if (weaponIndex == Weapon.PUNCH && XuanGuan.data.weaponGra_PUU <= 0) {
				return true;
			}
			if (frame == 21) {
				return true;
			} else if (frame == 4) {
				// Charges for these two weapons, and for NUNCHAKUS at frame 6, are spent once per
				// swing here, never when XuanGuan.Onpass is 2.
				switch (weaponIndex) {
				case Weapon.FISTS:
					if (XuanGuan.Onpass != 2) {
						XuanGuan.data.weaponGra_FIU--;
					}
					break;

				case Weapon.PUNCH:
					if (XuanGuan.Onpass != 2) {
						XuanGuan.data.weaponGra_PUU--;
					}
					break;
				}
				soundPool.play(5, PoolActivity.effectVolume, PoolActivity.effectVolume, 0, 0, 1);
				switch (orientation) {
				// Fists and punch build ATK_RQ1 from the first punch offsets here and call
				// Weapon.atkNpc with 0, 0 in place of a position.
				case LEFT:
					ATK_RQ1.set(hero_x - Atk_Q1R + centre_Point, hero_y
							+ Atk_Q1T, hero_x - Atk_Q1L + centre_Point, hero_y
							+ Atk_Q1B);
					if (Weapon.atkNpc(weaponIndex, 0, 0, npc, orientation, this,
							false)) {
						show
								.setIsShow(true, ATK_RQ1.left, ATK_RQ1.top,
										orientation);
					}
					break;
				case RIGHT:
					ATK_RQ1.set(hero_x + Atk_Q1L + centre_Point, hero_y
							+ Atk_Q1T, hero_x + Atk_Q1R + centre_Point, hero_y
							+ Atk_Q1B);
					if (Weapon.atkNpc(weaponIndex, 0, 0, npc, orientation, this,
							false)) {
						show.setIsShow(true, ATK_RQ1.right, ATK_RQ1.top,
								orientation);
					}
					break;
				default:
					break;
				}
			} else if (frame == 16) {
				soundPool.play(5, PoolActivity.effectVolume, PoolActivity.effectVolume, 0, 0, 0);
				switch (orientation) {
				case LEFT:
					ATK_RQ1.set(hero_x - Atk_Q1R + centre_Point, hero_y
							+ Atk_Q2T, hero_x - Atk_Q1L + centre_Point, hero_y
							+ Atk_Q2B);
					if (Weapon.atkNpc(weaponIndex, 0, 0, npc, orientation, this,
							true)) {
						show
								.setIsShow(true, ATK_RQ1.left, ATK_RQ1.top,
										orientation);
					}
					break;
				case RIGHT:
					ATK_RQ1.set(hero_x + Atk_Q1L + centre_Point, hero_y
							+ Atk_Q2T, hero_x + Atk_Q1R + centre_Point, hero_y
							+ Atk_Q2B);
					if (Weapon.atkNpc(weaponIndex, 0, 0, npc, orientation, this,
							true)) {
						show.setIsShow(true, ATK_RQ1.right, ATK_RQ1.top,
								orientation);
					}
					break;
				default:
					break;
				}

			}
			break;
		case Weapon.CUIZI:
			if (XuanGuan.data.weaponGra_CUIZIU <= 0) {
				return true;
			}
			if (frame == 18) {
				return true;
			} else if (frame == 11) {
				if (Weapon.atkNpc(weaponIndex, hero_x + centre_Point, hero_y,
						npc, orientation, this, false)) {
					soundPool.play(5, PoolActivity.effectVolume, PoolActivity.effectVolume, 0, 0, 1);
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Centres the shadow under the body centre and raises it 20 px, on a 480-high layout, above
	 * the feet.
	 */
	private void shadInit() {//阴影初始化
		shadow_x = centre_Point - Menu_Help.heor_HP[6].getWidth() / 2;
		shadow_y = leg_Point - Utils.getContentH480(20);
		sShow = new ScoreShow();
	}

	private void drawShadow(Canvas cans) {
		sShow.drawScore(cans);
		// The combo score is drawn even in the air; only the shadow is hidden.
		if (!isJump) {// 跳跃时不显示阴影
			cans.drawBitmap(Menu_Help.heor_HP[6], shadow_x + hero_x, shadow_y
					+ hero_y, null);
		}
	}

	/**
	 * For example 3 NPCs plus a boss give an array of 4 with the boss at 0 and npc[0] at 1.
	 * Without a boss the caller's array is used as it is.
	 */
	public void setNpc(NpcARPG[] npc, NpcARPG boss) {//有BOSS时放在首位
		if (boss == null) {
			this.npc = npc;
		} else {
			this.npc = new NpcARPG[npc.length + 1];
			for (int i = 0; i < this.npc.length; i++) {
				if (i == 0) {
					this.npc[i] = boss;
				} else {
					this.npc[i] = npc[i - 1];
				}
			}
		}
	}

	// 减血操作都放在这里
	public void loserHp(float nub) {
		if (!Map.isNeedShowGift) {
			HeroData.heroHp -= (100 - Weapon.odds_PA - XuanGuan.data.heroHpUp * 2)
					* nub / 100;
		}
		HeroData.heroUpPom += 30;
		if (HeroData.heroUpPom > 1000) {
			HeroData.heroUpPom = 1000;
		}

		if (HeroData.heroHp <= 0) {
			// Clearing MyGameCanvas.ismove makes the revive prompt open only once; heroByAtk then
			// finds ismove false and skips its death path, so death happens there only when isBuy
			// is false.
			if (isBuy && MyGameCanvas.ismove) {
				MyGameCanvas.ismove = false;
				ShopBuy.isShowFuhuo = true;
			}
		}
	}

	/**
	 * Hits are ignored while invincible, dead, in the jump windup, flying or jumping. atkKind
	 * ATK_FLY deals ATK_Bom and launches the hero. Any other kind first deals ATK, then
	 * ATK_POISON adds the swim state and ATK_BLEED adds bleed of ATK / 2 + 10 (ATK 30 gives 25).
	 */
	public void heroByAtk(NpcARPG temp_NPC, int atkKind) {
		if (!isInvincible && !isDie && !isJumpPrepare && !isFly && !isJump) {
			soundPool1.play(1, PoolActivity.effectVolume, PoolActivity.effectVolume, 0, 0, 1);
			p.setAlpha(alphaC = 125);//无敌状态下的ALPHA
	
			// Knock-back of PE3 in the direction the attacker faces.
			switch (temp_NPC.orientation) {
			case LEFT:
				heroMove(-Utils.PE3, 0);
				break;
			case RIGHT:
				heroMove(Utils.PE3, 0);
				break;
			default:
				break;
			}
	
			// A flying hit uses ATK_Bom in place of ATK, so it does not also deal the normal
			// damage.
			if (atkKind != NpcARPG.ATK_FLY) {
				loserHp(temp_NPC.grade.ATK); //可以引用持续的攻击
				if (HeroData.heroHp <= 0 && MyGameCanvas.ismove) {
					soundPool1.play(2, PoolActivity.effectVolume, PoolActivity.effectVolume, 0, 0, 1);
					isDie = true;
					dealFail();
					hero_x = 50000;
					// On death the body box becomes a zero-size box at x -100.
					HIT_R.set(-100, 0, -100, 0);
					return;
				}
			}

			switch (atkKind) {
			case NpcARPG.ATK_FLY:
				loserHp(temp_NPC.grade.ATK_Bom);
				if (HeroData.heroHp <= 0 && MyGameCanvas.ismove) {
					soundPool1.play(2, PoolActivity.effectVolume, PoolActivity.effectVolume, 0, 0, 1);
					isDie = true;
					dealFail();
					hero_x = 50000;
					HIT_R.set(-100, 0, -100, 0);
				}
				else{
					setFly(temp_NPC.orientation);
				}
				break;
			case NpcARPG.ATK_POISON:
				setIsSwim();
				break;
			case NpcARPG.ATK_BLEED:
				setBleed(temp_NPC.grade.ATK / 2 + 10);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Every NPC whose box meets ATK_RQ1 takes heroAtk and adds to the combo score; returns true if
	 * at least one was hit. Each hit rolls for a knock-back of 2 speedMain: (heroAtk level + 15) *
	 * 2 percent for pushing hits, so level 10 gives 50, and 15 percent otherwise. show.isBom keeps
	 * the roll of the last NPC hit.
	 */
	private boolean heroAtkNpc(boolean isPushNpc) {
		boolean is = false;
		for (NpcARPG npc_temp : npc) {
			if (Utils.isRectF(ATK_RQ1, npc_temp.Hit_R)) {
				npc_temp.setNpcAction(HeroData.heroAtk, false, false);
				if (isPushNpc) {
					show.isBom = Utils.getRandom(0, 100) < (XuanGuan.data.heroAtk + 15) * 2;
					if (show.isBom) {
						switch (orientation) {
						case LEFT:
							npc_temp.spMain.move(-speedMain * 2, 0);
							break;
						case RIGHT:
							npc_temp.spMain.move(speedMain * 2, 0);
							break;
						default:
							break;
						}
					}
				} else {
					show.isBom = Utils.getRandom(0, 100) < 15;
					if (show.isBom) {
						switch (orientation) {
						case LEFT:
							npc_temp.spMain.move(-speedMain * 2, 0);
							break;
						case RIGHT:
							npc_temp.spMain.move(speedMain * 2, 0);
							break;
						default:
							break;
						}
					}
				}
				is = true;
				sShow.doubleHitAdd();
			}
		}
		return is;
	}

	private void drawHeroWarn(Canvas cans) {
		// The sprite is built once, on first need: 48 entries, six ticks for each of eight frames.
		// Exceptions are only logged, and in the second branch bomC is still reset.
		if (isBom) {
			switch (bomC) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				cans.drawBitmap(Menu_Help.hero_Bulk[0], bom_x, bom_y, null);
				try {
					if (HelpPass.daZhaoTiShiSprite == null) {
						int[] indexDatas = new int[] { 
								0, 0, 0, 0, 0, 0,
								1, 1, 1, 1, 1, 1,
								2, 2, 2, 2, 2, 2,
								3, 3, 3, 3, 3, 3,
								4, 4, 4, 4, 4, 4,
								5, 5, 5, 5, 5, 5, 
								6, 6, 6, 6, 6, 6, 
								7, 7, 7, 7, 7, 7 };
						
						HelpPass.daZhaoTiShiSprite = new BitmapsSpriteTime(Menu_Help.dazhaoTiShi, 0, true,	indexDatas);
					}
					HelpPass.daZhaoTiShiSprite.setPosition(-45, -10);
					HelpPass.daZhaoTiShiSprite.paintMa(cans, null);
					HelpPass.daZhaoTiShiSprite.NextFrame();
				} catch (Exception e) {
					System.out.println("dazhao tishi 1 err");
				}
				break;
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				cans.drawBitmap(Menu_Help.hero_Bulk[1], bom_x, bom_y, null);
				try {
					HelpPass.daZhaoTiShiSprite.setPosition(-45, -10);
					HelpPass.daZhaoTiShiSprite.paintMa(cans, null);
					HelpPass.daZhaoTiShiSprite.NextFrame();
					bomC = 0;
				} catch (Exception e) {
					bomC = 0;
					System.out.println("dazhao tishi 2 err");
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Called per tick. At full energy it arms the special; otherwise, when renCount reaches 127 -
	 * grade * 10, energy rises by grade + 5, capped at 1000. Grade 3 adds 8 every 98 ticks, since
	 * the test uses renCount's value before the increment. renCount is a byte, so a negative
	 * target is reached after it wraps from 127 to -128.
	 */
	private void regenEnergy() {//大招能量自动恢复
		if (HeroData.heroUpPom == 1000) {
			isBom = true;
		} else {
			byte grade = XuanGuan.data.heroPom;
			
			if (renCount++ == RENNEW - grade * 10) {
				renCount = 0;
				HeroData.heroUpPom += grade + 5;
				if (HeroData.heroUpPom > 1000) {
					HeroData.heroUpPom = 1000;
				}
			}
		}
		// Counts even on the tick that arms the special; drawHeroWarn uses the count for its
		// warning bitmaps.
		if (isBom) {
			bomC++;
		}
	}

	/**
	 * Adds energy and caps it at 1000; isBom is set on the next regenEnergy tick, since it tests
	 * for exactly 1000.
	 */
	public void addPom(int addPom) {
		HeroData.heroUpPom += addPom;
		if (HeroData.heroUpPom >= 1000) {
			HeroData.heroUpPom = 1000;
		}
	}

	/**
	 * Only boomerangs in flight test collisions: distanceLeft above 0 and not equal to SCREEN_WIDTH.
	 */
	public void dealB() {//武器处理
		for (int i = 0; i < Weapon.bm.length; i++) {
			Boomerang temp_Bom = Weapon.bm[i];
			// Each boomerang is advanced before its collision test, so hits use the new position.
			temp_Bom.deal(i);
			if (temp_Bom.distanceLeft > 0 && temp_Bom.distanceLeft != MyGameCanvas.SCREEN_WIDTH) {
				for (NpcARPG npc_temp : npc) {
					temp_Bom.setHit(npc_temp, i);
				}
			}
		}
	}

	/**
	 * Draws the status overlays in front of the hero: bleed, healing, poison, explosions and low
	 * HP, then the weapon effect 150 px right of and 20 px below the sprite origin, then the map
	 * name.
	 */
	public void drawBefore(Canvas cans) {
		drawBleed(cans);
		drawRegHp(cans);
		drawSwim(cans);
		drawDeadly(cans);
		drawHpLow(cans);
		if (isCanPlayWeaponHitEffect) {
			weaponHitSprite.setPosition(spMain.getX() + 150, spMain.getY() + 20);
			weaponHitSprite.paintMa(cans, null);
			weaponHitSprite.NextFrame();

			weaponHitCount++;
			if (weaponHitCount >= MAX_WEAPON_HIT_COUNT) {
				isCanPlayWeaponHitEffect = false;
				weaponHitCount = 0;
			}
		}
		MapName.drawName(cans);
	}

	/**
	 * Draw calls the weapon effect has shown so far, reset to 0 when it reaches
	 * MAX_WEAPON_HIT_COUNT.
	 */
	public int weaponHitCount = 0;

	/**
	 * Per-tick update. Dead heroes skip everything but dealFly, so the death flight and the fail
	 * timer keep running. nextFrame comes last, after the state updates, and it also runs
	 * heroJump.
	 */
	public void dealSmallAction() {
		if (!isDie) {
			regenEnergy();
			dealBleed();
			dealRegHp();
			dealB();
			dealSwim();
			dealDeadly();
			dealInvincible();
			dealSwimTime();
			dealHpLow();
			nextFrame();
		}
		dealFly();
	}

	// /////////////////流血
	private void drawBleed(Canvas cans) {// 流血
		// The animation is shown only after the bleed counter passes 40.
		if (isBleed) {
			if (bleedCount > 40) {
				Hero_State.drawBleed(cans); // 流血动画
			}
		}
	}

	/**
	 * bleedCount climbs to 40, and on that tick one pulse of bleedNum HP is taken, unless
	 * Map.isNeedShowGift is set. Once it is above 40, each tick goes to Hero_State.dealBleed
	 * instead. bleedC counts pulses, and the 8th ends the bleed.
	 */
	private void dealBleed() {
		if (isBleed) {
			if (bleedCount <= 40) {
				bleedCount++;
				if (bleedCount == 40) {
					bleedC++;
					if (!Map.isNeedShowGift) {
						HeroData.heroHp -= bleedNum;
					}
					if (bleedC == 8) {
						bleedC = 0;
						isBleed = false;
					}
				}
			} else {
				Hero_State.dealBleed(hero_x, hero_y, p);
			}
		}
	}

	/**
	 * Starts or restarts a bleed: the pulse count returns to 0 and the new damage replaces the old
	 * one.
	 */
	private void setBleed(int bleedNum) {
		isBleed = true;
		bleedC = 0;
		HeroARPG.bleedNum = bleedNum;
	}

	// 血是否紧张立动画表现
	private void drawHpLow(Canvas cans) {
		// Shown below 18 percent of max HP; with max 500, HP 89 gives 17 and shows the warning.
		if ((HeroData.heroHp * 100 / HeroData.heroHpMax) < 18) {
			MapName.drawHpLow(cans, hero_x, hero_y);
		}
	}

	private void dealHpLow() {
		MapName.dealHpLow();
	}

	// //////////////回血
	private void drawRegHp(Canvas cans) {// 回血条
		if (isRegHp) {
			Hero_State.drawRegHp(cans);
		}
	}

	/**
	 * Heals a flat amount, clamped to max: HP 450, max 500, RegHp 80 gives 500. Restarting
	 * regHpCount gives the effect its full 21 ticks again.
	 */
	public void setIsRegHp(float RegHp) {
		Hero_State.dealRegHp(hero_x, hero_y);
		regHpCount = 0;
		if ((HeroData.heroHp + RegHp) < HeroData.heroHpMax) {
			HeroData.heroHp = (int) (HeroData.heroHp + RegHp);
		} else {
			HeroData.heroHp = HeroData.heroHpMax;
		}
		isRegHp = true;
	}
	
	// for 百分比回血
	public void setIsRegHp_(float percentHp){
		isRegHp = true;
		regHpCount = 0;
		// For example max 500 and percentHp 20 heal 100 HP, clamped to max.
		int upHp = (int)((HeroData.heroHpMax * percentHp) / 100);
		if ((HeroData.heroHp + upHp) < HeroData.heroHpMax) {
			HeroData.heroHp += upHp;
		} else {
			HeroData.heroHp = HeroData.heroHpMax;
		}
	}

	private void dealRegHp() {// 回血条
		if (isRegHp) {
			// The test uses the value before the increment, so the effect ends on the 21st call
			// after it was set.
			if (regHpCount++ == 20) {
				regHpCount = 0;
				isRegHp = false;
				Hero_State.setIsReghp();
			}
			Hero_State.dealRegHp(hero_x, hero_y);
		}
	}

	// //////////////////下水
	private void drawSwim(Canvas cans) {
		if (isSwim) {
			if (HeroData.heroHp > 0) {
				Hero_State.drawSwim(cans);
			}
		}
	}

	private void dealSwim() {
		if (isSwim) {
			if (HeroData.heroHp > 0) {
				Hero_State.dealSwim(hero_x, hero_y);
			}
		}
	}

	/**
	 * Poison starts only when the hero is not poisoned or cooling down (swimCount 0), alive, out
	 * of grace time, not taking off, not in the special and not flying. It cancels any jump or
	 * attack, drops the hero to the ground line and shows the waiting pose.
	 */
	public void setIsSwim() {
		if (swimCount == 0 && !isDie && invincibleCount == -1
				&& !isJumpPrepare && !isInvincible && !isFly) {
			isJump = false;
			ismove = 0;
			float count = map_Hit - this.spMain.getY();
			isActionEnding = false;
			isFistn = false;
			atkCount = 0;
			isARPG_Acion = false;
			ARPG_Acion = 4;
			this.spMain.move(0, count);
			heroWait();
			isSwim = true;
		}
	}

	/**
	 * Poison lasts until swimCount reaches 30 minus the hero's HP level; level 10 ends it on the
	 * 21st tick. A cool-down then runs swimCount to 50, resets it to 0 and clears the Hero_State
	 * effect, and only then can poison start again.
	 */
	private void dealSwimTime() {
		if (HeroData.heroHp > 0) {
			if (isSwim) {
				if (swimCount++ >= 30 - XuanGuan.data.heroHp) {
					isSwim = false;
				}
			} else if (swimCount != 0) {
				if (swimCount++ == 50) {
					swimCount = 0;
					Hero_State.setIsSwim();
				}
			}
		}
	}

	private void drawDeadly(Canvas cans) {// 自爆
		for (DeadlyEffect6 Deadly : Weapon.de6) {
			Deadly.drawBoom(cans);
		}
	}

	private void dealDeadly() {
		for (DeadlyEffect6 Deadly : Weapon.de6) {
			Deadly.dealBoom();
		}
	}

	// ///////////////小鸟
	public boolean setFly(byte ori) {
		boolean _is = false;
		if (invincibleCount == -1 && !isJumpPrepare && !isInvincible
				&& !isDie) {
			ismove = 0;
			float count = map_Hit - this.spMain.getY();
			isActionEnding = false;
			isFistn = false;
			atkCount = 0;
			isARPG_Acion = false;
			ARPG_Acion = 4;
			this.spMain.move(0, count);
			if (!isFly) {
				spOri = ori;
				isFly = true;

				setGameImage(Menu_Help.hero_Fly, new int[] { 0, 0, 0, 1, 1, 1, 2,
						2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
						4, 4, 4, 4, 5, 5, 5, 6, 6, 7, 7, });
				_is = true;
			}
		}
		return _is;
	}

	/**
	 * While flying and not failed, poison is cleared, the hero slides in spOri while the frame is
	 * below 14, and at frame 35 the flight ends in the waiting pose with 10 ticks of grace time.
	 */
	private void dealFly() {
		if (isFly && !isFail) {
			isSwim = false;
			swimCount = 0;
			Hero_State.setIsSwim();// 去流毒
			// 帧数移动，角色不直立
			if (HeroData.heroHp <= 0 && spMain.getFrame() != 15 && MyGameCanvas.ismove) {
				nextFrame();
			} else if (HeroData.heroHp <= 0 && MyGameCanvas.ismove) {
				ismove = 0;
				isFail = true;
			}
			int fram = this.spMain.getFrame();
			isJump = false;
			if (fram < 14) {

				switch (spOri) {
				case LEFT:
					heroMove(-speedMain * flySpeed, 0);
					break;
				case RIGHT:
					heroMove(speedMain * flySpeed, 0);
					break;
				default:
					break;
				}
			}
			// After 13 ticks the multiplier is 3 - 2.6 = 0.4, still moving the hero forward until
			// frame 14.
			flySpeed -= 0.2f;

			if (this.spMain.getFrame() == 35) {
				ismove = 0;
				heroWait();
				flySpeed = 3f;
				invincibleCount = 0;
				isFly = false;
			}
		}
		// After failure, each call hands the stage's fail timing to Map.
		if (isFail)
			Map.dealTimeFail();
	}

	// /////////无敌
	private void dealInvincible() {
		if (invincibleCount != -1) {
			invincibleCount++;
			if (invincibleCount == 10) {
				invincibleCount = -1;
			}
		}
	}

	/**
	 * Death flight: cancels every action, drops the hero to the ground and flies away from the
	 * facing direction with the same frames as setFly, without the checks setFly makes.
	 */
	public void dealFail() {
		// 朝另一侧倒飞
		ismove = 0;
		float count = map_Hit - this.spMain.getY();

		isActionEnding = false;
		isFistn = false;
		atkCount = 0;
		isARPG_Acion = false;
		ARPG_Acion = 4;
		this.spMain.move(0, count);
		spOri = this.orientation == LEFT ? RIGHT : LEFT;
		setGameImage(Menu_Help.hero_Fly, new int[] { 0, 0, 0, 1, 1, 1, 2, 2,
				2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 4, 4, 4,
				4, 5, 5, 5, 6, 6, 7, 7, });
		isFly = true;
	}

	private void SPInit() {
		// Each pool can play three sounds at once on the music stream.
		soundPool1 = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		soundPool1.load(MyGameCanvas.context, R.raw.wj_aida, 0);
		soundPool1.load(MyGameCanvas.context, R.raw.wj_siwang, 0);

		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		soundPool.load(MyGameCanvas.context, R.raw.wj_quan, 0);
		soundPool.load(MyGameCanvas.context, R.raw.wj_jiao, 0);
		soundPool.load(MyGameCanvas.context, R.raw.wj_dazhao, 0);
		soundPool.load(MyGameCanvas.context, R.raw.wjwuqi1, 0);
		soundPool.load(MyGameCanvas.context, R.raw.wjwuqi2, 0);
		// Fills the shared Weapon arrays in place, giving every boomerang the first weapon bitmap.
		for (int i = 0; i < Weapon.bm.length; i++) {
			Weapon.bm[i] = new Boomerang(Menu_Help.hero_AtkWeap[0]);
		}
		for (int i = 0; i < Weapon.de6.length; i++) {
			Weapon.de6[i] = new DeadlyEffect6();
		}
	}

	/**
	 * In the air it clears every jump and attack flag, returns the sprite to x 0 on the ground and
	 * rereads hero_x and hero_y, because hit() has not run since the move. SnakeView.replace runs
	 * in either case.
	 */
	public void setReplce() {
		if (isJump) {
			isJumpPrepare = false;
			isFly = false;
			isActionEnding = false;
			isFistn = false;
			atkCount = 0;
			isARPG_Acion = false;
			ARPG_Acion = 4;
			group_ACTION = 4;
			isJump = false;

			ismove = 0;
			this.spMain.setPosition(0, this.map_Hit);
			invincibleCount = -1;
			isFail = false;
			this.spMain.setBitmap_move();
			this.spMain.recoverIndex();
			cs_Temp = 0;
			isARPG_Acion = false;
			is_UndoRunState = false;
			is_UndoAtkState = false;
			action_place = HOLDER;
			isHeight = false;
			this.setAtkAtion();
			hero_x = this.spMain.getX();
			hero_y = this.spMain.getY();
		}
		SnakeView.replace();
	}
}
