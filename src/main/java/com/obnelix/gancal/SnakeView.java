/*
 * Runs the in-level screen of a side-scrolling action game. It holds the hero and the map, draws
 * each frame according to a static play state, advances game logic each tick, and turns
 * multi-touch events into hero moves, attacks and choices in purchase dialogs. The constructor
 * builds the hero and map, lays out the button rectangles through init and fnInit, and reads
 * stored timing and unlock data. After that, draw and deal are called every frame and onDown is
 * called for every touch event. Most state is static and shared with other screens, so a flag
 * flipped anywhere changes which overlay is drawn and which touch branch runs.
 */
package com.obnelix.gancal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Message;
import android.view.MotionEvent;

import com.umeng.analytics.MobclickAgent;
import com.belbezo.shougame.action.Imp.HeroARPG;
import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.action.Imp.ShopBuy;
import com.belbezo.shougame.action.test.TestGame;
import com.belbezo.shougame.action.test.TimeData;
import com.belbezo.shougame.effect.AchievePrompt;
import com.belbezo.shougame.gamesave.GameData;
import com.belbezo.shougame.gamestate.FailGame;
import com.belbezo.shougame.gamestate.HelpPass;
import com.belbezo.shougame.gamestate.InfiniteEnd;
import com.belbezo.shougame.gamestate.Menu_Help;
import com.belbezo.shougame.gamestate.UnPlay;
import com.belbezo.shougame.gamestate.XuanGuan;
import com.belbezo.shougame.tools.PoolActivity;
import com.belbezo.shougame.tools.Statistics;
import com.belbezo.shougame.tools.Utils;

/**
 * Fields are mostly static so dialog, tutorial and state classes can read and flip them without
 * holding this object. The pressed-key highlight indices are cleared from outside through
 * replace().
 */
public class SnakeView {
	/**
	 * Minimum milliseconds between two automatic attacks in autoNormalAttact. At 80 ms, a held
	 * fist button fires at most 12 attacks per second (1000 / 80 = 12.5, and a partial interval
	 * never fires).
	 */
	public static final long NA_SLEEP_TIME = 80; // 自动攻击每次攻击间隔
	/**
	 * Values for playState. draw, deal and onDown each switch on them. deal has no ONDESTORY case,
	 * so nothing advances in that state.
	 */
	public static final byte ONPLAY = 0;
	public static final byte ONDESTORY = 2;
	public static final byte ONPAUSE = 3;
	public static final byte ONPASS = 4;
	public static final byte ONFAIL = 5;
	public static final byte OnEnding = 6;
	public static byte playState = ONPLAY;// 游戏状态
	/**
	 * isOnpass, isOnFail and isOnEnding are overlays shown while playState is still ONPLAY. draw
	 * paints them over the level, deal advances them, and onDown blocks hero controls while any of
	 * them is set.
	 */
	public static boolean isOnpass = false;// 过关
	public static boolean isOnFail = false;
	public static boolean isOnEnding = false;// 无尽模式结束
	/**
	 * While true, onDown passes only ACTION_UP to map.listenerTalk and returns false for every
	 * other action.
	 */
	public static boolean isONTALK = false;// 对话中
	/**
	 * Set true by the fist button and by autoNormalAttact, and set false by the weapon button.
	 */
	public static boolean isOnlyHandNow = false; // true是空手攻击
	/**
	 * Loaded from the "DATA_LAOTOOU" preference. While it is false and XuanGuan.Onpass is at least
	 * 3, runHelp draws the blinking button and a tap on it opens the unlock dialog.
	 */
	public static boolean isBuyCuiZi = false; // 是否解锁了。
	public static boolean isTempUseCuiZi = false;
	/**
	 * True from an ACTION_DOWN on rAtk[0] until any ACTION_UP or ACTION_POINTER_UP.
	 * autoNormalAttact polls it every drawn frame.
	 */
	public static boolean startNormalAttact = false; // 现在是否自动攻击
	/**
	 * Set when the unlock purchase message is sent from onDown, and cleared by the constructor.
	 */
	public static boolean isNeedResumeGame = false;
	/**
	 * Blink counter for the unlock button, advanced once per runHelp call. Values -20..0 draw the
	 * icon enlarged (21 frames), 1..19 draw it normally (19 frames), and 20 draws nothing and
	 * jumps back to -20. That makes one cycle 41 frames long.
	 */
	int chuiziCount;// 锤子
	public HeroARPG arpg; // 主角
	/**
	 * Drawn positions of the two direction buttons: index 0 moves left and index 1 moves right.
	 */
	public static RectF[] rhelp;// 操作区域
	/**
	 * Index 0 is the fist, 1 the switch, 2 the jump and 3 the weapon box. runHelp draws
	 * Menu_Help.oriBit[i + 2] at rAtk[i], and AtkAction hit-tests the same rectangles.
	 */
	public static RectF[] rAtk;// 攻击区域
	public static RectF rCuiZi_center = new RectF(); // 崔子按钮
	public Bitmap img_notice_huafei;// 充能花费提示
	public static Map map;
	/**
	 * Index into rhelp of the direction button drawn enlarged through virM, or -1 for none. UP (0)
	 * and DOWN (1) serve here as those indices, meaning the left and right buttons.
	 */
	private static byte virIndex = -1;// 方向键
	/**
	 * Index into rAtk of the button drawn enlarged through atkM, or -1 for none.
	 */
	private static byte atkIndex = -1; // 攻击键
	public static final byte UP = 0;
	public static final byte DOWN = 1;
	public static final byte LEFE = 2;
	public static final byte RIGHT = 3;
	/**
	 * Set only when AtkAction actually started a hero action. AtkAction_ clears the hero action
	 * only while this is true.
	 */
	private boolean isRight; // 攻击和方向不能同时
	/**
	 * Becomes true on a release. ACTION_MOVE calls runState only while it is false, and runState
	 * clears it whenever the touch lands on the pad.
	 */
	private boolean isvirtualBit; // 手指从虚拟按键移出来
	/**
	 * Gates arpg.deal() in deal(). A full release sets it false, so the hero stops advancing until
	 * the pad is pressed again.
	 */
	private boolean ismove = true; // 置出虚拟按键
	public static long lastNormalAttactTime = 0;// 上次自动攻击时间
	/**
	 * downCount and downAtk record which half of the screen the first finger landed on. Left gives
	 * 0/1 and right gives 1/0. Later pointer events use them to decide between moving and
	 * attacking, and runState reads the pointer at index downCount.
	 */
	private int downCount = 0; // 控制左右
	private int downAtk = 0;// 控制攻击
	/**
	 * Replaced by TimeData.readData in the constructor and written back on every ONPLAY tick.
	 */
	private TestGame testGame = new TestGame();
	private int screen_w, screen_h;
	int i = 0;
	/**
	 * virw is three quarters of the button width, so translating by centerX - virw centres an
	 * image scaled by 1.5. Example: with a width of 100, the scaled width is 150 and half of that
	 * is 75 = 100 * 3 / 4. The value comes from int arithmetic, so a width of 101 gives 75.
	 */
	float virw;
	int virh;
	/**
	 * Each matrix carries a 1.5 scale plus one translation. setScale discards any earlier
	 * translation, which is why every press calls setScale before postTranslate.
	 */
	private final Matrix virM, atkM, cCuiZiM;
	private RectF virtualPadRects[];// 虚拟摇杆
	Paint pSnake = new Paint();

	/**
	 * 
	 * @param c
	 *            上下文
	 */
	public SnakeView(Context c) {
		// The hero is created first because Map takes it as a constructor argument.
		arpg = new HeroARPG(c, Utils.getContentW800(8));
		map = new Map(c, arpg);
		// The screen size must be stored before init(), which places the pad from screen_h.
		screen_w = MyGameCanvas.SCREEN_WIDTH;
		screen_h = MyGameCanvas.SCREEN_HEIGHT;
		System.out.println(screen_w + ":" + screen_h);
		// init() also runs fnInit(), so rhelp, rAtk and rCuiZi_center exist before the first draw.
		// Menu_Help bitmaps must already be loaded because the sizes come from them.
		init(c);
		virM = new Matrix();
		atkM = new Matrix();
		cCuiZiM = new Matrix();
		virM.postScale(1.5f, 1.5f);
		atkM.postScale(1.5f, 1.5f);
		cCuiZiM.postScale(1.5f, 1.5f);
		// Overwrites the default TestGame created at the field declaration.
		testGame = TimeData.readData(c);
		// Only the value 1 counts as unlocked. Any other value, including a missing key read as 0,
		// is treated as locked and written back as an explicit 0.
		int buyCuiZiTag = GameViewActivity.settings.getInt(
				"DATA_LAOTOOU", 0);
		if (buyCuiZiTag == 1) {
			isBuyCuiZi = true;
		} else {
			isBuyCuiZi = false;
			GameViewActivity.settings
					.edit()
					.putInt("DATA_LAOTOOU", 0).commit();
		}
		// Loaded once per instance and drawn by drawChonegNengHuaFei beside the weapon box.
		img_notice_huafei = Utils.getTosdcardImage(MyGameCanvas.context,
				R.drawable.notice_huafei);
		isNeedResumeGame = false;
	}

	/**
	 * 重置按键状态
	 */
	public static void replace() {
		// Clears only the indices. The matrices keep their translation until the next press calls
		// setScale on them.
		virIndex = -1;
		atkIndex = -1;
	}

	/**
	 * 初始化图片 图片坐标
	 */
	public void fnInit() {
		// Positions are in 800×480 design units converted by Utils. Each rectangle takes its size
		// from the bitmap runHelp draws there, so the tap area matches the drawn image.
		float fistn_L = Utils.getContentW800(675); // f
		float fistn_T = Utils.getContentH480(366); // f
		float jump_L = Utils.getContentW800(600); // j
		float jump_T = Utils.getContentH480(297);// j
		float switch_L = Utils.getContentW800(694);// d
		float switch_T = Utils.getContentH480(258);// d
		float weaponKuang_L = Utils.getContentW800(560); // w
		float weaponKuang_T = Utils.getContentH480(385);// w
		// The order here must stay in step with runHelp's oriBit[i + 2] loop and with the index
		// checks in AtkAction.
		rAtk = new RectF[4];
		for (int i = 0; i < rAtk.length; i++) {
			rAtk[i] = new RectF();
		}
		rAtk[0].set(fistn_L, fistn_T, fistn_L + Menu_Help.oriBit[2].getWidth(),
				fistn_T + Menu_Help.oriBit[2].getHeight());
		rAtk[1].set(switch_L, switch_T, switch_L
				+ Menu_Help.oriBit[3].getWidth(), switch_T
				+ Menu_Help.oriBit[3].getHeight());
		rAtk[2].set(jump_L, jump_T, jump_L + Menu_Help.oriBit[4].getWidth(),
				jump_T + Menu_Help.oriBit[4].getHeight());
		rAtk[3].set(weaponKuang_L, weaponKuang_T, weaponKuang_L
				+ Menu_Help.oriBit[5].getWidth(), weaponKuang_T
				+ Menu_Help.oriBit[5].getHeight());
		float cuizi_L = Utils.getContentW800(350);
		float cuizi_T = Utils.getContentH480(387);
		rCuiZi_center.set(cuizi_L, cuizi_T, cuizi_L
				+ Menu_Help.cuizi_center.getWidth(), cuizi_T
				+ Menu_Help.cuizi_center.getHeight());
	}

	/**
	 * 初始化虚拟键盘
	 * 
	 * @param c
	 *            上下文
	 */
	public void init(Context c) {
		// virh actually holds the bitmap width, and h holds its height.
		virh = Menu_Help.oriBit[0].getWidth();
		int h = Menu_Help.oriBit[0].getHeight();
		virw = virh * 3 / 4;
		rhelp = new RectF[2];
		rhelp[0] = new RectF();
		rhelp[1] = new RectF();
		// Both drawn buttons sit Utils.PE20 above the screen bottom. The second one starts one
		// button width further right, plus the gap between getContentW(18) and getContentW(48).
		rhelp[0].set(Utils.getContentW(18), screen_h - Utils.PE20 - h,
				Utils.getContentW(18) + virh, screen_h - Utils.PE20);
		rhelp[1].set(Utils.getContentW(48) + virh, screen_h
				- Utils.PE20 - h, Utils.getContentW(48) + virh * 2,
				screen_h - Utils.PE20);
		// The touch areas are larger than the drawn buttons: 10 content units wider on each side,
		// reaching Utils.PE30 instead of PE20 above the bottom edge of the image, and reaching
		// PE10 from the screen bottom instead of PE20.
		virtualPadRects = new RectF[2];
		virtualPadRects[0] = new RectF();
		virtualPadRects[1] = new RectF();
		virtualPadRects[0].set(Utils.getContentW(8), screen_h - Utils.PE30 - h,
				Utils.getContentW(28) + virh, screen_h - Utils.PE10);
		virtualPadRects[1].set(Utils.getContentW(38) + virh, screen_h
				- Utils.PE30 - h, Utils.getContentW(58) + virh * 2,
				screen_h - Utils.PE10);
		fnInit();
	}

	/**
	 * 绘制
	 * 
	 * @param c
	 *            画布
	 */
	@SuppressLint("WrongCall")
	public void draw(Canvas c) {
		// Only ONPLAY draws the level. Every other state draws just its own screen.
		switch (playState) {
		case ONPLAY:
			// An open shop replaces the level, hero and buttons, but the overlays and dialogs
			// below are still painted over it.
			if (ShopBuy.isOk) { // 商店开着
				ShopBuy.draw(c);
			} else// 非商店
			{
				map.onDraw(c);
				drawHero(c);
				runHelp(c);
				drawUp(c);
				// Auto attack is driven from the draw pass, so its rate follows the frame rate,
				// limited by NA_SLEEP_TIME.
				autoNormalAttact();// 自动普通攻击
			}
			if (isOnpass) { // 主动过关
				UnPlay.drawOnpass(c);
			}
			if (isOnFail) { // 失败
				FailGame.drawFail(c);
			}
			if (isONTALK) {
				map.drawTalk(c);
				map.drawTalkText(c);

			}
			if (isOnEnding) { // 无尽之路结束吧
				InfiniteEnd.drawIn(c);
			}
			// The initial value is never shown, because drawing happens only inside a matching
			// case. Each case computes (grade + 1) × a per-weapon multiplier and shows the cost
			// only when that weapon's *U counter is 0 or less. Example: case 1 with weaponGra_CL =
			// 2 shows (2 + 1) * 200 = 600.
			int needChongNengMoney = 552;
			// Map.bring[Map.weapIndex] is the weapon id in the current slot. Ids outside 1..8 show
			// no cost.
			switch (Map.bring[Map.weapIndex]) {
			case 1: // 锤
				needChongNengMoney = (XuanGuan.data.weaponGra_CL + 1) * 200;
				if (XuanGuan.data.weaponGra_CLU <= 0) {
					drawChonegNengHuaFei(c, needChongNengMoney);
				}
				break;
			case 2: // 怒
				needChongNengMoney = (XuanGuan.data.weaponGra_NU + 1) * 300;
				if (XuanGuan.data.weaponGra_NUU <= 0) {
					drawChonegNengHuaFei(c, needChongNengMoney);
				}
				break;
			case 3: // 比
				needChongNengMoney = (XuanGuan.data.weaponGra_BI + 1) * 300;
				if (XuanGuan.data.weaponGra_BIU <= 0) {
					drawChonegNengHuaFei(c, needChongNengMoney);
				}
				break;
			case 4: // 冲
				needChongNengMoney = (XuanGuan.data.weaponGra_CR + 1) * 500;
				if (XuanGuan.data.weaponGra_CRU <= 0) {
					drawChonegNengHuaFei(c, needChongNengMoney);
				}
				break;
			case 5: // 怕
				needChongNengMoney = (XuanGuan.data.weaponGra_PA + 1) * 400;
				if (XuanGuan.data.weaponGra_PAU <= 0) {
					drawChonegNengHuaFei(c, needChongNengMoney);
				}
				break;

			case 6: // 飞
				needChongNengMoney = (XuanGuan.data.weaponGra_FI + 1) * 500;
				if (XuanGuan.data.weaponGra_FIU <= 0) {
					drawChonegNengHuaFei(c, needChongNengMoney);
				}
				break;
			case 7: // 冲
				needChongNengMoney = (XuanGuan.data.weaponGra_PU + 1) * 500;
				if (XuanGuan.data.weaponGra_PUU <= 0) {
					drawChonegNengHuaFei(c, needChongNengMoney);
				}
				break;
			case 8: // 崔
				needChongNengMoney = (XuanGuan.data.weaponGra_CUIZI + 1) * 800;
				if (XuanGuan.data.weaponGra_CUIZIU <= 0) {
					drawChonegNengHuaFei(c, needChongNengMoney);
				}
				break;
			}
			// On the first show, the gold box loads its image and sets its tap rectangles in
			// 854×480 units. onDown also resets those rectangles on every event, so taps work even
			// before this runs.
			if (ShopBuy.isShowMoneyKuang) { // 购买金币，与道具购买，金币用不完的提示框
				if (ShopBuy.img_shop_moneybuy == null) {
					ShopBuy.img_shop_moneybuy = Utils.getTosdcardImage(
							MyGameCanvas.context, R.drawable.shop_moneybuy);
					ShopBuy.rJinJiGift.set(Utils.getContentW854(197),
							Utils.getContentH480(136),
							Utils.getContentW854(401),
							Utils.getContentH480(249));
					ShopBuy.rWuQiGift.set(Utils.getContentW854(488),
							Utils.getContentH480(112),
							Utils.getContentW854(695),
							Utils.getContentH480(249));
					ShopBuy.r10000Gift.set(Utils.getContentW854(125),
							Utils.getContentH480(270),
							Utils.getContentW854(300),
							Utils.getContentH480(390));
					ShopBuy.r38888Gift.set(Utils.getContentW854(348),
							Utils.getContentH480(270),
							Utils.getContentW854(525),
							Utils.getContentH480(390));
					ShopBuy.r88888Gift.set(Utils.getContentW854(568),
							Utils.getContentH480(270),
							Utils.getContentW854(745),
							Utils.getContentH480(390));
					ShopBuy.rCloseBtn_shopMoney.set(Utils.getContentW854(715),
							Utils.getContentH480(429),
							Utils.getContentW854(845),
							Utils.getContentH480(475));
				}
				c.drawBitmap(ShopBuy.img_shop_moneybuy, Utils.m, null);
				if (ShopBuy.bitBuy == null) { // released when the shop closed
					// Only slot 10 is filled here. It is the digit strip passed to Utils.Brush.
					ShopBuy.bitBuy = new Bitmap[19];
					ShopBuy.bitBuy[10] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.shuzihong));
				}
				int gold = XuanGuan.data.gold;
				int points[] = Utils.getPoints(gold);
				int len = points.length - 1;
				// The loop runs from the last entry to the first, and (len - i) * x1 places
				// points[len] leftmost. Example: with 3 entries, points[2] goes at x, points[1] at
				// x + x1 and points[0] at x + 2 * x1.
				for (int i = len; i >= 0; i--) {
					float x = ShopBuy.shopMoney_common.x;
					Utils.Brush(c, null,
							(len - i) * ShopBuy.shopMoney_common.x1 + x,
							ShopBuy.shopMoney_common.y,
							ShopBuy.shopMoney_common.x1,
							ShopBuy.shopMoney_common.y1, 0, points[i],
							ShopBuy.bitBuy[10], 0);
				}
			}
			// The dialogs form an else-if chain, so at most one is drawn per frame, in this
			// priority order. The gold box above is drawn separately, so one of these can appear
			// on top of it.
			if (ShopBuy.isShowJingJiGift) { // 绿果子礼包
				if (ShopBuy.img_shop_jjlb == null) {
					ShopBuy.img_shop_jjlb = Utils.getTosdcardImage(
							MyGameCanvas.context, R.drawable.shop_jjlb);
					// These button rectangles are fixed pixels, unlike the scaled ones set for the
					// other dialogs.
					ShopBuy.rLeftBtn_kuang.set(257, 335, 353, 390);
					ShopBuy.rRightBtn_kuang.set(445, 335, 544, 390);
					ShopBuy.rCloseBtn_kuang.set(511, 14, 570, 58);
				}
				if (ShopBuy.img_shop_mask == null) {
					ShopBuy.img_shop_mask = Utils.getTosdcardImage(
							MyGameCanvas.context, R.drawable.shop_mask);
				}
				c.drawBitmap(ShopBuy.img_shop_mask, Utils.m, null);
				ShopBuy.imgPaint.setAntiAlias(true);
				ShopBuy.imgPaint.setDither(true);
				c.drawBitmap(ShopBuy.img_shop_jjlb, Utils.m, ShopBuy.imgPaint);
			} else if (ShopBuy.isShowWuQiGift) { // 兵器礼包
				if (ShopBuy.img_shop_wqlb == null) {
					ShopBuy.img_shop_wqlb = Utils.getTosdcardImage(
							MyGameCanvas.context, R.drawable.shop_wqlb);
					ShopBuy.rLeftBtn_kuang.set(257, 335, 353, 390);
					ShopBuy.rRightBtn_kuang.set(445, 335, 544, 390);
					ShopBuy.rCloseBtn_kuang.set(511, 14, 570, 58);
				}
				if (ShopBuy.img_shop_mask == null) {
					ShopBuy.img_shop_mask = Utils.getTosdcardImage(
							MyGameCanvas.context, R.drawable.shop_mask);
				}
				c.drawBitmap(ShopBuy.img_shop_mask, Utils.m, null);
				ShopBuy.imgPaint.setAntiAlias(true);
				ShopBuy.imgPaint.setDither(true);
				c.drawBitmap(ShopBuy.img_shop_wqlb, Utils.m, ShopBuy.imgPaint);
			} else if (ShopBuy.isShowJieSuoCuiZi) { // 解锁崔子
				if (ShopBuy.img_shop_unlockcuizi == null) {
					ShopBuy.img_shop_unlockcuizi = Utils.getTosdcardImage(
							MyGameCanvas.context, R.drawable.shop_unlockcuizi);
					ShopBuy.rLeftBtn_kuang.set(257, 335, 353, 390);
					ShopBuy.rRightBtn_kuang.set(445, 335, 544, 390);
					ShopBuy.rCloseBtn_kuang.set(511, 14, 570, 58);
					ShopBuy.rYjmjLeftBtn_kuang.set(Utils.getContentW854(260), Utils.getContentH480(375),
							Utils.getContentW854(395), Utils.getContentH480(425));
					ShopBuy.rYjmjRightBtn_kuang.set(Utils.getContentW854(460), Utils.getContentH480(375),
							Utils.getContentW854(590), Utils.getContentH480(425));
					if (ShopBuy.img_shop_mask == null) {
						ShopBuy.img_shop_mask = Utils.getTosdcardImage(
								MyGameCanvas.context, R.drawable.shop_mask);
					}
				}
				c.drawBitmap(ShopBuy.img_shop_mask, Utils.m, null);
				ShopBuy.imgPaint.setAntiAlias(true);
				ShopBuy.imgPaint.setDither(true);
				c.drawBitmap(ShopBuy.img_shop_unlockcuizi, Utils.m, ShopBuy.imgPaint);
			} else if (Map.isNeedShowGift) { // 系列礼物
				c.drawBitmap(ShopBuy.img_shop_mask, Utils.m, null);
				if (Map.ShowGiftStep == 0) {
					ShopBuy.imgPaint.setAntiAlias(true);
					ShopBuy.imgPaint.setDither(true);
					c.drawBitmap(ShopBuy.img_shop_continue_1, Utils.m, ShopBuy.imgPaint);
				} else if (Map.ShowGiftStep == 1) {
					ShopBuy.imgPaint.setAntiAlias(true);
					ShopBuy.imgPaint.setDither(true);
					c.drawBitmap(ShopBuy.img_shop_continue_2, Utils.m, ShopBuy.imgPaint);
				} else if (Map.ShowGiftStep == 2) {
					ShopBuy.imgPaint.setAntiAlias(true);
					ShopBuy.imgPaint.setDither(true);
					c.drawBitmap(ShopBuy.img_shop_jjlb, Utils.m, ShopBuy.imgPaint);
				} else if (Map.ShowGiftStep == 3) {
					if (ShopBuy.img_shop_moneybuy == null) {
						ShopBuy.img_shop_moneybuy = Utils.getTosdcardImage(
								MyGameCanvas.context, R.drawable.shop_moneybuy);
						ShopBuy.rJinJiGift.set(Utils.getContentW854(197),
								Utils.getContentH480(136),
								Utils.getContentW854(401),
								Utils.getContentH480(249));
						ShopBuy.rWuQiGift.set(Utils.getContentW854(488),
								Utils.getContentH480(112),
								Utils.getContentW854(695),
								Utils.getContentH480(249));
						ShopBuy.r10000Gift.set(Utils.getContentW854(125),
								Utils.getContentH480(270),
								Utils.getContentW854(300),
								Utils.getContentH480(390));
						ShopBuy.r38888Gift.set(Utils.getContentW854(348),
								Utils.getContentH480(270),
								Utils.getContentW854(525),
								Utils.getContentH480(390));
						ShopBuy.r88888Gift.set(Utils.getContentW854(568),
								Utils.getContentH480(270),
								Utils.getContentW854(745),
								Utils.getContentH480(390));
					}
					c.drawBitmap(ShopBuy.img_shop_moneybuy, Utils.m, null);
					int gold = XuanGuan.data.gold;
					int points[] = Utils.getPoints(gold);
					int len = points.length - 1;
					for (int i = len; i >= 0; i--) {
						float x = ShopBuy.shopMoney_common.x;
						Utils.Brush(c, null,
								(len - i) * ShopBuy.shopMoney_common.x1 + x,
								ShopBuy.shopMoney_common.y,
								ShopBuy.shopMoney_common.x1,
								ShopBuy.shopMoney_common.y1, 0, points[i],
								ShopBuy.bitBuy[10], 0);
					}
				}
			} else if (HeroARPG.isShowChongNeng) { // 宠能提示不在提示框
				if (ShopBuy.img_notice_never == null) {
					ShopBuy.img_notice_never = Utils.getTosdcardImage(
							MyGameCanvas.context, R.drawable.notice_never);
				}
				ShopBuy.rYjmjLeftBtn_kuang.set(
						Utils.getContentW854(260),
						Utils.getContentH480(375),
						Utils.getContentW854(395),
						Utils.getContentH480(425));
				ShopBuy.rYjmjRightBtn_kuang.set(
						Utils.getContentW854(460),
						Utils.getContentH480(375),
						Utils.getContentW854(590),
						Utils.getContentH480(425));
				if (ShopBuy.img_shop_mask == null) {
					ShopBuy.img_shop_mask = Utils.getTosdcardImage(
							MyGameCanvas.context, R.drawable.shop_mask);
				}
				switch (HeroARPG.chongNengWeaponIndex) { // 判断需要魔宠多少现金
				case 1: // 锤
					needChongNengMoney = (XuanGuan.data.weaponGra_CL + 1) * 200;
					break;
				case 2: // 怒
					needChongNengMoney = (XuanGuan.data.weaponGra_NU + 1) * 300;
					break;
				case 3: // 比
					needChongNengMoney = (XuanGuan.data.weaponGra_BI + 1) * 300;
					break;
				case 4: // 冲
					needChongNengMoney = (XuanGuan.data.weaponGra_CR + 1) * 500;
					break;
				case 5: // 怕
					needChongNengMoney = (XuanGuan.data.weaponGra_PA + 1) * 400;
					break;
				case 6: // 飞
					needChongNengMoney = (XuanGuan.data.weaponGra_FI + 1) * 500;
					break;
				case 7: // 冲
					needChongNengMoney = (XuanGuan.data.weaponGra_PU + 1) * 500;
					break;
				case 8:
					needChongNengMoney = (XuanGuan.data.weaponGra_CUIZI + 1) * 800;// 崔
					break;
				}

				c.drawBitmap(ShopBuy.img_shop_mask, Utils.m, null);
				c.drawBitmap(ShopBuy.img_notice_never, 253, 109, null);
				int points[] = Utils.getPoints(needChongNengMoney);
				int len = points.length - 1;
				if (ShopBuy.bitBuy == null) {
					ShopBuy.bitBuy = new Bitmap[19];
				}
				if (ShopBuy.bitBuy[10] == null) {
					ShopBuy.bitBuy[10] = Utils.scaleToFitXYRatio(Utils
							.getTosdcardImage(MyGameCanvas.context,
									R.drawable.shuzihong));
				}
				// Digits start at the fixed pixel position x 415, y 135, spaced by
				// shopMoney_common.x1.
				for (int i = len; i >= 0; i--) {
					float x = 415;
					Utils.Brush(c, null, (len - i)
							* ShopBuy.shopMoney_common.x1 + x, 135,
							ShopBuy.shopMoney_common.x1,
							ShopBuy.shopMoney_common.y1, 0, points[i],
							ShopBuy.bitBuy[10], 0);
				}
				// The check mark mirrors HeroARPG.isNeverNoticeChongNeng, which onDown toggles
				// with taps inside x 295..560, y 225..287.
				if (HeroARPG.isNeverNoticeChongNeng) {
					c.drawBitmap(HeroARPG.notice_gou, 502, 224, null);
				}
			} else if (ShopBuy.isShowFuhuo) { // 复活提示框
				if (ShopBuy.img_shop_relive == null) {
					ShopBuy.img_shop_relive = Utils.getTosdcardImage(
							MyGameCanvas.context, R.drawable.shop_relive);
					ShopBuy.rYjmjLeftBtn_kuang.set(
							Utils.getContentW854(260),
							Utils.getContentH480(375),
							Utils.getContentW854(395),
							Utils.getContentH480(425));
					ShopBuy.rYjmjRightBtn_kuang.set(Utils.getContentW854(460),
							Utils.getContentH480(375),
							Utils.getContentW854(590),
							Utils.getContentH480(425));
					if (ShopBuy.img_shop_mask == null) {
						ShopBuy.img_shop_mask = Utils.getTosdcardImage(
								MyGameCanvas.context, R.drawable.shop_mask);
					}
				}
				c.drawBitmap(ShopBuy.img_shop_mask, Utils.m, null);
				ShopBuy.imgPaint.setAntiAlias(true);
				ShopBuy.imgPaint.setDither(true);
				c.drawBitmap(ShopBuy.img_shop_relive, Utils.m, ShopBuy.imgPaint);
			}
			break;
		case ONDESTORY:
			UnPlay.drawDestory(c);
			break;
		case ONPAUSE:
			UnPlay.drawPause(c);
			break;
		// Clearing isOnpass here keeps the in-play overlay from also drawing if the state later
		// returns to ONPLAY. The ONFAIL case does the same with isOnFail.
		case ONPASS:
			isOnpass = false;
			UnPlay.drawOnpass(c);
			break;
		case ONFAIL:
			isOnFail = false;
			FailGame.drawFail(c);
			break;
		case OnEnding:
			InfiniteEnd.drawIn(c);
			break;
		}
	}

	/**
	 * 绘制充能花费
	 * 
	 * @param c
	 *            画布
	 * @param needChongNengMoney
	 *            花费
	 */
	private void drawChonegNengHuaFei(Canvas c, int needChongNengMoney) {
		// Nothing is drawn while ShopBuy.isOnShopNow is set.
		if (!ShopBuy.isOnShopNow) {
			int points[] = Utils.getPoints(needChongNengMoney);
			int len = points.length - 1;
			if (ShopBuy.bitBuy == null) {
				ShopBuy.bitBuy = new Bitmap[19];
			}
			if (ShopBuy.bitBuy[10] == null) {
				ShopBuy.bitBuy[10] = Utils.scaleToFitXYRatio(Utils
						.getTosdcardImage(MyGameCanvas.context,
								R.drawable.shuzihong));
			}
			for (int i = len; i >= 0; i--) {
				// The digits start 110 px left of the weapon box and 5 px above its top.
				float x = rAtk[3].left - 110;
				Utils.Brush(c, null, (len - i) * ShopBuy.shopMoney_common.x1
						+ x, rAtk[3].top - 5,
						ShopBuy.shopMoney_common.x1,
						ShopBuy.shopMoney_common.y1, 0, points[i],
						ShopBuy.bitBuy[10], 0);
			}
			// The hint image's right edge ends 3 px before the left edge of the last digit (index
			// 0), and its top is 42 px above the weapon box.
			c.drawBitmap(img_notice_huafei,
					rAtk[3].left - 110 + len
							* ShopBuy.shopMoney_common.x1
							- img_notice_huafei.getWidth() - 3, rAtk[3].top
							- 42, null);
		}
	}

	/**
	 * 绘制UI
	 * 
	 * @param c
	 *            画布
	 */
	private void drawUp(Canvas c) {
		// The task banner is drawn only when Map.ONPASS equals 4 or 10.
		if (Map.ONPASS == 4
				|| Map.ONPASS == 10) {
			map.drawStartTask(c);
		}
	}

	/**
	 * 主角逻辑判断 地图逻辑判断
	 */
	public void deal() {
		switch (playState) {
		case ONPLAY: {
			// Saves the timing data on every ONPLAY tick, so storage is written once per frame of
			// play.
			putGameTime();
			if (arpg != null) {
				if (!arpg.isDie) {
					arpg.hit();
					arpg.actionEnding();
				}
			}
			// Small state changes run even when the hero is dead. Movement needs both a live hero
			// and ismove.
			arpg.dealSmallAction();// 模型状态改变
			// 操作置出才走这个推进
			if (ismove && !arpg.isDie) {
				arpg.deal();
			}
			map.deal();
			// These overlays advance while playState stays ONPLAY, alongside the map.
			if (isOnpass) {
				UnPlay.dealOnpass();
			}
			if (isOnFail) {
				FailGame.dealFail();
			}
			if (isOnEnding) {
				InfiniteEnd.dealIn();
			}
			break;
		}
		// A paused game advances nothing except the achievement prompt below.
		case ONPAUSE:
			break;
		case ONPASS:
			UnPlay.dealOnpass();
			break;
		case ONFAIL:
			FailGame.dealFail();
			break;
		case OnEnding:
			InfiniteEnd.dealIn();
			break;
		}
		// Runs after the switch in every state, including pause and ONDESTORY.
		AchievePrompt.dealAchieve();// 成就系统
	}

	/**
	 * 计时
	 */
	private void putGameTime() {
		TimeData.writeData(MyGameCanvas.context, testGame);
	}

	/**
	 * 绘制操作按钮 补给品
	 * 
	 * @param c
	 *            画布
	 */
	public void runHelp(Canvas c) {
		pSnake.setColor(Color.GREEN);
		int i;
		// 切屏时的摇杆
		for (i = 0; i < 2; i++) {
			if (i == virIndex) {
				c.drawBitmap(Menu_Help.oriBit[i], virM, null);
			} else {
				c.drawBitmap(Menu_Help.oriBit[i], rhelp[i].left,
						rhelp[i].top, null);
			}
		}
		// 攻击 转换 跳跃 枪
		for (i = 0; i < 4; i++) {
			if (i == atkIndex) {
				c.drawBitmap(Menu_Help.oriBit[i + 2], atkM, null);
			} else {
				c.drawBitmap(Menu_Help.oriBit[i + 2], rAtk[i].left,
						rAtk[i].top, null);
			}
		}
		// 补给品
		if (XuanGuan.Onpass >= 3 && !isBuyCuiZi) { // 崔
			if (chuiziCount > 0 && chuiziCount < 20) {
				c.drawBitmap(Menu_Help.cuizi_center, rCuiZi_center.left,
						rCuiZi_center.top, null);
				chuiziCount += 1;
			} else {
				if (chuiziCount >= 19) {
					chuiziCount = -20;
				} else {
					chuiziCount += 1;
					cCuiZiM.setScale(1.5f, 1.5f);
					cCuiZiM.postTranslate(rCuiZi_center.left - 18,
							rCuiZi_center.top - 18);
					c.drawBitmap(Menu_Help.cuizi_center, cCuiZiM, null);
				}
			}
		}
		// 操作小提示序列
		if (XuanGuan.data.helpPass == 0) {
			HelpPass.draw(c);
		}
	}

	/**
	 * 方向键
	 * 
	 * @param X
	 *            中心
	 * @param Y
	 *            中心
	 * @param L
	 *            左边
	 * @param U
	 *            顶边
	 * @param R
	 *            右边
	 * @param D
	 *            底边
	 * @param W
	 *            区域内部矩形
	 * @param offset
	 *            偏移
	 */
	public RectF[] getRectF(float X, float Y, float L, float U, float R,
			float D, int W, int offset) {
		// Returns the left, right, up and down arms and the centre square of side W around (X, Y).
		// Each arm reaches its bound, inset by offset. W / 2 is integer division. Example: X =
		// 100, W = 40, L = 0, R = 200 and offset 5 give a centre of 80..120, a left arm of 5..80
		// and a right arm of 120..195.
		RectF r[] = new RectF[5];
		for (int i = 0; i < r.length; i++) {
			r[i] = new RectF();
		}
		float a = X - W / 2;
		float b = Y - W / 2;
		float c = X + W / 2;
		float d = Y + W / 2;
		r[0].set(offset + L, b, a, d);// 左
		r[1].set(c, b, R - offset, d);// 右
		r[2].set(a, U + offset, c, b);// 上
		r[3].set(a, d, c, D - offset);// 下
		r[4].set(a, b, c, d);// 中
		return r;
	}

	/**
	 * 方向键
	 * 
	 * @param X
	 *            中心
	 * @param Y
	 *            中心
	 * @param W
	 *            区域宽度
	 * @param H
	 *            区域高度
	 * @param offset
	 *            偏移量
	 */
	public RectF[] getRectF(float X, float Y, float W, float H, int offset) {
		// Splits a W×H box centred on (X, Y) into a 3×3 grid and returns the up, left, right, down
		// and centre cells, in an index order that differs from the other overload.
		RectF r[] = new RectF[5];
		for (int i = 0; i < r.length; i++) {
			r[i] = new RectF();
		}
		float w = W / 3;
		float h = H / 3;
		float x = X - W / 2;
		float y = Y - H / 2;
		r[0].set(x + w, y, w * 2 + x, y + h);// 上
		r[1].set(x, y + h, x + w, h * 2 + y);// 左
		r[2].set(w * 2 + x, y + h, w * 3 + x, h * 2 + y);// 右
		r[3].set(x + w, h * 2 + y, w * 2 + x, h * 3 + y);// 下
		r[4].set(x + w, y + h, w * 2 + x, h * 2 + y);// 中
		return r;
	}

	/**
	 * 获取移动键位
	 * 
	 * @param X
	 *            坐标
	 * @param Y
	 *            坐标
	 * @param W
	 *            宽度
	 * @param H
	 *            高度
	 */
	public RectF[] getRectF(float X, float Y, float W, float H) {
		// Treats (X, Y) as the grid origin and W, H as one cell. It returns only the middle-row
		// left and right cells. Example: 0, 0, 10, 10 gives 0..10 × 10..20 and 20..30 × 10..20.
		RectF r[] = new RectF[2];
		for (int i = 0; i < r.length; i++) {
			r[i] = new RectF();
		}
		float w = W;
		float h = H;
		float x = X;
		float y = Y;
		r[0].set(x, y + h, x + w, h * 2 + y);// 左
		r[1].set(w * 2 + x, y + h, w * 3 + x, h * 2 + y);// 右
		return r;
	}

	/**
	 * 绘制主角
	 * 
	 * @param c
	 *            画布
	 */
	public void drawHero(Canvas c) {
		// Later calls paint over earlier ones, so this order sets the layering of the hero's
		// effects.
		arpg.hitDraw(c);
		arpg.showAtk(c);
		arpg.draw(c);
		arpg.drawBefore(c);
	}

	/**
	 * 按住攻击键时按间隔自动普通攻击
	 */
	public void autoNormalAttact() {
		// Example: after an attack at t = 1000 ms, a frame at 1070 does nothing and a frame at
		// 1080 fires. It sets downCount 0 and downAtk 1, the same values a first touch on the left
		// half sets.
		if (startNormalAttact
				&& System.currentTimeMillis() - lastNormalAttactTime >= NA_SLEEP_TIME) {
			downCount = 0;
			downAtk = 1;
			isOnlyHandNow = true;
			arpg.setIsARPG_Acion((byte) 1);
			lastNormalAttactTime = System.currentTimeMillis();
		}
	}

	/**
	 * Returns true when the event was consumed. It checks, in order: tutorial step 11, dialogue,
	 * non-ONPLAY states, then shop, dialogs and hero controls.
	 */
	public boolean onDown(MotionEvent e) {
		boolean isRuned = false;
		int action = e.getAction();
		// At tutorial step 11, every event is consumed, but only a lift is passed on to HelpPass.
		if (HelpPass.helpCount == 11) { // 操作提示
			if (action == MotionEvent.ACTION_UP) {
				HelpPass.downHelp(e.getX(), e.getY());
			}

			isRuned = true;
		} else if (isONTALK) { // 过关 内置对话
			if (action == MotionEvent.ACTION_UP) {
				map.listenerTalk();
				isRuned = true;
			}
		} else {
			// ONDESTORY and ONPAUSE always return here. For ONPASS, ONFAIL and OnEnding, any
			// action other than a lift leaves the switch and continues into the control handling
			// below.
			switch (playState) {
			case ONPLAY: // 游戏运行时
				break;
			case ONDESTORY: // 终止游戏
				if (action == MotionEvent.ACTION_UP) {
					UnPlay.listenDestory(e.getX(), e.getY());
					return true;
				}
				return false;
			case ONPAUSE: // 游戏暂停
				if (action == MotionEvent.ACTION_UP) {
					UnPlay.listenPause(e.getX(), e.getY());
					return true;
				}
				return false;
			case ONPASS:
				if (action == MotionEvent.ACTION_UP) {
					UnPlay.listenOnpass(e, e.getX(), e.getY());
					return true;
				}
				// -100, -100 lies outside every on-screen rectangle, so the listener sees the
				// event without a hit.
				UnPlay.listenOnpass(e, -100, -100);
				break;
			case ONFAIL:
				if (action == MotionEvent.ACTION_UP) {
					FailGame.listenOnFail(e.getX(), e.getY());
					return true;
				}
				break;
			case OnEnding:
				if (action == MotionEvent.ACTION_UP) {
					InfiniteEnd.listener(e.getX(), e.getY());
					return true;
				}
				break;
			}
			// Covers ONPLAY and the fall-through states above. A dead hero or any active in-play
			// overlay blocks all controls.
			if (!isOnpass && !isOnFail && !arpg.isDie
					&& !isOnEnding) // 非过关、失败、死亡、结束时才能操作
			{
				if (ShopBuy.isOk) { // 商店开着
					map.listen(e);
					isRuned = true;
				} else { // 没进入商店
					// Rectangles are reset before any hit test, so taps work even on dialogs whose
					// image has not been drawn yet.
					ShopBuy.rLeftBtn_kuang.set(257, 335, 353, 390);
					ShopBuy.rRightBtn_kuang.set(445, 335, 544, 390);
					ShopBuy.rCloseBtn_kuang.set(511, 14, 570, 58);
					ShopBuy.rJinJiGift.set(Utils.getContentW854(197),
							Utils.getContentH480(136),
							Utils.getContentW854(401),
							Utils.getContentH480(249));
					ShopBuy.rWuQiGift.set(Utils.getContentW854(488),
							Utils.getContentH480(112),
							Utils.getContentW854(695),
							Utils.getContentH480(249));
					ShopBuy.r10000Gift.set(Utils.getContentW854(125),
							Utils.getContentH480(270),
							Utils.getContentW854(300),
							Utils.getContentH480(390));
					ShopBuy.r38888Gift.set(Utils.getContentW854(348),
							Utils.getContentH480(270),
							Utils.getContentW854(525),
							Utils.getContentH480(390));
					ShopBuy.r88888Gift.set(Utils.getContentW854(568),
							Utils.getContentH480(270),
							Utils.getContentW854(745),
							Utils.getContentH480(390));
					ShopBuy.rCloseBtn_shopMoney.set(Utils
							.getContentW854(715),
							Utils.getContentH480(429), Utils
									.getContentW854(845), Utils
									.getContentH480(475));
					// Dialogs react only to ACTION_DOWN, and each branch sets isRuned even on a
					// miss so the tap never reaches the hero. Purchases are requested by posting a
					// Message to GameViewActivity.handler, and its arg1 selects the item.
					if (ShopBuy.isShowJingJiGift && action == MotionEvent.ACTION_DOWN) { // 提示框
																							// 金鸡礼包
						if (ShopBuy.rYjmjRightBtn_kuang.contains(e.getX(),
								e.getY())) {
							// 购买金鸡礼包
							Message m = new Message();
							m.arg1 = 6;
							GameViewActivity.handler.sendMessage(m);
							ShopBuy.isShowJingJiGift = false;

						}
						if (ShopBuy.rYjmjLeftBtn_kuang.contains(e.getX(),
								e.getY())) {
							// 否,打开金币购买
							ShopBuy.isShowJingJiGift = false;
							ShopBuy.isShowMoneyKuang = true;
						}
						isRuned = true;
					} else if (ShopBuy.isShowWuQiGift
							&& action == MotionEvent.ACTION_DOWN) { // 提示框
																	// 兵器礼包
						if (ShopBuy.rYjmjRightBtn_kuang.contains(e.getX(),
								e.getY())) {
							// 购买兵器礼包
							Message m = new Message();
							m.arg1 = 8;
							GameViewActivity.handler.sendMessage(m);
							ShopBuy.isShowWuQiGift = false;
						}
						if (ShopBuy.rYjmjLeftBtn_kuang.contains(e.getX(),
								e.getY())) {
							// 否,关闭俩框
							ShopBuy.isShowWuQiGift = false;
						}
						isRuned = true;
					} else if (ShopBuy.isShowMoneyKuang
							&& action == MotionEvent.ACTION_DOWN) { // 提示框 金币
						// The checks are independent ifs, so a tap inside two overlapping
						// rectangles triggers both.
						if (ShopBuy.rJinJiGift.contains(e.getX(), e.getY())) { // 推荐礼包
																				// 金鸡
							ShopBuy.isShowJingJiGift = true;
						}
						if (ShopBuy.rWuQiGift.contains(e.getX(), e.getY())) { // 推荐礼包
																				// 兵器
							ShopBuy.isShowWuQiGift = true;
						}
						if (ShopBuy.r10000Gift.contains(e.getX(), e.getY())) {// 10000点
							Message m = new Message();
							m.arg1 = 3;
							GameViewActivity.handler.sendMessage(m);
						}
						if (ShopBuy.r38888Gift.contains(e.getX(), e.getY())) {// 38888点
							Message m = new Message();
							m.arg1 = 4;
							GameViewActivity.handler.sendMessage(m);
						}
						if (ShopBuy.r88888Gift.contains(e.getX(), e.getY())) {// 88888点
							Message m = new Message();
							m.arg1 = 5;
							GameViewActivity.handler.sendMessage(m);
						}
						// Closing the gold box during the gift sequence also ends that sequence
						// and moves it on one step.
						if (ShopBuy.rCloseBtn_shopMoney.contains(e.getX(),
								e.getY())) {
							// 关闭提示框
							ShopBuy.isShowMoneyKuang = false;
							MyGameCanvas.ismove = true;
							if (Map.isNeedShowGift) {
								Map.isPassShowGift = true;
								Map.isNeedShowGift = false;
								Map.ShowGiftStep++;
							}
						}
						isRuned = true;
					} else if (Map.isNeedShowGift) {
						if (action == MotionEvent.ACTION_DOWN) {
							if (Map.ShowGiftStep == 0) {
								if (Map.rGiftContinue.contains(e.getX(),
										e.getY())) {
									Map.ShowGiftStep++;
								}
							} else if (Map.ShowGiftStep == 1) {
								if (Map.rGiftContinue.contains(e.getX(),
										e.getY())) {
									Map.ShowGiftStep++;
								}
							} else if (Map.ShowGiftStep == 2) {
								if (ShopBuy.rYjmjRightBtn_kuang.contains(
										e.getX(), e.getY())) {
									// 购买金鸡礼包
									Message m = new Message();
									m.arg1 = 6;
									GameViewActivity.handler.sendMessage(m);
								}
								if (ShopBuy.rYjmjLeftBtn_kuang.contains(
										e.getX(), e.getY())) {
									Map.ShowGiftStep++;
									ShopBuy.isShowMoneyKuang = true;
								}
							}
						}
						arpg.setAction_place(HeroARPG.HOLDER);
						arpg.setIsARPG_Acion((byte) -1);
						downCount = 0;
						downAtk = 0;
						arpg.setis_UndoAtkState(false);
						arpg.setis_UndoRunState(false);
						isRuned = true;
					} else if (ShopBuy.isShowFuhuo
							&& action == MotionEvent.ACTION_DOWN) {
						if (ShopBuy.rYjmjRightBtn_kuang.contains(e.getX(),
								e.getY())) {
							Message m = new Message();
							m.arg1 = 2;
							GameViewActivity.handler.sendMessage(m);
							ShopBuy.isShowFuhuo = false;
						}
						if (ShopBuy.rYjmjLeftBtn_kuang.contains(e.getX(),
								e.getY())) {
							MyGameCanvas.sv.arpg.isBuy = false;
							arpg.soundPool1.play(2, PoolActivity.effectVolume, PoolActivity.effectVolume, 0, 0, 1);

							arpg.isDie = true;
							arpg.dealFail();
							arpg.hero_x = 50000;
							arpg.HIT_R
									.set(-100, 0, -100, 0);
							MyGameCanvas.ismove = true;
							ShopBuy.isShowFuhuo = false;
						}
						isRuned = true;

					} else if (ShopBuy.isShowJieSuoCuiZi
							&& action == MotionEvent.ACTION_DOWN) {
						if (ShopBuy.rYjmjRightBtn_kuang.contains(e.getX(),
								e.getY())) {
							Message m = new Message();
							m.arg1 = 4;
							isNeedResumeGame = true;
							GameViewActivity.handler.sendMessage(m);
							ShopBuy.isShowJieSuoCuiZi = false;
						}
						if (ShopBuy.rYjmjLeftBtn_kuang.contains(e.getX(),
								e.getY())) {
							ShopBuy.isShowJieSuoCuiZi = false;
							ShopBuy.isShowMoneyKuang = true;
						}
						isRuned = true;
					} else {
						// The recharge prompt buttons use fixed pixel rectangles, set again on
						// every tap before they are tested.
						if (HeroARPG.isShowChongNeng
								&& action == MotionEvent.ACTION_DOWN) {
							if (e.getX() >= 295 && e.getX() <= 560
									&& e.getY() >= (225) && e.getY() <= (287)
									&& action == MotionEvent.ACTION_DOWN) {
								HeroARPG.isNeverNoticeChongNeng = !HeroARPG.isNeverNoticeChongNeng;
							}
							ShopBuy.rCNLeftBtn_kuang.set(270, 365, 400, 410);
							ShopBuy.rCNRightBtn_kuang.set(467, 365, 595, 410);

							if (ShopBuy.rCNRightBtn_kuang.contains(e.getX(),
									e.getY())) {
								int needChongNengMoney = 552;
								switch (HeroARPG.chongNengWeaponIndex) { // 判断需要魔宠多少现金
								case 1: // 锤
									needChongNengMoney = (XuanGuan.data.weaponGra_CL + 1) * 200;
									break;
								case 2: // 怒
									needChongNengMoney = (XuanGuan.data.weaponGra_NU + 1) * 300;
									break;
								case 3: // 比
									needChongNengMoney = (XuanGuan.data.weaponGra_BI + 1) * 300;
									break;
								case 4: // 冲
									needChongNengMoney = (XuanGuan.data.weaponGra_CR + 1) * 500;
									break;
								case 5: // 怕
									needChongNengMoney = (XuanGuan.data.weaponGra_PA + 1) * 400;
									break;
								case 6: // 飞
									needChongNengMoney = (XuanGuan.data.weaponGra_FI + 1) * 500;
									break;
								case 7: // 冲
									needChongNengMoney = (XuanGuan.data.weaponGra_PU + 1) * 500;
									break;
								case 8:
									needChongNengMoney = (XuanGuan.data.weaponGra_CUIZI + 1) * 800;// 崔
									break;
								}
								// When gold covers the cost, case 1 sets its counter to 10 and the
								// others set grade + 9 cast to byte, for example weaponGra_NU 3
								// gives 12. The code then records an analytics event, subtracts
								// the cost, saves the data and returns at once. When gold falls
								// short, the prompt closes and the golden-rooster pack is offered
								// instead.
								if (XuanGuan.data.gold >= needChongNengMoney) { // 满足
									switch (HeroARPG.chongNengWeaponIndex) {
									case 1: // 锤
										XuanGuan.data.weaponGra_CLU = 10;
										MobclickAgent
												.onEvent(
														GameViewActivity.tmpGameViewActivity,
														Integer.toString(Statistics.STA_MBCN));
										break;
									case 2: // 怒
										XuanGuan.data.weaponGra_NUU = (byte) (XuanGuan.data.weaponGra_NU + 9);
										MobclickAgent
												.onEvent(
														GameViewActivity.tmpGameViewActivity,
														Integer.toString(Statistics.STA_SJGCN));
										break;
									case 3: // 比
										XuanGuan.data.weaponGra_BIU = (byte) (XuanGuan.data.weaponGra_BI + 9);
										MobclickAgent
												.onEvent(
														GameViewActivity.tmpGameViewActivity,
														Integer.toString(Statistics.STA_FBCN));
										break;
									case 4: // 冲
										XuanGuan.data.weaponGra_CRU = (byte) (XuanGuan.data.weaponGra_CR + 9);
										MobclickAgent
												.onEvent(
														GameViewActivity.tmpGameViewActivity,
														Integer.toString(Statistics.STA_GGCN));
										break;
									case 5: // 怕
										XuanGuan.data.weaponGra_PAU = (byte) (XuanGuan.data.weaponGra_PA + 9);
										MobclickAgent
												.onEvent(
														GameViewActivity.tmpGameViewActivity,
														Integer.toString(Statistics.STA_PDGCN));
										break;
									case 6: // 飞
										XuanGuan.data.weaponGra_FIU = (byte) (XuanGuan.data.weaponGra_FI + 9);
										MobclickAgent
												.onEvent(
														GameViewActivity.tmpGameViewActivity,
														Integer.toString(Statistics.STA_QTCN));
										break;
									case 7: // 冲
										XuanGuan.data.weaponGra_PUU = (byte) (XuanGuan.data.weaponGra_PU + 9);
										MobclickAgent
												.onEvent(
														GameViewActivity.tmpGameViewActivity,
														Integer.toString(Statistics.STA_QTCN));
										break;
									case 8:
										XuanGuan.data.weaponGra_CUIZIU = (byte) (XuanGuan.data.weaponGra_CUIZI + 9);// 崔
										MobclickAgent
												.onEvent(
														GameViewActivity.tmpGameViewActivity,
														Integer.toString(Statistics.STA_DCZCN));
										break;
									}
									XuanGuan.data.gold -= needChongNengMoney;
									GameData.writeData(MyGameCanvas.context,
											XuanGuan.data);
									HeroARPG.isShowChongNeng = false;
									MyGameCanvas.ismove = true;
									HeroARPG.isJustChongNeng = true;
									HeroARPG.isActionEnding = false;
									return true;
								}
								// 弹出现金不足提示框
								HeroARPG.isShowChongNeng = false;
								ShopBuy.isShowJingJiGift = true; // 推荐金鸡礼包
							}
							// Declining closes the prompt, resumes updates and resets the hero to
							// idle.
							if (ShopBuy.rCNLeftBtn_kuang.contains(e.getX(),
									e.getY())) {
								// 关闭他
								HeroARPG.isShowChongNeng = false;
								MyGameCanvas.ismove = true;
								arpg.setAction_place(HeroARPG.HOLDER);
								arpg.setIsARPG_Acion((byte) -1);
								downCount = 0;
								downAtk = 0;
								arpg.setis_UndoAtkState(false);
								arpg.setis_UndoRunState(false);
							}
						}
						// The unlock button's tap area extends 10 px beyond its image on every
						// side. It reacts only to ACTION_DOWN while the recharge prompt is hidden,
						// and it stops game updates through MyGameCanvas.ismove.
						if (e.getX() >= rCuiZi_center.left - 10
								&& e.getX() <= rCuiZi_center.right + 10
								&& e.getY() >= rCuiZi_center.top - 10
								&& e.getY() <= rCuiZi_center.bottom + 10
								&& XuanGuan.Onpass >= 3 && !isBuyCuiZi
								&& !HeroARPG.isShowChongNeng
								&& action == MotionEvent.ACTION_DOWN) { // cuizi
							ShopBuy.isShowJieSuoCuiZi = true;
							MyGameCanvas.ismove = false;
							isRuned = true;
						} else {
							// Holding the fist button starts auto attack. The check below stops it
							// on any lift, even off the button, because the finger may have slid
							// away.
							if (rAtk[0].contains(e.getX(), e.getY())) {
								if (action == MotionEvent.ACTION_DOWN) {
									startNormalAttact = true;
								}
								if (action == MotionEvent.ACTION_UP
										|| action == MotionEvent.ACTION_POINTER_UP) {
									startNormalAttact = false;
								}
							}
							if (action == MotionEvent.ACTION_UP
									|| action == MotionEvent.ACTION_POINTER_UP) {
								startNormalAttact = false;
							}
							// The switch compares the unmasked getAction() value, so the
							// pointer-index bits take part. ACTION_POINTER_1_* match only pointer
							// index 0 and ACTION_POINTER_2_* only index 1, and other indexes are
							// ignored.
							switch (action) {
							case MotionEvent.ACTION_DOWN: {
								float x = e.getX();
								float y = e.getY();
								// The left half moves the hero, except the top-left 120×105
								// design-unit corner, which goes to AtkAction's corner action. The
								// right half attacks.
								if (x <= MyGameCanvas.SCREEN_WIDTH / 2) { // 屏幕左半侧是移动
									downCount = 0;
									downAtk = 1;
									if (x >= 0 && x <= Utils.getContentW800(120)
											&& y >= 0
											&& y <= Utils.getContentH480(105))
										AtkAction(e);
									else
										runState(e, true);
								} else if (x > MyGameCanvas.SCREEN_WIDTH / 2) {
									downCount = 1;
									downAtk = 0;
									AtkAction(e);
								}
							}
								break;
							case MotionEvent.ACTION_UP: // 第一位的触屏按键
								// At tutorial step 6, a lift jumps the tutorial to step 8 and
								// consumes the event before any release handling.
								if (HelpPass.helpCount == 6) { // 对话结点
									HelpPass.helpCount++;
									HelpPass.helpCount++;
									return true;
								}
								// A full release stops movement, resets the hero to idle, clears
								// both counters and shrinks any enlarged button.
								isvirtualBit = true;
								map.listen(e);
								isRight = false;
								ismove = false;
								arpg.setAction_place(HeroARPG.HOLDER);
								arpg.setIsARPG_Acion((byte) -1);
								downCount = 0;
								downAtk = 0;
								arpg.setis_UndoAtkState(false);
								arpg.setis_UndoRunState(false);

								if (virIndex != -1) {
									virM.setScale(1.5f, 1.5f);
									virIndex = -1;
								}
								if (atkIndex != -1) {
									atkM.setScale(1.5f, 1.5f);
									atkIndex = -1;
								}

								break;
							case MotionEvent.ACTION_MOVE: // 第一位的移动
								// Dragging drives the pad only until a release sets isvirtualBit.
								// A first touch on the right half never clears it, so drags from
								// there do not move the hero.
								if (!isvirtualBit)
									runState(e, false);
								break;
							case MotionEvent.ACTION_CANCEL:
								break;
							// These branches reuse the first finger's side: a left-side first
							// finger routes this pointer to runState, and a right-side first
							// finger routes it to AtkAction.
							case MotionEvent.ACTION_POINTER_1_DOWN: // 第二位按
								if (downCount == 0) {
									runState(e, false);
								} else if (downAtk == 0)
									AtkAction(e);
								break;
							case MotionEvent.ACTION_POINTER_1_UP: // 第二位起
								if (downCount == 0) {
									runState_(e);
								} else if (downAtk == 0)
									AtkAction_(e);
								break;
							case MotionEvent.ACTION_POINTER_2_DOWN: // 第三位按
								if (downCount == 1) {
									runState(e, true);
								} else if (downAtk == 1)
									AtkAction(e);

								break;
							case MotionEvent.ACTION_POINTER_2_UP: // 第三位起
								if (downCount == 1) {
									runState_(e);
								} else if (downAtk == 1)
									AtkAction_(e);
								break;
							}
							isRuned = true;
						}
					}
				}
			}
		}
		return isRuned;
	}

	/**
	 * @param e
	 *            屏幕触碰变化
	 * @param is
	 *            是否首次按下
	 */
	public boolean runState(MotionEvent e, boolean is) {
		// Returns true when the event counts as handled: while paused, swimming or dead, or when
		// the touch hits the pad. It reads the pointer at index downCount, so it reads the second
		// pointer when the first finger went down on the right half.
		boolean boo = false;
		if (MyGameCanvas.isPause) { // 暂停
			boo = true;
		} else if (HeroARPG.isSwim || arpg.isDie) { // 游泳或死亡
			boo = true;
		} else { // 走动与攻击同步操作

			float x = e.getX(downCount);
			float y = e.getY(downCount);
			if (virtualPadRects[0].contains(x, y)) { // 遥感
				// During the tutorial, HelpPass.touchHelp can block the move while the button
				// highlight still updates.
				if (HelpPass.touchHelp(1)) {
					arpg.move(LEFE, is);
					arpg.setAction(HeroARPG.ON_ACTION); // 向左
					ismove = true; // 走动操作
				}
				// 切屏时的摇杆
				if (virIndex != UP) {
					if (virIndex != -1) {
						virM.setScale(1.5f, 1.5f);
					}
					virIndex = UP;
					virM.postTranslate(rhelp[virIndex].centerX() - virw,
							rhelp[virIndex].centerY() - virw);
				}
				boo = true;
			} else if (virtualPadRects[1].contains(x, y)) { // 向右
				if (HelpPass.touchHelp(2)) {
					arpg.move(RIGHT, is);
					arpg.setAction(HeroARPG.ON_ACTION);
					ismove = true;
				}
				if (virIndex != DOWN) {
					// 切屏时的摇杆
					if (virIndex != -1) {
						virM.setScale(1.5f, 1.5f);
					}
					virIndex = DOWN;
					virM.postTranslate(rhelp[virIndex].centerX() - virw,
							rhelp[virIndex].centerY() - virw);
				}
				boo = true;
			}
			// Only a pad hit clears isvirtualBit, which lets later ACTION_MOVE events keep
			// steering.
			if (boo) {
				isvirtualBit = false;
				arpg.setis_UndoRunState(true);
			}
		}
		return boo;

	}

	/**
	 * 攻击
	 * 
	 * @param e
	 *            触屏事件
	 * @return 是否处理
	 */
	public boolean AtkAction(MotionEvent e) {
		boolean is;
		if (MyGameCanvas.isPause) { // 暂停不能操作
			is = true;
		} else if (HeroARPG.isSwim || arpg.isDie) { // 游泳或死了不能操作
			is = true;
		} else {
			is = false;
			// The finger that went down is read.
			int pointerIndex = e.getActionIndex();
			float x = e.getX(pointerIndex);
			float y = e.getY(pointerIndex);
			// The fist button starts action 1, the jump button action 2 and the weapon box action
			// 5. Each is gated by a tutorial step check. The switch button is only highlighted
			// here.
			if (rAtk[0].contains(x, y)) { // f 攻击方式
				// Because of ||, touchHelp(5) is only called when touchHelp(7) returns false.
				if (HelpPass.touchHelp(7)
						|| HelpPass.touchHelp(5)) {
					is = true;
					isOnlyHandNow = true;
					arpg.setIsARPG_Acion((byte) 1);
				}
				atkIndex = 0;
				atkM.setScale(1.5f, 1.5f);
				atkM.postTranslate(rAtk[atkIndex].centerX() - virw,
						rAtk[atkIndex].centerY() - virw);
			} else if (rAtk[1].contains(x, y)) { // d 改变
				atkIndex = 1;
				atkM.setScale(1.5f, 1.5f);
				atkM.postTranslate(rAtk[atkIndex].centerX() - virw,
						rAtk[atkIndex].centerY() - virw);
			} else if (rAtk[2].contains(x, y)) { // j 跳
				if (HelpPass.touchHelp(3)) {
					is = true;
					arpg.setIsARPG_Acion((byte) 2);
				}
				atkIndex = 2;
				atkM.setScale(1.5f, 1.5f);
				atkM.postTranslate(rAtk[atkIndex].centerX() - virw,
						rAtk[atkIndex].centerY() - virw);
			} else if (rAtk[3].contains(x, y)) { // w 武器
				if (HelpPass.touchHelp(7)
						|| HelpPass.touchHelp(5)) {
					is = true;
					isOnlyHandNow = false;
					arpg.setIsARPG_Acion((byte) 5);
				}
				atkIndex = 3;
				atkM.setScale(1.5f, 1.5f);
				atkM.postTranslate(rAtk[atkIndex].centerX() - virw,
						rAtk[atkIndex].centerY() - virw);
				// Pressing the weapon box clears the just-recharged flag set by a successful
				// purchase in onDown.
				HeroARPG.isJustChongNeng = false;
			} else if (x >= 0 && x <= Utils.getContentW800(120) && y >= 0
					&& y <= Utils.getContentH480(105)
					&& HelpPass.touchHelp(8)) { // 点左上角
				arpg.setIsARPG_Acion((byte) 0);
				is = true;
			}
			// isRight is set only when an action started, so AtkAction_ later undoes only real
			// actions.
			if (is) {
				isRight = is;
				arpg.setis_UndoAtkState(true);
			}
		}
		return is;
	}

	/**
	 * @param e
	 *            触屏键位停止变小
	 * @return 是否继续
	 */
	public boolean runState_(MotionEvent e) {

		// Returns true and leaves all state untouched while paused, swimming or dead. Otherwise it
		// returns false.
		if (MyGameCanvas.isPause || HeroARPG.isSwim
				|| arpg.isDie) { // 暂停 游泳 死亡
			return true;
		}
		// Stops movement and sets isvirtualBit so later drags are ignored until the pad is pressed
		// again.
		if (virIndex != -1) {
			virM.setScale(1.5f, 1.5f);
			virIndex = -1;
		}
		ismove = false;
		arpg.setAction_place(HeroARPG.HOLDER);
		isvirtualBit = true;

		arpg.setis_UndoRunState(false);
		return false;
	}

	/**
	 * 松开攻击、武器、跳等按键
	 * @param e
	 */
	public void AtkAction_(MotionEvent e) {
		if (MyGameCanvas.isPause || HeroARPG.isSwim
				|| arpg.isDie) { // 暂停 游泳 死亡
			return;
		}
		// Returns the hero to no action only if the press actually started one. The highlight is
		// cleared either way.
		if (isRight) {
			arpg.setIsARPG_Acion((byte) -1);
			arpg.setis_UndoAtkState(false);
			isRight = false;
		}
		if (atkIndex != -1) {
			atkM.setScale(1.5f, 1.5f);
			atkIndex = -1;
		}
	}

	/**
	 * Lets other code switch arpg.deal() on or off in deal().
	 */
	public void setmove(boolean ismove) {
		this.ismove = ismove;
	}

	/**
	 * 退出游戏，并清空
	 */
	public void exitGame() {
		// Only the hero reference is dropped. The map and every static flag keep their values.
		arpg = null;

	}
}
