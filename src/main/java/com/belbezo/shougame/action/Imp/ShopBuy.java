/*
 * Runs the game's shop screen from static state. dialog shows a progress dialog and starts
 * loadingBit, which loads the bitmaps on its own thread, builds every hit rect once through
 * setRectInit and then sets isOk so that draw starts painting. buyType chooses the page that draw
 * paints and the branch that listen follows: -1 for the main page, 0 to 3 for the four hero
 * upgrades, and weaponBuyType for the weapon page. A purchase takes gold from XuanGuan.data,
 * raises a level and pushes it to HeroData or Weapon; replace clears the press flags after each
 * release. Leaving through a back rect clears isOk, saves XuanGuan.data unless Map.isInfinite, and
 * calls releaseContent, whose final isRelease lets the next loadingBit go ahead.
 */
package com.belbezo.shougame.action.Imp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Message;
import android.view.MotionEvent;

import com.obnelix.gancal.GameViewActivity;
import com.obnelix.gancal.MyGameCanvas;
import com.obnelix.gancal.R;
import com.umeng.analytics.MobclickAgent;
import com.belbezo.shougame.gamesave.GameData;
import com.belbezo.shougame.gamesave.HeroData;
import com.belbezo.shougame.gamestate.XuanGuan;
import com.belbezo.shougame.tools.PointFs;
import com.belbezo.shougame.tools.PoolActivity;
import com.belbezo.shougame.tools.Statistics;
import com.belbezo.shougame.tools.Utils;

import java.util.HashMap;

/**
 * Everything is static, so one shop state carries over between visits. The arrays bitBuy,
 * bitPrompt and bitEf are only usable between a finished loadingBit and releaseContent, and isOk
 * tells draw and listen whether they are ready.
 */
public class ShopBuy {
	/**
	 * Horizontal step between level pips, set once from the width of bitBuy[9]. Pips are drawn at
	 * buyGrade.left + (1 + GRADEUP) * i, so with a 12-pixel pip the fourth one (i = 3) starts 39
	 * pixels to the right of buyGrade.left.
	 */
	private static float GRADEUP ;//每升一级点要往右移动的位置
	//存储图片的数组
	public static Bitmap[] bitBuy;//采购界面的图片
	/**
	 * Slot 0 is the tap effect that drawEfMx fades out, and slot 1 is the highlight that
	 * drawBuyPromp stretches over the selected weapon. Slots 2 and 3 are the two buttons that
	 * drawBuyOn shows once a weapon's grade is full.
	 */
	private static Bitmap[] bitEf;//使用武器后的特效
	/**
	 * drawBuyOkIndex draws indices 0 to 5 as the purchase prompts for six of the weapons.
	 */
	private static Bitmap[] bitPrompt;//购买提示图片
	private static byte bringCount;
	//背景矩阵
	private static boolean isOnLoading;//是否已初始化区域
	private static Matrix maBack;//主背后景
	//矩形区域
	private static final RectF rBack_common = new RectF();//背景矩形
	private static final RectF rBack_weapon = new RectF();//背景矩形	
	private static final RectF pomRect = new RectF();//泡芙背景区域
	private static final RectF rXml = new RectF();//血瓶背景区域
	private static final RectF atkRect = new RectF();//攻击背景区域
	private static final RectF qxjRect = new RectF();//气血剂背景区域
	private static final RectF rMoney = new RectF();//价格区域钱袋子
	private static final RectF rCommonToWeapon = new RectF();//普通获得到武器商店
	private static final RectF rWeaponToCommon =new RectF();//武器商店到普通
	private static final RectF wunRect = new RectF();//武器(背)
	private static final Matrix wunMatrix = new Matrix(Utils.m);//武器(背)
	private static final RectF backKXRect = new RectF();//返回区域
	private static final RectF rBackWun = new RectF();//返回到武器库区域
	/**
	 * The four property constants are also the indices used in isDownProp and isButProp: 0 pom, 1
	 * blood, 2 attack, 3 potion.
	 */
	private static final byte pomBuyType = 0;//泡芙购买类型
	private static final byte xmlBuyType = 1;//血量购买类型
	private static final byte atkBuyType = 2;//攻击力
	private static final byte qxjBuyType = 3;//气血剂购买类型
	public static final byte weaponBuyType = 4;//武器升级类型
	/**
	 * -1 is the main page. draw switches on this value and listen picks its branch from it, so a
	 * new page needs a case in both places.
	 */
	public static byte buyType = -1;//当前购买类型,-1为未选
	/**
	 * Advanced by drawBuy on every frame through 0, 1, 2, 3 and back to 0.
	 */
	private static byte countBuy;//购买按钮动画计数
	private static final RectF rectBaseBuy = new RectF();//购买按钮区域
	private static final RectF buyGrade = new RectF();//"级"购买级数
	private static final RectF weapUpda = new RectF();//武器购买级数
	/**
	 * Layout anchors for the number strips. x and y place the gold digits and x1, y1 are the cell
	 * size of bitBuy[10]. x2 is the price's left edge and x3, y3 the cell size of bitBuy[11]. y4
	 * is the price row used on the blood page.
	 */
	public static final PointFs shopMoney_common = new PointFs();//定点图片(价格)坐标   //普通界面
	private static final PointFs shopMoney_weapon = new PointFs();//定点图片(价格)坐标   //武器界面
	/**
	 * x5 and y5 offset the use-count marker and its digits from the top-left of each WEAP rect.
	 */
	private static final PointFs weapShop = new PointFs();//定点图片(武器商店)坐标
	/**
	 * x and y are the cell size of the use-count strip bitBuy[17]. x1 is the left edge of the
	 * sliding purchase prompt.
	 */
	private static final PointFs weapTemp = new PointFs();//使用次数数字坐标
	/**
	 * Slot order used by bringWeap, drawBuyOn and dealBuyWeap: 0 BITTER, 1 NUNCHAKUS, 2 CRUTCH, 3
	 * FISTS, 4 CLUB, 5 PAN, 6 CUIZI. The rects are created in setRectInit and are null before the
	 * first load.
	 */
	private static final RectF[] WEAP = new RectF[7];//武器位置区域
	private static final RectF[] WEAPBUY = new RectF[7];//武器购买按钮区域
	//点取数组
	private static final boolean[] isBring = new boolean[7];//带了那种武器
	/**
	 * Set back to -1 on every load and when leaving a property page; listen prints it on release.
	 */
	private static byte onBack = -1;//最后点击后退区域
	/**
	 * Set on press by listenerDown when the next level is affordable, which hides that weapon's
	 * normal buy button in drawBuyOn. replace clears it on release.
	 */
	private static boolean[] isDown = new boolean[7];//武器购买按钮按下状态
	/**
	 * Allows one level per weapon per tap: dealBuyWeap sets the flag and listener calls replace
	 * right after it on the same release.
	 */
	private static boolean[] isBuy = new boolean[7];//武器本次是否已购买
	/**
	 * Same one-purchase-per-tap rule for the four hero upgrades, indexed by the property buy
	 * types. The replace call at the end of listen resets it.
	 */
	private static boolean[] isButProp = new boolean[4];//属性本次是否已购买
	/**
	 * Set on press by downProp. The property pages hide the buy button while it is set.
	 */
	private static boolean[] isDownProp = new boolean[4];//按下加级按钮
	private static int coin_index;
	private static int count_c;
	/**
	 * Cleared by dialog and by both back rects, and set last in loadingBit. While it is false,
	 * draw paints nothing and the main-page branch of listen is skipped.
	 */
	public static boolean isOk = false;//能否画出商店的判断值(要绘制完全之后)
	/**
	 * Written by the releaseContent thread and spun on by the loader thread, hence volatile. It
	 * starts true so that the first load does not wait. loadingBit clears it once new bitmaps are
	 * in place.
	 */
	private static volatile boolean isRelease = true;//图片是否已释放
	//礼包区域设置
	public static final RectF rJinJiGift = new RectF();
	public static final RectF rWuQiGift = new RectF();
	public static final RectF r10000Gift = new RectF();
	public static final RectF r38888Gift = new RectF();
	public static final RectF r88888Gift = new RectF();
	public static final RectF rCloseGift = new RectF();
	public static final RectF rCloseBtn_shopMoney = new RectF();
	/**
	 * Tapping the main-page gift button opens the gold purchase window. The weapon-page rect
	 * swallows taps.
	 */
	private static final RectF rGiftPackage_common = new RectF();//礼包按钮 普通
	private static final RectF rGiftPackage_weapon = new RectF();//礼包按钮 武器
	/**
	 * draw and listen check the overlays in the same order: YiJianManJi first, then JingJiGift,
	 * then WuQiGift, and finally the money window. Only the first one set is painted over the mask
	 * and receives taps.
	 */
	public static boolean isShowXinShouGift = false;//显示 新手 礼包
	public static boolean isShowJingJiGift = false;//显示 竞技场 礼包
	public static boolean isShowWuQiGift = false;//显示 武器 限时 礼包
	public static boolean isShowFuhuo = false;//显示 复活 窗口
	public static boolean isShowJieSuoCuiZi = false;//显示 解锁 锤子 窗口
	public static boolean isShowMoneyKuang = false;//显示 金币购买 窗口
	public static boolean isShowYiJianManJi = false;//显示 一键满级 窗口
	/**
	 * Updated on every frame by drawBuyPromp to match promptIndex.
	 */
	static String nowSelectWeaponName = "拳套";
	/**
	 * Except img_notice_never, these are loaded once in setRectInit. releaseContent does not
	 * recycle them, so they stay loaded across shop visits.
	 */
	public static Bitmap img_shop_moneybuy = null;
	public static Bitmap img_shop_jjlb = null;
	public static Bitmap img_shop_relive = null;
	public static Bitmap img_shop_unlockcuizi = null;
	public static Bitmap img_shop_yjmj = null;
	public static Bitmap img_shop_continue_1 = null;
	public static Bitmap img_shop_continue_2 = null;
	public static Bitmap img_shop_mask = null;
	public static Bitmap img_shop_wqlb = null;
	public static Bitmap img_notice_never = null;
	public static final  RectF rLeftBtn_kuang = new RectF();
	public static final  RectF rRightBtn_kuang = new RectF();
	public static final  RectF rCloseBtn_kuang = new RectF();
	/**
	 * These two rects act as the confirm (right) and cancel (left) buttons for all three overlay
	 * windows in listen.
	 */
	public static final  RectF rYjmjLeftBtn_kuang = new RectF();
	public static final  RectF rYjmjRightBtn_kuang = new RectF();
	public static final  RectF rCNLeftBtn_kuang = new RectF();
	public static final  RectF rCNRightBtn_kuang = new RectF();
	private static final RectF rYiJianManJi = new RectF();
	public static PointFs kuangPos = new PointFs();
	public static PointFs giftKuangPos = new PointFs();
	public static Paint strPaint = new Paint(); // 设置画笔
	public static boolean isBuySomeThing = false;
	/**
	 * Set by dialog and cleared by either back rect when the shop closes.
	 */
	public static boolean isOnShopNow = false;
	public static Paint imgPaint = new Paint(); // 设置画笔
	private static Matrix wMatrix = new Matrix();
	/**
	 * isMove and move_x drive the back-and-forth slide in upDateMove, with move_x kept between 0
	 * and 20.
	 */
	private static boolean isMove;//提示移动
	private static int move_x;//移动
	//点击武器特效
	private static final Paint efPaint = new Paint();//画笔
	/**
	 * Opacity of the tap effect: 255 on a restart, then 5 less per frame until it reaches 0.
	 */
	private static int alpha = 255;//透明度
	private static Matrix efMatrix = new Matrix();//矩阵
	//层级
	public static byte promptIndex = Weapon.FISTS;//当前选中的武器(默认拳套)
	/**
	 * 0 shows the selection highlight. A weapon code shows that weapon's purchase prompt until
	 * upDateMove resets it.
	 */
	private static byte buyOkIndex;//成功购买完的武器提示字样
	/**
	 * Frames since setbuyOkIndex; above 40, upDateMove returns buyOkIndex to 0.
	 */
	private static byte promptTime;//缓冲时间
	//进度条
	private static ProgressDialog mypDialog;//进度条

	//价格泡芙
	private static final int[] POMM = new int[]{200,700,1200,1700,2300,2800,3500,4200,5000,6500};
	//价格血瓶
	private static final int[] XMLM = new int[]{100,300,500,800,1300,1800,2300,2800,3800,4800};
	//攻击力
	private static final int[] ATKM = new int[]{300,900,1500,2100,2700,3200,4500,5000,5500,6000};
	//气血剂
	private static final int[] QXJM = new int[]{500,1500,2500,3500,4500,6000,7000,8000,9000,10000};
	//武器升级价格
	private static final int[] XDLM = new int[]{1000,3000,5000,10000,20000,30000};
	//飞镖
	private static final int[] FBM = new int[]{1000,1100,1300,1500,1800,3000,3200,3500,4000,12000};
	//双节棍
	private static final int[] SJGM = new int[]{500,800,1500,2200,3000,3800,4800,5800,7000,15000};
	//钢管
	private static final int[] GGM = new int[]{400,1200,1500,1900,2400,3000,3700,4500,5100,12000};
	//拳套
	private static final int[] QTM = new int[]{1000,1500,2000,2500,3000,4000,5000,6000,8000,18000};
	//木棒
	private static final int[] MGM = new int[]{500,600,700,800,900,1000,1200,1400,2000,5000};
	//平底锅
	private static final int[] PDGM = new int[]{600,1000,1500,2000,3000,4000,5000,8000,10000,20000};
	//大锤子
	private static final int[] CUIZIM = new int[]{600,1000,1500,2000,3000,4000,5000,8000,10000,20000};
	
	//加载商店图片
	private static void loadingBit(){
		// Loads on a worker thread so the progress dialog can stay up. Steps run in this order:
		// wait for the previous release, clear the flags, fill the arrays, lay out once, and only
		// then set isOk, so draw never sees half-filled arrays.
		new Thread(){
			@Override
			public void run() {
				// Holds until releaseContent from a previous visit has recycled and nulled the
				// arrays. Without this, that thread could null the arrays assigned below.
				while(!isRelease){
					
				}
				// Clears the press and purchased flags left over from the last visit.
				replace(); 
				count_c = 0;
				onBack = -1;
				// Only some of the 19 slots are filled: 0 main backdrop, 1 to 3 the pom, attack
				// and potion pages, 5 weapon page, 7 buy button, 9 level pip, 10 and 11 digit
				// strips for gold and prices, 12, 15 weapon buy button, 16 use-count marker, 17
				// use-count strip.
				bitBuy = new Bitmap[19];
				bitPrompt = new Bitmap[13]; 
				// Prompts and strips go through Utils.scaleToFitXYRatio, while the backdrops and
				// buttons below are loaded without it.
				bitPrompt[0] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.guomaitishi1));
				bitPrompt[1] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.guomaitishi2));
				bitPrompt[2] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.guomaitishi3));
				bitPrompt[3] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.guomaitishi4));
				bitPrompt[4] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.guomaitishi5));
				bitPrompt[5] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.guomaitishi6));
				bitPrompt[6] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.sm1));
				bitPrompt[7] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.sm2));
				bitPrompt[8] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.sm3));
				bitPrompt[9] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.sm4));
				bitPrompt[10] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.sm5));
				bitPrompt[11] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.sm6));
				bitPrompt[12] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.sm7));
				bitBuy[0]  = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.shop_common);
				bitBuy[1]  = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.pom);
				bitBuy[2]  = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.atk);
				bitBuy[3]  = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.qxj);
				bitBuy[5]  = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.shop_weapon);
				bitBuy[7]  = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.gm2);
				bitBuy[9]  = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.zhi)); 
				bitBuy[10] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.shuzihong));
				bitBuy[11] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.shuzida));
				bitBuy[12] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.wqsdflag));
				bitBuy[15] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.wqguomai));
				bitBuy[16] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.hgang));
				bitBuy[17] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.shiyongcishu));
				bitEf = new Bitmap[4];
				bitEf[0] =  Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.xs1);
				bitEf[1] =  Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.huangbu);
				bitEf[2] =  Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.bm);
				bitEf[3] =  Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.bm2);
				// Removes the dialog opened by dialog once every bitmap has been read.
				if(mypDialog != null){
					mypDialog.dismiss();
				}
				isRelease = false;
				// setRectInit reads widths from bitBuy[10], [11], [12] and [17], so it must run
				// after those slots are filled.
				if(!isOnLoading){
					setRectInit();
					isOnLoading = true;
					// Taken after layout, from the pip bitmap just loaded.
					GRADEUP = bitBuy[9].getWidth();
				}
				// Starts the tap effect on the BITTER slot; WEAP has to exist first, which is why
				// this follows setRectInit.
				efMatrix.set(Utils.m);
				efMatrix.postTranslate(WEAP[0].centerX(), WEAP[0].top);
				// Set last so draw only starts once everything above is ready.
				isOk = true; 
				alpha = 255;
			}
		}.start();
	}
	//设置区域
	public static void setRectInit(){
		// Coordinates are numbers from a reference layout, passed through Utils.getContentW854,
		// getContentW800 or getContentH480. The back rect has identical values on the common and
		// weapon pages.
		float back_L_common = Utils.getContentW854(713); 
		float back_T_common = Utils.getContentH480(429);
		float back_R_common = Utils.getContentW854(843);
		float back_B_common = Utils.getContentH480(476);
		float back_L_weapon = Utils.getContentW854(713);
		float back_T_weapon = Utils.getContentH480(429);
		float back_R_weapon = Utils.getContentW854(843);
		float back_B_weapon = Utils.getContentH480(476);
		// A fresh matrix on each call, unlike wunMatrix and wMatrix, which are post-translated in
		// place and rely on loadingBit calling this once.
		maBack = new Matrix(Utils.m);
		maBack.postTranslate(back_L_common, back_T_common);
		// Upgrade tiles for pom, potion and attack, which listen turns into buyType values.
		pomRect.set(Utils.getContentW854(553),Utils.getContentH480(157),Utils.getContentW854(717),Utils.getContentH480(268));
		qxjRect.set(Utils.getContentW854(346),Utils.getContentH480(157),Utils.getContentW854(506),Utils.getContentH480(268)); 
		atkRect.set(Utils.getContentW854(136),Utils.getContentH480(157),Utils.getContentW854(298),Utils.getContentH480(268));
		rMoney.set(Utils.getContentW854(115),Utils.getContentH480(257),Utils.getContentW854(252),Utils.getContentH480(350));
		rXml.set(Utils.getContentW800(262),Utils.getContentH480(257),Utils.getContentW800(400),Utils.getContentH480(350));
		wunRect.set(Utils.getContentW800(463),Utils.getContentH480(174),Utils.getContentW800(591),Utils.getContentH480(299));
		
		// Both page-switch rects cover the same area; listen tests only the one that belongs to
		// the current page.
		rCommonToWeapon.set(Utils.getContentW854(680),Utils.getContentH480(8),Utils.getContentW854(840),Utils.getContentH480(56));//普通转武器 区域
		rWeaponToCommon.set(Utils.getContentW854(680),Utils.getContentH480(8),Utils.getContentW854(840),Utils.getContentH480(56));//武器转普通 区域
		
		// postTranslate adds to whatever the matrix already holds, so running this again would
		// move it twice.
		wunMatrix.postTranslate(Utils.getContentW854(422),Utils.getContentH480(139));
		wMatrix.postTranslate(Utils.getContentW854(562),Utils.getContentH480(240));
		backKXRect.set(Utils.getContentW854(547),Utils.getContentH480(43),Utils.getContentW854(631),Utils.getContentH480(126));
		// The left edge uses the 854 helper and the right edge the 800 helper.
		rBackWun.set(Utils.getContentW854(700),Utils.getContentH480(0),Utils.getContentW800(800),Utils.getContentH480(105));
		rBack_common.set(back_L_common, back_T_common, back_R_common, back_B_common);
		rBack_weapon.set(back_L_weapon, back_T_weapon, back_R_weapon, back_B_weapon);
		buyGrade.set(Utils.getContentW854(291),Utils.getContentH480(312),Utils.getContentW854(315),Utils.getContentH480(334));
		rectBaseBuy.set(Utils.getContentW854(438),Utils.getContentH480(386),Utils.getContentW854(573),Utils.getContentH480(441));
		weapUpda.set(Utils.getContentW854(340),Utils.getContentH480(304),Utils.getContentW854(366),Utils.getContentH480(328));
		//数字坐标自适应
		shopMoney_common.set(Utils.getContentW854(155),Utils.getContentH480(100));//现有金币数字
		// The gold strip holds ten equal glyph cells, so each cell is a tenth of its width. A
		// 200-pixel strip gives 20-pixel cells.
		shopMoney_common.set1(bitBuy[10].getWidth()/10f,bitBuy[10].getHeight());
		shopMoney_common.set2(Utils.getContentW854(421),Utils.getContentH480(257));//价格数字
		// The price strip is split the same way.
		shopMoney_common.set3(bitBuy[11].getWidth()/10f,bitBuy[11].getHeight());
		// Vertical position of the price on the blood page. drawMoney uses its own fixed row for
		// the other pages.
		shopMoney_common.y4 = Utils.getContentH480(283);
		shopMoney_common.set5(Utils.getContentW854(477),Utils.getContentH480(370));
		
		shopMoney_weapon.set(Utils.getContentW854(155),Utils.getContentH480(100));
		shopMoney_weapon.set1(bitBuy[10].getWidth()/10f,bitBuy[10].getHeight());
		shopMoney_weapon.set2(Utils.getContentW854(421),Utils.getContentH480(257));
		shopMoney_weapon.set3(bitBuy[11].getWidth()/10f,bitBuy[11].getHeight());
		shopMoney_weapon.y4 = Utils.getContentH480(283);
		shopMoney_weapon.set5(Utils.getContentW854(477),Utils.getContentH480(370));
		
		weapShop.set(Utils.getContentW854(126),Utils.getContentH480(163));//中间显示区域的坐标
		// Reads the width of bitBuy[12], so that slot must already be loaded.
		weapShop.set1(bitBuy[12].getWidth(),Utils.getContentH480(352));
		weapShop.set2(Utils.getContentW854(335),Utils.getContentW854(547));//武器区域
		weapShop.set3(Utils.getContentW854(69),Utils.getContentH480(19));//相对坐标
		weapShop.set4(Utils.getContentW854(50),Utils.getContentH480(13));//等级
		weapShop.set5(Utils.getContentW854(145),Utils.getContentH480(48));//使用次数
		// Cell size of the use-count strip, with ten glyphs across.
		weapTemp.set(bitBuy[17].getWidth()/10f,bitBuy[17].getHeight());//图片
		// x1 is the left edge that drawBuyOkIndex adds move_x to.
		weapTemp.set1(Utils.getContentW854(298),Utils.getContentW854(233));//使用次数绘制左右区域
		
		// Both arrays get new rects here before the set calls below fill them.
		for (int i = 0; i < WEAP.length; i++) {//武器位置区域新建
			WEAP[i] = new RectF();
			WEAPBUY[i] = new RectF();
		}
		// Top row left to right: slots 3, 2, 4, 0. The bottom row below holds slots 1, 5, 6.
		WEAP[3].set(Utils.getContentW854(107),Utils.getContentH480(145),Utils.getContentW854(217),Utils.getContentH480(200));//拳套点取区域
		WEAP[2].set(Utils.getContentW854(270),Utils.getContentH480(145),Utils.getContentW854(380),Utils.getContentH480(200));//钢管
		WEAP[4].set(Utils.getContentW854(436),Utils.getContentH480(145),Utils.getContentW854(546),Utils.getContentH480(200));//木棒
		WEAP[0].set(Utils.getContentW854(602),Utils.getContentH480(145),Utils.getContentW854(712),Utils.getContentH480(200));//飞镖

		WEAP[1].set(Utils.getContentW854(107),Utils.getContentH480(280),Utils.getContentW854(217),Utils.getContentH480(335));//双节棍
		WEAP[5].set(Utils.getContentW854(270),Utils.getContentH480(280),Utils.getContentW854(380),Utils.getContentH480(335));//平底锅
		WEAP[6].set(Utils.getContentW854(438),Utils.getContentH480(280),Utils.getContentW854(547),Utils.getContentH480(335));//大锤
		
		// Each buy button sits under its weapon tile, using the same slot index as WEAP.
		WEAPBUY[3].set(Utils.getContentW854(137),Utils.getContentH480(234),Utils.getContentW854(217),Utils.getContentH480(260));//拳套购买区域
		WEAPBUY[2].set(Utils.getContentW854(302),Utils.getContentH480(234),Utils.getContentW854(380),Utils.getContentH480(260));//钢管
		WEAPBUY[4].set(Utils.getContentW854(469),Utils.getContentH480(234),Utils.getContentW854(546),Utils.getContentH480(260));//木棒
		WEAPBUY[0].set(Utils.getContentW854(634),Utils.getContentH480(234),Utils.getContentW854(712),Utils.getContentH480(260));//飞镖
		WEAPBUY[1].set(Utils.getContentW854(137),Utils.getContentH480(370),Utils.getContentW854(217),Utils.getContentH480(396));//双节棍
		WEAPBUY[5].set(Utils.getContentW854(302),Utils.getContentH480(370),Utils.getContentW854(380),Utils.getContentH480(396));//平底锅
		WEAPBUY[6].set(Utils.getContentW854(469),Utils.getContentH480(370),Utils.getContentW854(546),Utils.getContentH480(396));//大锤
		
		// Gift buttons on the common and weapon pages.
		rGiftPackage_common.set(Utils.getContentW854(590),Utils.getContentH480(280),Utils.getContentW854(730),Utils.getContentH480(390));
		rGiftPackage_weapon.set(Utils.getContentW800(623),Utils.getContentH480(101),Utils.getContentW800(730),Utils.getContentH480(230));
		//救济礼包
		img_shop_jjlb = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.shop_jjlb);
		//复活
		img_shop_relive = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.shop_relive);
		//解锁锤子
		img_shop_unlockcuizi = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.shop_unlockcuizi);
		//一键满级 
		img_shop_yjmj = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.shop_yjmj);
		// Overlay bitmaps are loaded here, on the loader thread, only on the first visit.
		img_shop_continue_1 = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.shop_continue_1);
		img_shop_continue_2 = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.shop_continue_2);
		//蒙版
		img_shop_mask = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.shop_mask);
		//武器礼包
		img_shop_wqlb = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.shop_wqlb);
	    img_shop_moneybuy = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.shop_moneybuy);
	    
		// These rects take raw values, without the getContent helpers.
		rLeftBtn_kuang.set(257,335,353,390);
		rRightBtn_kuang.set(445,335,544,390);
		rCloseBtn_kuang.set(511,14,570,58);
		rCNLeftBtn_kuang.set(270,365,400,410);
		rCNRightBtn_kuang.set(467,365,595,410);
		
		// Confirm and cancel areas shared by every overlay window.
		rYjmjLeftBtn_kuang.set(Utils.getContentW854(260),Utils.getContentH480(375),Utils.getContentW854(395),Utils.getContentH480(425));
		rYjmjRightBtn_kuang.set(Utils.getContentW854(460),Utils.getContentH480(375),Utils.getContentW854(590),Utils.getContentH480(425));
		kuangPos.set(208,57);//普通消耗金币的矩形背景(f)
		giftKuangPos.set(104,83);
		rJinJiGift.set(Utils.getContentW854(197),Utils.getContentH480(136),Utils.getContentW854(401),Utils.getContentH480(249));
		rWuQiGift.set(Utils.getContentW854(488),Utils.getContentH480(112),Utils.getContentW854(695),Utils.getContentH480(249));
		r10000Gift.set(Utils.getContentW854(125),Utils.getContentH480(270),Utils.getContentW854(300),Utils.getContentH480(390));
		r38888Gift.set(Utils.getContentW854(348),Utils.getContentH480(270),Utils.getContentW854(525),Utils.getContentH480(390));
		r88888Gift.set(Utils.getContentW854(568),Utils.getContentH480(270),Utils.getContentW854(745),Utils.getContentH480(390));
		// The close areas cover nearly the same spot as rBack_common. Because listen tests the
		// money window first, a tap there closes the window instead of leaving the shop.
		rCloseGift.set(Utils.getContentW854(715),Utils.getContentH480(429),Utils.getContentW854(845),Utils.getContentH480(475));
		rCloseBtn_shopMoney.set(Utils.getContentW854(715),Utils.getContentH480(429),Utils.getContentW854(845),Utils.getContentH480(475));
		// Button that opens the max-level overlay; it is only tested on the weapon page.
		rYiJianManJi.set(Utils.getContentW854(572),Utils.getContentH480(430),Utils.getContentW854(700),Utils.getContentH480(480));
		// Text and image paints are set up once here; draw sets the image paint flags again before
		// each overlay.
		strPaint.setColor(Color.WHITE);
		strPaint.setTextSize(20);
		imgPaint.setAntiAlias(true);
		imgPaint.setDither(true);
	}
	
	//加载进度条
	public static void dialog(boolean isWeap) {
		// isOk is cleared before loading starts, so draw and the main-page taps stay idle until
		// loadingBit sets it again.
		isOnShopNow = true;
		isOk = false;
		mypDialog = new ProgressDialog(MyGameCanvas.context);
		mypDialog.setMessage("等待.......");
		// Cancel only closes the dialog. The loader thread keeps running and still sets isOk when
		// it finishes.
		mypDialog.setButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mypDialog.dismiss();
			}
		});
		mypDialog.setIndeterminate(false);
		// Back also dismisses the dialog without stopping the load.
		mypDialog.setCancelable(true);
		mypDialog.show();
		// Started once the dialog is showing, so that the loader's dismiss closes this one.
		loadingBit();
	}

	/**
	 * Paints the current page chosen by buyType and then any overlay. Every page draws its
	 * backdrop first, then levels, price and button, so later bitmaps cover earlier ones.
	 */
	public static final void draw(Canvas canvas){
		if(isOk){
			//通用底板画出
			if(bitBuy != null){
				// Shared backdrop under every page.
				canvas.drawBitmap(bitBuy[0], Utils.m,null);
				int[] points;
				count_c ++;
				//左上角显示现有金钱
				points = Utils.getPoints(XuanGuan.data.gold);
				// Each entry from Utils.getPoints picks one glyph cell. Entries are placed at
				// column len - i, so entry len lands in the leftmost column: with three entries, i
				// = 2 goes in column 0 and i = 0 in column 2.
				int len = points.length-1;
				// The main page draws gold here. The pom, attack and potion pages call
				// drawTotalMoney and the weapon page uses shopMoney_weapon.
				if(buyType == -1){
					for (int i = len; i >= 0; i--) {
						Utils.Brush(canvas, null, shopMoney_common.x+(len-i)*shopMoney_common.x1, shopMoney_common.y, shopMoney_common.x1,shopMoney_common.y1, 0, points[i], bitBuy[10], 0f); 
					}
				}
				//显示除本身界面的独特界面;
				switch (buyType) {
				case pomBuyType://泡芙购买
					drawTotalMoney(canvas);
					canvas.drawBitmap(bitBuy[1], Utils.m,null);
					//每一级
					for (int i = 0; i < XuanGuan.data.heroPom; i++) {
						// One pip per level bought, at most 10.
						canvas.drawBitmap(bitBuy[9],buyGrade.left+(1+GRADEUP)*i,buyGrade.top, null);
					}
					//对泡芙的购买
					if(XuanGuan.data.heroPom < 10){
						// Level 10 is the top, so there is no price or button. The price tables
						// have ten entries, indexed by the current level 0 to 9.
						drawMoney(canvas,POMM[XuanGuan.data.heroPom]);
						// The button shows only when gold covers the next level and the button is
						// not being held.
						if(XuanGuan.data.gold >= POMM[XuanGuan.data.heroPom] && !isDownProp[0]){
							ShopBuy.drawBuy(canvas);
						}
					}
					break;
				case xmlBuyType://血瓶
					canvas.drawBitmap(bitBuy[4],Utils.m, null);
					// Up to level 10 the blood page uses its table. The button also requires
					// HeroData.heroHpMax to differ from HeroData.heroHp, the same check upXml
					// makes.
					if(XuanGuan.data.heroHp < 10){
						points = Utils.getPoints(XMLM[XuanGuan.data.heroHp]);
						len = points.length-1;
						for (int i = len; i >= 0; i--) {
							Utils.Brush(canvas, null, shopMoney_common.x2+(len-i)*shopMoney_common.x3, shopMoney_common.y4, shopMoney_common.x3,shopMoney_common.y3, 0, points[i], bitBuy[11], 0f); 
						}
						if(XuanGuan.data.gold >= XMLM[XuanGuan.data.heroHp] && HeroData.heroHpMax != HeroData.heroHp && !isDownProp[1]){
							ShopBuy.drawBuy(canvas);
						}
					}else if(XuanGuan.data.heroHp >= 10){
						// Past level 10 the price grows by 20 percent of the last table entry per
						// level. At heroHp 15 it is 4800 * (5 * 0.2 + 1) = 9600. upXml charges the
						// same formula.
						points = Utils.getPoints((int)(XMLM[9]*((XuanGuan.data.heroHp-10)*0.2f+1)));
						len = points.length-1;
						for (int i = len; i >= 0; i--) {
							Utils.Brush(canvas, null, shopMoney_common.x2+(len-i)*shopMoney_common.x3, shopMoney_common.y4, shopMoney_common.x3,shopMoney_common.y3, 0, points[i], bitBuy[11], 0f); 
						}
						if(XuanGuan.data.gold >= XMLM[9]*((XuanGuan.data.heroHp-10)*0.2f+1) && HeroData.heroHpMax != HeroData.heroHp){
							ShopBuy.drawBuy(canvas);
						}
					}
					break;
				case atkBuyType://主角攻击力购买
					drawTotalMoney(canvas);
					canvas.drawBitmap(bitBuy[2], Utils.m,null);
					for (int i = 0; i < XuanGuan.data.heroAtk; i++) {
						canvas.drawBitmap(bitBuy[9],buyGrade.left+(1+GRADEUP)*i,buyGrade.top, null);
					}
					if(XuanGuan.data.heroAtk < 10){
						drawMoney(canvas,ATKM[XuanGuan.data.heroAtk]);
						if(XuanGuan.data.gold >= ATKM[XuanGuan.data.heroAtk] && !isDownProp[2]){
							ShopBuy.drawBuy(canvas);
						}
					}
					break;
				case qxjBuyType://气血剂
					drawTotalMoney(canvas);
					canvas.drawBitmap(bitBuy[3], Utils.m,null);
					for (int i = 0; i < XuanGuan.data.heroHpUp; i++) {
						canvas.drawBitmap(bitBuy[9],buyGrade.left+(1+GRADEUP)*i,buyGrade.top, null);
					}
					if(XuanGuan.data.heroHpUp < 10){
						if(XuanGuan.data.gold >= QXJM[XuanGuan.data.heroHpUp] && !isDownProp[3]){
							ShopBuy.drawBuy(canvas); 
						}
						// Here the button is drawn before the price, unlike the pom and attack
						// pages.
						drawMoney(canvas,QXJM[XuanGuan.data.heroHpUp]);
					}
					break;
				case  weaponBuyType://武器升级
					// Weapon page: backdrop, then buttons, prices, counts and effect, then the
					// highlight or prompt, then gold.
					canvas.drawBitmap(bitBuy[5], Utils.m,null);
					//校验游戏里面的金币
					drawWeap(canvas);
					drawBuyOkIndex(canvas);
					if(buyType != -1){
						// Gold digits on the weapon page, placed by shopMoney_weapon.
						points = Utils.getPoints(XuanGuan.data.gold);
						len = points.length-1;
						for (int i = len; i >= 0; i--) {
							Utils.Brush(canvas, null, shopMoney_weapon.x+(len-i)*shopMoney_weapon.x1, shopMoney_weapon.y, shopMoney_weapon.x1,shopMoney_weapon.y1, 0, points[i], bitBuy[10], 0f); 
						}
					}
					break;
				}
			}
				// The money window is painted over the page, with gold drawn only when no page is
				// selected.
				if(isShowMoneyKuang){
					canvas.drawBitmap(img_shop_moneybuy, Utils.m,null);
					int[] points;
					//左上角显示现有金钱
					points = Utils.getPoints(XuanGuan.data.gold);
					int len = points.length-1;
					if(buyType == -1){
						for (int i = len; i >= 0; i--) {
							Utils.Brush(canvas, null, shopMoney_common.x+(len-i)*shopMoney_common.x1, shopMoney_common.y, shopMoney_common.x1,shopMoney_common.y1, 0, points[i], bitBuy[10], 0f); 
						}
					}
				}
				// The mask goes under the overlay image; only the first flag that is set, in this
				// order, gets painted.
				if(isShowYiJianManJi){
					canvas.drawBitmap(img_shop_mask, Utils.m,null);
					imgPaint.setAntiAlias(true);
					imgPaint.setDither(true);
					canvas.drawBitmap(img_shop_yjmj, Utils.m,imgPaint);
				} else if(isShowJingJiGift){
					canvas.drawBitmap(img_shop_mask, Utils.m,null);
					imgPaint.setAntiAlias(true);
					imgPaint.setDither(true);
					canvas.drawBitmap(img_shop_jjlb, Utils.m,imgPaint);
				} else if(isShowWuQiGift){
					canvas.drawBitmap(img_shop_mask, Utils.m,null);
					imgPaint.setAntiAlias(true);
					imgPaint.setDither(true);
					canvas.drawBitmap(img_shop_wqlb, Utils.m,imgPaint);
				}
		}
	}
	/**
	 * 画出选中武器的高亮
	 * @param canvas
	 */
	private static final void drawBuyPromp(Canvas canvas){
		// Stretches the highlight bitEf[1] over the WEAP slot of the selected weapon code. It also
		// ticks upDateMove and records the weapon's name on every frame.
		switch (promptIndex) {
		case Weapon.CLUB://木棒
			canvas.drawBitmap(bitEf[1], null, WEAP[4], null);
			upDateMove();
			nowSelectWeaponName = "木棒";
			break;
		case Weapon.NUNCHAKUS://双节棍
			canvas.drawBitmap(bitEf[1], null, WEAP[1], null);
			upDateMove();
			nowSelectWeaponName = "双节棍";
			break;
		case Weapon.BITTER://飞镖
			canvas.drawBitmap(bitEf[1], null, WEAP[0], null);
			upDateMove();
			nowSelectWeaponName = "飞镖";
			break;
		case Weapon.CRUTCH://钢管
			canvas.drawBitmap(bitEf[1], null, WEAP[2], null);
			upDateMove();
			nowSelectWeaponName = "钢管";
			break;
		case Weapon.PAN://平底锅
			canvas.drawBitmap(bitEf[1], null, WEAP[5], null);
			upDateMove();
			nowSelectWeaponName = "平底锅";
			break;
		case Weapon.FISTS:
			canvas.drawBitmap(bitEf[1], null, WEAP[3], null);
			upDateMove();
			nowSelectWeaponName = "拳套";
			break;
		case Weapon.CUIZI:
			canvas.drawBitmap(bitEf[1], null, WEAP[6], null);
			upDateMove();
			nowSelectWeaponName = "大锤子";
			break;
		}
	}
	/**
	 * 画出购买成功的提示
	 * @param canvas
	 */
	private static final void drawBuyOkIndex(Canvas canvas){
		// 0 shows the selection highlight. 1 to 6 show the purchase prompt for that weapon code,
		// sliding by move_x until upDateMove sets the value back to 0. 8 (the hammer) has no
		// prompt picture and waits as long.
		switch (buyOkIndex) {
		// The selection highlight only shows once no purchase prompt is active.
		case 0://画出选中武器
			drawBuyPromp(canvas);
			break;
		//购买武器之后显示
		case Weapon.CLUB://木棒
			// Prompt drawn at weapTemp.x1 plus the current slide offset, at height Utils.PE2.
			canvas.drawBitmap(bitPrompt[4], weapTemp.x1+move_x, Utils.PE2, null);
			upDateMove();
			break;
		case Weapon.NUNCHAKUS://双节棍提示
			canvas.drawBitmap(bitPrompt[1], weapTemp.x1+move_x, Utils.PE2, null);
			upDateMove();
			break;
		case Weapon.BITTER://飞镖提示
			canvas.drawBitmap(bitPrompt[0], weapTemp.x1+move_x, Utils.PE2, null);
			upDateMove();
			break;
		case Weapon.CRUTCH://钢管提示
			canvas.drawBitmap(bitPrompt[2], weapTemp.x1+move_x, Utils.PE2, null);
			upDateMove();
			break;
		case Weapon.PAN://平底锅提示
			canvas.drawBitmap(bitPrompt[5], weapTemp.x1+move_x, Utils.PE2, null);
			upDateMove();
			break;
		case Weapon.FISTS://拳套提示
			canvas.drawBitmap(bitPrompt[3], weapTemp.x1+move_x, Utils.PE2, null);
			upDateMove();
			break;
		case Weapon.CUIZI://大锤子
			upDateMove();
			break;
		}
	}
	
	/**
	 * Moves move_x one pixel per call, from 0 up to 20 and back again. A reversal takes one extra
	 * call, so a full cycle is 42 calls. It also counts promptTime, and once that passes 40 (41
	 * calls after setbuyOkIndex) the prompt gives way to the highlight.
	 */
	private static final void upDateMove(){
		if(isMove){
			// Turns around on the first call after reaching 20.
			if(move_x < 20){
				move_x += 1;
			}else{
				isMove = false;
			}
		}else{
			// Turns around on the first call after reaching 0.
			if(move_x > 0){
				move_x -= 1; 
			}else{
				isMove = true;
			}
		}
		promptTime ++;
		// promptTime is reset only by setbuyOkIndex.
		if(promptTime > 40){
			buyOkIndex = 0;
		}
	}
	
	/**
	 * Weapon page body, drawn in this order: buy buttons, prices, use counts, then the tap effect
	 * on top.
	 */
	private static final void drawWeap(Canvas canvas){
		//画出购买按钮
		drawBuyOn(canvas);
		//画出购买武器金额
		drawWeapBuyMoney(canvas);
		//画出武器使用后次数
		drawWeapUse(canvas);
		// Drawn last so the fading effect stays over the buttons.
		drawEfMx(canvas);
	}
	/**
	 * 画出特效
	 * @param canvas
	 */
	private static void drawEfMx(Canvas canvas){
		//画出点击武器的效果
		if( alpha != 0){
			// Drawn with the paint's alpha from the previous frame, then faded. 255 is a multiple
			// of 5, so it reaches exactly 0 after 51 steps and drawing stops; the clamp handles
			// any other step.
			canvas.drawBitmap(bitEf[0],efMatrix , efPaint);
			alpha = alpha - 5;
			efPaint.setAlpha(alpha);
			if(alpha < 0){
				alpha = 0;
			}
		}
	}
	/**
	 * 画出武器使用后次数
	 * @param canvas
	 */
	private static final void drawWeapUse(Canvas canvas){
		// Shared nudge for the marker and both numbers of every slot.
		int offx = -20;
		int offy = -5;
		// One marker per slot, offset from the tile by weapShop.x5 and y5.
		for (int i = 0; i < WEAP.length; i++) {
			RectF r = WEAP[i];
			canvas.drawBitmap(bitBuy[16], weapShop.x5+r.left+offx, r.top+weapShop.y5+offy, null);
		}
		// Right of each marker: the level plus 9, so FISTS at level 3 shows 12. CLUB always shows
		// 10, matching what dealBuyWeap stores for it.
		drawUseCount(canvas, weapShop.x5+WEAP[3].left+weapTemp.x/2.0f+offx+Utils.PE2, WEAP[3].top+weapShop.y5-Utils.PE2+offy, XuanGuan.data.weaponGra_FI+9);
		drawUseCount(canvas, weapShop.x5+WEAP[2].left+weapTemp.x/2.0f+offx+Utils.PE2, WEAP[2].top+weapShop.y5-Utils.PE2+offy, XuanGuan.data.weaponGra_CR+9);
		drawUseCount(canvas, weapShop.x5+WEAP[4].left+weapTemp.x/2.0f+offx+Utils.PE2, WEAP[4].top+weapShop.y5-Utils.PE2+offy, 10);
		drawUseCount(canvas, weapShop.x5+WEAP[0].left+weapTemp.x/2.0f+offx+Utils.PE2, WEAP[0].top+weapShop.y5-Utils.PE2+offy, XuanGuan.data.weaponGra_BI+9);
		drawUseCount(canvas, weapShop.x5+WEAP[1].left+weapTemp.x/2.0f+offx+Utils.PE2, WEAP[1].top+weapShop.y5-Utils.PE2+offy, XuanGuan.data.weaponGra_NU+9);
		drawUseCount(canvas, weapShop.x5+WEAP[5].left+weapTemp.x/2.0f+offx+Utils.PE2, WEAP[5].top+weapShop.y5-Utils.PE2+offy, XuanGuan.data.weaponGra_PA+9);
		drawUseCount(canvas, weapShop.x5+WEAP[6].left+weapTemp.x/2.0f+offx+Utils.PE2, WEAP[6].top+weapShop.y5-Utils.PE2+offy, XuanGuan.data.weaponGra_CUIZI+9);
		// Left of each marker: the stored per-weapon count, drawn right-aligned by drawUseCount_.
		drawUseCount_(canvas, weapShop.x5+WEAP[3].left-weapTemp.x+offx, WEAP[3].top+weapShop.y5-Utils.PE2+offy, XuanGuan.data.weaponGra_FIU);
		drawUseCount_(canvas, weapShop.x5+WEAP[2].left-weapTemp.x+offx, WEAP[2].top+weapShop.y5-Utils.PE2+offy, XuanGuan.data.weaponGra_CRU);
		drawUseCount_(canvas, weapShop.x5+WEAP[4].left-weapTemp.x+offx, WEAP[4].top+weapShop.y5-Utils.PE2+offy, XuanGuan.data.weaponGra_CLU);
		drawUseCount_(canvas, weapShop.x5+WEAP[0].left-weapTemp.x+offx, WEAP[0].top+weapShop.y5-Utils.PE2+offy, XuanGuan.data.weaponGra_BIU);
		drawUseCount_(canvas, weapShop.x5+WEAP[1].left-weapTemp.x+offx, WEAP[1].top+weapShop.y5-Utils.PE2+offy, XuanGuan.data.weaponGra_NUU);
		drawUseCount_(canvas, weapShop.x5+WEAP[5].left-weapTemp.x+offx, WEAP[5].top+weapShop.y5-Utils.PE2+offy, XuanGuan.data.weaponGra_PAU);
		drawUseCount_(canvas, weapShop.x5+WEAP[6].left-weapTemp.x+offx, WEAP[6].top+weapShop.y5-Utils.PE2+offy, XuanGuan.data.weaponGra_CUIZIU);
	}
	/**
	 * 画出购买的金额
	 * @param canvas 画笔
	 */
	private static final void drawWeapBuyMoney(Canvas canvas){
		// The bottom row (slots 1, 5 and 6) uses offy2, so its prices sit a few pixels lower than
		// the top row's.
		int offx = -125;
		int offy = 19;
		int offy2 = 25;
		// Level 10 is clamped to index 9, so a maxed weapon shows the last table price, which is
		// what dealBuyWeap charges at that level.
		drawMoney(canvas, Utils.PE2+(weapShop.x5+WEAP[3].left+weapTemp.x/2.0f+offx),offy+(WEAP[3].top+weapShop.y5-Utils.PE2),QTM[(XuanGuan.data.weaponGra_FI == 10)?9:XuanGuan.data.weaponGra_FI]);
		drawMoney(canvas, Utils.PE2+(weapShop.x5+WEAP[2].left+weapTemp.x/2.0f+offx),offy+(WEAP[2].top+weapShop.y5-Utils.PE2),GGM[(XuanGuan.data.weaponGra_CR == 10)?9:XuanGuan.data.weaponGra_CR]);
		drawMoney(canvas, Utils.PE2+(weapShop.x5+WEAP[4].left+weapTemp.x/2.0f+offx),offy+(WEAP[4].top+weapShop.y5-Utils.PE2),MGM[(XuanGuan.data.weaponGra_CL == 10)?9:XuanGuan.data.weaponGra_CL]);
		drawMoney(canvas, Utils.PE2+(weapShop.x5+WEAP[0].left+weapTemp.x/2.0f+offx),offy+(WEAP[0].top+weapShop.y5-Utils.PE2),FBM[(XuanGuan.data.weaponGra_BI == 10)?9:XuanGuan.data.weaponGra_BI]);
		drawMoney(canvas, Utils.PE2+(weapShop.x5+WEAP[1].left+weapTemp.x/2.0f+offx),offy2+(WEAP[1].top+weapShop.y5-Utils.PE2),SJGM[(XuanGuan.data.weaponGra_NU == 10)?9:XuanGuan.data.weaponGra_NU]);
		drawMoney(canvas, Utils.PE2+(weapShop.x5+WEAP[5].left+weapTemp.x/2.0f+offx),offy2+(WEAP[5].top+weapShop.y5-Utils.PE2),PDGM[(XuanGuan.data.weaponGra_PA == 10)?9:XuanGuan.data.weaponGra_PA]);
		// The hammer's price is placed from the tile's left edge, not from the centered offset the
		// other slots use.
		drawMoney(canvas, WEAP[6].left + weapShop.x5 - weapTemp.x+offx+43,WEAP[6].top+weapShop.y5-Utils.PE2+offy2,CUIZIM[(XuanGuan.data.weaponGra_CUIZI != 10)?XuanGuan.data.weaponGra_CUIZI:9]);
	}
	
	public static final void dealBuy(){
	}
	/**
	 * For each slot where gold covers the clamped price: if XuanGuan.isFullGrade holds, it draws
	 * bitEf[2] when XuanGuan.isFull also holds and bitEf[3] otherwise. If not, it draws the normal
	 * button unless that slot is held down.
	 */
	private static final void drawBuyOn(Canvas canvas){
		if(XuanGuan.data.gold >= FBM[(XuanGuan.data.weaponGra_BI == 10)?9:XuanGuan.data.weaponGra_BI]){
			if(XuanGuan.isFullGrade(Weapon.BITTER)){
				if(XuanGuan.isFull(Weapon.BITTER)){
					canvas.drawBitmap(bitEf[2], WEAPBUY[0].left, WEAPBUY[0].top, null);
				}else{
					canvas.drawBitmap(bitEf[3], WEAPBUY[0].left, WEAPBUY[0].top, null);
				}
			}else{
				if(!isDown[0]){
					canvas.drawBitmap(bitBuy[15], WEAPBUY[0].left, WEAPBUY[0].top, null);
				}
			}
		}
		if(XuanGuan.data.gold >= SJGM[(XuanGuan.data.weaponGra_NU == 10)?9:XuanGuan.data.weaponGra_NU]){
			if(XuanGuan.isFullGrade(Weapon.NUNCHAKUS)){
				if(XuanGuan.isFull(Weapon.NUNCHAKUS)){
					canvas.drawBitmap(bitEf[2], WEAPBUY[1].left, WEAPBUY[1].top, null);
				}else{
					canvas.drawBitmap(bitEf[3], WEAPBUY[1].left, WEAPBUY[1].top, null);
				}
			}else{
				if(!isDown[1]){
					canvas.drawBitmap(bitBuy[15], WEAPBUY[1].left, WEAPBUY[1].top, null);
				}
			}
		}
		if(XuanGuan.data.gold >= GGM[(XuanGuan.data.weaponGra_CR == 10)?9:XuanGuan.data.weaponGra_CR]){
			if(XuanGuan.isFullGrade(Weapon.CRUTCH)){
				if(XuanGuan.isFull(Weapon.CRUTCH)){
					canvas.drawBitmap(bitEf[2], WEAPBUY[2].left, WEAPBUY[2].top, null);
				}else{
					canvas.drawBitmap(bitEf[3], WEAPBUY[2].left, WEAPBUY[2].top, null);
				}
			}else{
				if(!isDown[2]){
					canvas.drawBitmap(bitBuy[15], WEAPBUY[2].left, WEAPBUY[2].top, null);
				}
			}
		}
		if(XuanGuan.data.gold >= QTM[(XuanGuan.data.weaponGra_FI == 10)?9:XuanGuan.data.weaponGra_FI]){
			if(XuanGuan.isFullGrade(Weapon.FISTS)){
				if(XuanGuan.isFull(Weapon.FISTS)){
					canvas.drawBitmap(bitEf[2], WEAPBUY[3].left, WEAPBUY[3].top, null);
				}else{
					canvas.drawBitmap(bitEf[3], WEAPBUY[3].left, WEAPBUY[3].top, null);
				}
			}else{
				if(!isDown[3]){
					canvas.drawBitmap(bitBuy[15], WEAPBUY[3].left, WEAPBUY[3].top, null);
				}
			}
		}
		if(XuanGuan.data.gold >= MGM[(XuanGuan.data.weaponGra_CL == 10)?9:XuanGuan.data.weaponGra_CL]){
			if(XuanGuan.isFullGrade(Weapon.CLUB)){
				if(XuanGuan.isFull(Weapon.CLUB)){
					canvas.drawBitmap(bitEf[2], WEAPBUY[4].left, WEAPBUY[4].top, null);
				}else{
					canvas.drawBitmap(bitEf[3], WEAPBUY[4].left, WEAPBUY[4].top, null);
				}
			}else{
				if(!isDown[4]){
					canvas.drawBitmap(bitBuy[15], WEAPBUY[4].left, WEAPBUY[4].top, null);
				}
			}
		}
		if(XuanGuan.data.gold >= PDGM[(XuanGuan.data.weaponGra_PA == 10)?9:XuanGuan.data.weaponGra_PA]){
			if(XuanGuan.isFullGrade(Weapon.PAN)){
				if(XuanGuan.isFull(Weapon.PAN)){
					canvas.drawBitmap(bitEf[2], WEAPBUY[5].left, WEAPBUY[5].top, null);
				}else{
					canvas.drawBitmap(bitEf[3], WEAPBUY[5].left, WEAPBUY[5].top, null);
				}
			}else{
				if(!isDown[5]){
					canvas.drawBitmap(bitBuy[15], WEAPBUY[5].left, WEAPBUY[5].top, null);
				}
			}
		}
		if(XuanGuan.data.gold >= CUIZIM[(XuanGuan.data.weaponGra_CUIZI == 10)?9:XuanGuan.data.weaponGra_CUIZI]){
			if(XuanGuan.isFullGrade(Weapon.CUIZI)){
				if(XuanGuan.isFull(Weapon.CUIZI)){
					canvas.drawBitmap(bitEf[2], WEAPBUY[6].left, WEAPBUY[6].top, null);
				}else{
					canvas.drawBitmap(bitEf[3], WEAPBUY[6].left, WEAPBUY[6].top, null);
				}
			}else{
				if(!isDown[6]){
					canvas.drawBitmap(bitBuy[15], WEAPBUY[6].left, WEAPBUY[6].top, null);
				}
			}
		}
		
	}
	/**
	 * Copies Utils.m and post-translates it to the top-left of rectBaseBuy. Every countBuy case
	 * draws the same bitBuy[7]; only the counter moves on.
	 */
	public static void  drawBuy(Canvas canvas){
		Matrix m  = new Matrix(Utils.m);
		m.postTranslate(rectBaseBuy.left,rectBaseBuy.top);
		switch (countBuy) {
		case 0:
			countBuy = 1;
			canvas.drawBitmap(bitBuy[7], m ,null);
			break;
		case 1:
			countBuy = 2;
			canvas.drawBitmap(bitBuy[7], m,null);
			break;
		case 2:
			countBuy = 3;
			canvas.drawBitmap(bitBuy[7], m, null);
			break;
		case 3:
			countBuy = 0;
			canvas.drawBitmap(bitBuy[7], m,null);
			break;
		}
	}
	/**
	 * Opens the gold purchase window. Both branches set the same flag, whatever page is showing.
	 */
	public static void buyMoney(){
		if(buyType != -1){
			isShowMoneyKuang = true;
		}else{
			isShowMoneyKuang = true;
		}
	}
	/**
	 * Handles taps in priority order: open overlay, money window, main page, weapon page, then the
	 * property pages. Only ACTION_UP copies a position into x and y; other actions keep the
	 * off-screen -100, so rect tests on x and y only react to a release.
	 */
	public static void listen(MotionEvent e){
		float x = -100f;//X
		float y = -100f;//Y
		int action = e.getAction();
		switch (action) {
		case MotionEvent.ACTION_UP:
			x = e.getX();
			y = e.getY();
			break;
		}
		if(isShowYiJianManJi){
			// Confirm posts a Message with arg1 9 to GameViewActivity.handler and closes the
			// overlay; cancel only closes it.
			if(rYjmjRightBtn_kuang.contains(x,y)){
				Message m = new Message();
				m.arg1 = 9;
				GameViewActivity.handler.sendMessage(m);
				isShowYiJianManJi = false;
			}
			if(rYjmjLeftBtn_kuang.contains(x,y)){
				isShowYiJianManJi = false;
			}
		} else if(isShowJingJiGift){
			// Same confirm and cancel areas, posting arg1 6.
			if(rYjmjRightBtn_kuang.contains(x,y)){
				Message m = new Message();
				m.arg1 = 6;
				GameViewActivity.handler.sendMessage(m);
				isShowJingJiGift = false;
			}
			if(rYjmjLeftBtn_kuang.contains(x,y)){
				isShowJingJiGift = false;
			}
		} else if(isShowWuQiGift){
			if(rYjmjRightBtn_kuang.contains(x,y)){
				Message m = new Message();
				m.arg1 = 8;
				GameViewActivity.handler.sendMessage(m);
				isShowWuQiGift = false;
			}
			if(rYjmjLeftBtn_kuang.contains(x,y)){
				isShowWuQiGift = false;
			}
		} else if (isShowMoneyKuang){
			// The window stays open while the gift rects act: two open overlays that take priority
			// above, and three post messages with arg1 3, 4 or 5. Only the close rect clears the
			// window, and closing an overlay returns to it.
			if(rJinJiGift.contains(x,y)){
				isShowJingJiGift = true;
			}
			if(rWuQiGift.contains(x,y)){
				isShowWuQiGift = true;
			}
			if(r10000Gift.contains(x,y)){
				Message m = new Message();
				m.arg1 = 3;
				GameViewActivity.handler.sendMessage(m);
			}
			if(r38888Gift.contains(x,y)){
				Message m = new Message();
				m.arg1 = 4;
				GameViewActivity.handler.sendMessage(m);
			}
			if(r88888Gift.contains(x,y)){
				Message m = new Message();
				m.arg1 = 5;
				GameViewActivity.handler.sendMessage(m);
			}
			if(rCloseBtn_shopMoney.contains(x,y)){
				isShowMoneyKuang = false;
			}
		}
	
	else if(x != -100f && y != -100f && isOk && buyType == -1){
		// Needs a real release position, a finished load and the main page.
		if(rGiftPackage_common.contains(x, y)){
			isShowMoneyKuang = true;
		} 
		else if(rBack_common.contains(x, y)){
			// Leaving the shop: clearing isOk stops drawing at once, releaseContent recycles later
			// on its own thread, and the save is skipped when Map.isInfinite is set.
			PoolActivity.playPool(0);
			isOk = false;
			releaseContent();
			MyGameCanvas.ismove = true;
			if(!Map.isInfinite){
				GameData.writeData(MyGameCanvas.context, XuanGuan.data);
			}
			isOnShopNow = false;
		}
		else if(pomRect.contains(x, y)){
			// Opens a property page by choosing its buy type.
			PoolActivity.playPool(0);
			buyType = pomBuyType;
		}
		else if(rXml.contains(x, y)){
		}
		else if(atkRect.contains(x, y)){
			buyType = atkBuyType;
			PoolActivity.playPool(0);
		} else if(qxjRect.contains(x, y)){
			PoolActivity.playPool(0);
			buyType = qxjBuyType;
		} 
		else if(rMoney.contains(x, y)){
		} else if(rCommonToWeapon.contains(x, y)){
			// Opens the weapon page with FISTS preselected and sends an analytics event.
			PoolActivity.playPool(0);
			buyType = weaponBuyType;
			promptIndex = Weapon.FISTS;
			MobclickAgent.onEvent(GameViewActivity.tmpGameViewActivity,Integer.toString(Statistics.STA_WQJM));
		} 
	} else if(rGiftPackage_weapon.contains(x, y)){
	} else if(buyType == weaponBuyType){
		// The max-level button is tested before the back rect on this page.
		if(rYiJianManJi.contains(x,y)){
			isShowYiJianManJi = true;
		} else if(rBack_weapon.contains(x, y)){
			// Same exit as the main page. The return keeps the release from also reaching the
			// weapon buy handlers.
			PoolActivity.playPool(0);
			isOk = false;
			releaseContent();
			MyGameCanvas.ismove = true; 
			if(!Map.isInfinite){
				GameData.writeData(MyGameCanvas.context, XuanGuan.data);
			}
			isOnShopNow = false;
			return;
		}
		// Back to the main page; clearing promptIndex drops the weapon selection.
		if(rWeaponToCommon.contains(x, y)){
			PoolActivity.playPool(0);
			buyType = -1;
			promptIndex = 0;
		}else {
			// bringWeap sees only release positions. listener reads the raw event, so it also
			// handles the press that arms a buy button.
			bringWeap(x, y);
			listener(e);
		}
	} else {
		// downProp uses the event's own coordinates, because x and y are still -100 on a press.
		// This branch also gets events that fail the main-page test, such as a press on the main
		// page or any event while isOk is false; with buyType -1 the switches match no case.
		if(action==MotionEvent.ACTION_DOWN){
			downProp(e.getX(),e.getY());
		}
		// Leaves the property page for the main page and clears any held or bought flags.
		if(backKXRect.contains(x,y)){
			PoolActivity.playPool(0);
			onBack = -1;
			replace();
			buyType =-1;
		}
		else if(rectBaseBuy.contains(x,y)){
			// Analytics log the level after the upgrade. The xmlBuyType case has no level check
			// because upXml prices levels past 10 itself.
			switch (buyType) {
			// upPom is only called below level 10, which keeps its table index in range.
			case pomBuyType:
				if(XuanGuan.data.heroPom < 10){
					upPom();
					HashMap<String,String> map=new HashMap<String,String>();
					map.put("level", Integer.toString(XuanGuan.data.heroPom));
					MobclickAgent.onEvent(GameViewActivity.tmpGameViewActivity,Integer.toString(Statistics.STA_NQDJ),map);
				}
				break;
			// The level logged is heroHp after upXml, whether or not it actually raised it.
			case xmlBuyType:
				{
					upXml();
					HashMap<String,String> map=new HashMap<String,String>();
					map.put("level", Integer.toString(XuanGuan.data.heroHp));
					MobclickAgent.onEvent(GameViewActivity.tmpGameViewActivity,Integer.toString(140),map);
					break;
				}
			// Same guard and logging as pom, for attack.
			case atkBuyType://攻击
				if(XuanGuan.data.heroAtk < 10){
					upAtk();
					HashMap<String,String> map1=new HashMap<String,String>();
					map1.put("level", Integer.toString(XuanGuan.data.heroAtk));
					MobclickAgent.onEvent(GameViewActivity.tmpGameViewActivity,Integer.toString(Statistics.STA_GJDJ),map1);
				}
				break;
			// Same guard for the potion level.
			case qxjBuyType:
				if(XuanGuan.data.heroHpUp < 10){
					upHp();
					HashMap<String,String> map2=new HashMap<String,String>();
					map2.put("level", Integer.toString(XuanGuan.data.heroHpUp));
					MobclickAgent.onEvent(GameViewActivity.tmpGameViewActivity,Integer.toString(140),map2);
				}
				break;
			}
		}
		// Clearing on every release ends the hold and lets the next tap buy again.
		if(action==MotionEvent.ACTION_UP){
			replace();
			System.out.println("MotionEventMotionEvent"+onBack);
		}
	}
	}
	/**
	 * 按下按钮发生变化
	 * @param x
	 * @param y
	 */
	private static final void downProp(float x,float y){
		// The pressed flag is set only when another level exists (always for xmlBuyType), and it
		// hides the buy button until release.
		if(rectBaseBuy.contains(x,y)){
			// The press sound plays for any press on the buy button, before the level checks.
			PoolActivity.playPool(0);
			switch (buyType) {
			case pomBuyType:
				if(XuanGuan.data.heroPom < 10){
					isDownProp[0] = true;
				}
				break;
			case xmlBuyType:
				isDownProp[1] = true;
				break;
			case atkBuyType:
				if(XuanGuan.data.heroAtk < 10){
					isDownProp[2] = true;
				}
				break;
			case qxjBuyType:
				if(XuanGuan.data.heroHpUp < 10){
					isDownProp[3] = true;
				}
				break;
			}
		}
	}
	/**
	 * 带武器
	 * @param x
	 * @param y
	 */
	private static final void bringWeap(float x,float y){
		// Maps the tapped slot to its Weapon code in promptIndex; only the first matching rect
		// counts.
		boolean isTapped = false;
		if(WEAP[0].contains(x, y)){
			PoolActivity.playPool(0);
			promptIndex = Weapon.BITTER;
			isTapped = true;
		} else if(WEAP[1].contains(x, y)){
			PoolActivity.playPool(0);
			promptIndex = Weapon.NUNCHAKUS;
			isTapped = true;
		} else if(WEAP[2].contains(x, y)){
			PoolActivity.playPool(0);
			promptIndex = Weapon.CRUTCH;
			isTapped = true;
		} else if(WEAP[3].contains(x, y)){
			PoolActivity.playPool(0);
			promptIndex = Weapon.FISTS;
			isTapped = true;
		} else if(WEAP[4].contains(x, y)){
			PoolActivity.playPool(0);
			promptIndex = Weapon.CLUB;
			isTapped = true;
		} else if(WEAP[5].contains(x, y)){
			PoolActivity.playPool(0);
			promptIndex = Weapon.PAN;
			isTapped = true;
		} else if(WEAP[6].contains(x, y)){
			PoolActivity.playPool(0);
			promptIndex = Weapon.CUIZI;
			isTapped = true;
		}
		// dealBring runs only when a tile was hit.
		if(isTapped){
			dealBring();
		}
	}
	/**
	 * Restarts the tap effect fade from full opacity at the given point.
	 */
	private static void setEfMx(float x_,float y_){
		alpha = 255;
		efMatrix.set(Utils.m);
		efMatrix.postTranslate(x_, y_);
	}
	/**
	 * 武器购买监听
	 * @param x
	 * @param y
	 */
	private static final void dealBuyWeap(float x,float y){
				// Runs on release over a buy button. Below level 10, if gold covers table[level]
				// and the slot was not bought this tap, it takes the gold, raises the level, sets
				// the count to level + 9, pushes every weapon level to Weapon.setWeaponGra, starts
				// the prompt and effect, and logs the new level. At level 10 with XuanGuan.isFull,
				// it charges table[9] and sets the count to 19 again.
				if(WEAPBUY[0].contains(x, y)){
					// Levels are expected in 0..10, since the tables have ten entries. For
					// example, FISTS at level 4 with 3000 gold pays QTM[4] = 3000, ending at 0
					// gold, level 5 and a count of 14.
					byte INDEX = XuanGuan.data.weaponGra_BI;
						if(INDEX != 10){
							// An unaffordable tap here does nothing; the money window is opened
							// from listenerDown on the press instead.
							if(XuanGuan.data.gold - FBM[INDEX] >= 0 && !isBuy[0]){
								isBuy[0] = true;
								XuanGuan.data.gold -= FBM[INDEX];
								XuanGuan.data.weaponGra_BI ++;
								XuanGuan.data.weaponGra_BIU = (byte)(XuanGuan.data.weaponGra_BI+9);
								// All eight levels are passed each time, so Weapon gets the full
								// set after any single purchase.
								Weapon.setWeaponGra(XuanGuan.data.weaponGra_CL, XuanGuan.data.weaponGra_NU, XuanGuan.data.weaponGra_BI, XuanGuan.data.weaponGra_CR,
										XuanGuan.data.weaponGra_PA, XuanGuan.data.weaponGra_FI, XuanGuan.data.weaponGra_PU, XuanGuan.data.weaponGra_CUIZI);//更新武器等级
								// Shows the BITTER purchase prompt and restarts its 41-frame
								// timer.
								setbuyOkIndex(Weapon.BITTER);//飞镖
								setEfMx(WEAP[0].centerX(), WEAP[0].top);
								HashMap<String,String> map=new HashMap<String,String>();
								map.put("level", Integer.toString(XuanGuan.data.weaponGra_BI));
								MobclickAgent.onEvent(GameViewActivity.tmpGameViewActivity,Integer.toString(Statistics.STA_FBDJ),map);
							}
						}else if(XuanGuan.isFull(Weapon.BITTER)){
							// The refill at the top level leaves isBuy, the prompt and analytics
							// alone.
							if(XuanGuan.data.gold - (FBM[9]) >= 0){
								XuanGuan.data.gold -= (FBM[9]);
								XuanGuan.data.weaponGra_BIU = (byte)(XuanGuan.data.weaponGra_BI+9);
								setEfMx(WEAP[0].centerX(), WEAP[0].top);
							}
						}
				}
				else if(WEAPBUY[1].contains(x, y)){
					byte INDEX = XuanGuan.data.weaponGra_NU;
					if(INDEX != 10){
						if(XuanGuan.data.gold - SJGM[INDEX] >= 0  && !isBuy[1]){
							isBuy[1] = true;
							XuanGuan.data.gold -= SJGM[INDEX];
							XuanGuan.data.weaponGra_NU ++;
							XuanGuan.data.weaponGra_NUU = (byte)(XuanGuan.data.weaponGra_NU+9);
							Weapon.setWeaponGra(XuanGuan.data.weaponGra_CL, XuanGuan.data.weaponGra_NU, XuanGuan.data.weaponGra_BI, XuanGuan.data.weaponGra_CR,
									XuanGuan.data.weaponGra_PA, XuanGuan.data.weaponGra_FI, XuanGuan.data.weaponGra_PU, XuanGuan.data.weaponGra_CUIZI);//更新武器等级
							setbuyOkIndex(Weapon.NUNCHAKUS);//双节棍
							setEfMx(WEAP[1].centerX(), WEAP[1].top);
							HashMap<String,String> map=new HashMap<String,String>();
							map.put("level", Integer.toString(XuanGuan.data.weaponGra_NU));
							MobclickAgent.onEvent(GameViewActivity.tmpGameViewActivity,Integer.toString(Statistics.STA_SJGDJ),map);
						}
					}else if(XuanGuan.isFull(Weapon.NUNCHAKUS)){
						if(XuanGuan.data.gold - (SJGM[9]) >= 0){
							XuanGuan.data.gold -= (SJGM[9]);
							XuanGuan.data.weaponGra_NUU = (byte)(XuanGuan.data.weaponGra_NU+9);
							setEfMx(WEAP[1].centerX(), WEAP[1].top);
						}
					}
				}
				else if(WEAPBUY[2].contains(x, y)){
					byte INDEX = XuanGuan.data.weaponGra_CR;
					if(INDEX != 10){
						if(XuanGuan.data.gold - GGM[INDEX] >= 0  && !isBuy[2]){
							isBuy[2] = true;
							XuanGuan.data.gold -= GGM[INDEX];
							XuanGuan.data.weaponGra_CR ++;
							XuanGuan.data.weaponGra_CRU = (byte)(XuanGuan.data.weaponGra_CR+9);
							Weapon.setWeaponGra(XuanGuan.data.weaponGra_CL, XuanGuan.data.weaponGra_NU, XuanGuan.data.weaponGra_BI, XuanGuan.data.weaponGra_CR,
									XuanGuan.data.weaponGra_PA, XuanGuan.data.weaponGra_FI, XuanGuan.data.weaponGra_PU, XuanGuan.data.weaponGra_CUIZI);//更新武器等级
							setbuyOkIndex(Weapon.CRUTCH);//钢管
							setEfMx(WEAP[2].centerX(), WEAP[2].top);
							HashMap<String,String> map=new HashMap<String,String>();
							map.put("level", Integer.toString(XuanGuan.data.weaponGra_CR));
							MobclickAgent.onEvent(GameViewActivity.tmpGameViewActivity,Integer.toString(Statistics.STA_GGDJ),map);
						}
					}else if(XuanGuan.isFull(Weapon.CRUTCH)){
						if(XuanGuan.data.gold - (GGM[9]) >= 0){
							XuanGuan.data.gold -= (GGM[9]);
							XuanGuan.data.weaponGra_CRU = (byte)(XuanGuan.data.weaponGra_CR+9);
							setEfMx(WEAP[2].centerX(), WEAP[2].top);
						}
					}
				}
				else if(WEAPBUY[3].contains(x, y)){
					byte INDEX = XuanGuan.data.weaponGra_FI;
					if(INDEX != 10){
						if(XuanGuan.data.gold - QTM[INDEX] >= 0  && !isBuy[3]){
							isBuy[3] = true;
							XuanGuan.data.gold -= QTM[INDEX];
							XuanGuan.data.weaponGra_FI ++;
							XuanGuan.data.weaponGra_FIU = (byte)(XuanGuan.data.weaponGra_FI+9);
							Weapon.setWeaponGra(XuanGuan.data.weaponGra_CL, XuanGuan.data.weaponGra_NU, XuanGuan.data.weaponGra_BI, XuanGuan.data.weaponGra_CR,
									XuanGuan.data.weaponGra_PA, XuanGuan.data.weaponGra_FI, XuanGuan.data.weaponGra_PU, XuanGuan.data.weaponGra_CUIZI);//更新武器等级
							setbuyOkIndex(Weapon.FISTS);//拳套
							setEfMx(WEAP[3].centerX(), WEAP[3].top);
							HashMap<String,String> map=new HashMap<String,String>();
							map.put("level", Integer.toString(XuanGuan.data.weaponGra_FI));
							MobclickAgent.onEvent(GameViewActivity.tmpGameViewActivity,Integer.toString(Statistics.STA_QTDJ),map);
						}
					}else if(XuanGuan.isFull(Weapon.FISTS)){
						if(XuanGuan.data.gold - (QTM[9]) >= 0){
							XuanGuan.data.gold -= (QTM[9]);
							XuanGuan.data.weaponGra_FIU = (byte)(XuanGuan.data.weaponGra_FI+9);
							setEfMx(WEAP[3].centerX(), WEAP[3].top);
						}
					}
				}
				else if(WEAPBUY[4].contains(x, y)){
					byte INDEX = XuanGuan.data.weaponGra_CL;
					if(INDEX != 10){
						if(XuanGuan.data.gold - MGM[INDEX] >= 0  && !isBuy[4]){
							isBuy[4] = true;
							XuanGuan.data.gold -= MGM[INDEX];
							XuanGuan.data.weaponGra_CL ++;
							// CLUB's count is fixed at 10 rather than level + 9.
							XuanGuan.data.weaponGra_CLU = 10;
							Weapon.setWeaponGra(XuanGuan.data.weaponGra_CL, XuanGuan.data.weaponGra_NU, XuanGuan.data.weaponGra_BI, XuanGuan.data.weaponGra_CR,
									XuanGuan.data.weaponGra_PA, XuanGuan.data.weaponGra_FI, XuanGuan.data.weaponGra_PU, XuanGuan.data.weaponGra_CUIZI);//更新武器等级
							setbuyOkIndex(Weapon.CLUB);//木棒
							setEfMx(WEAP[4].centerX(), WEAP[4].top);
							HashMap<String,String> map=new HashMap<String,String>();
							map.put("level", Integer.toString(XuanGuan.data.weaponGra_CL));
							MobclickAgent.onEvent(GameViewActivity.tmpGameViewActivity,Integer.toString(Statistics.STA_MBDJ),map);
						}
					}else if(XuanGuan.isFull(Weapon.CLUB)){
						if(XuanGuan.data.gold - (MGM[9]) >= 0){
							XuanGuan.data.gold -= (MGM[9]);
							XuanGuan.data.weaponGra_CLU = 10;
							setEfMx(WEAP[4].centerX(), WEAP[4].top);
							
						}
					}
				}
				else if(WEAPBUY[5].contains(x, y)){
					byte INDEX = XuanGuan.data.weaponGra_PA;
					if(INDEX != 10){
						if(XuanGuan.data.gold - PDGM[INDEX] >= 0  && !isBuy[5]){
							isBuy[5] = true;
							XuanGuan.data.gold -= PDGM[INDEX];
							XuanGuan.data.weaponGra_PA ++;
							XuanGuan.data.weaponGra_PAU = (byte)(XuanGuan.data.weaponGra_PA+9);
							Weapon.setWeaponGra(XuanGuan.data.weaponGra_CL, XuanGuan.data.weaponGra_NU, XuanGuan.data.weaponGra_BI, XuanGuan.data.weaponGra_CR,
									XuanGuan.data.weaponGra_PA, XuanGuan.data.weaponGra_FI, XuanGuan.data.weaponGra_PU, XuanGuan.data.weaponGra_CUIZI);//更新武器等级
							setbuyOkIndex(Weapon.PAN);//平底锅
							setEfMx(WEAP[5].centerX(), WEAP[5].top);
							HashMap<String,String> map=new HashMap<String,String>();
							map.put("level", Integer.toString(XuanGuan.data.weaponGra_PA));
							MobclickAgent.onEvent(GameViewActivity.tmpGameViewActivity,Integer.toString(Statistics.STA_PDGDJ),map);
						}
					}else if(XuanGuan.isFull(Weapon.PAN)){
						if(XuanGuan.data.gold - (PDGM[9]) >= 0){
							XuanGuan.data.gold -= (PDGM[9]);
							XuanGuan.data.weaponGra_PAU = (byte)(XuanGuan.data.weaponGra_PA+9);
							setEfMx(WEAP[5].centerX(), WEAP[5].top);
						}
					}
				}
				else if(WEAPBUY[6].contains(x, y)){
					byte INDEX = XuanGuan.data.weaponGra_CUIZI;
					if(INDEX != 10){
						if(XuanGuan.data.gold - CUIZIM[INDEX] >= 0  && !isBuy[6]){
							isBuy[6] = true;
							XuanGuan.data.gold -= CUIZIM[INDEX];
							XuanGuan.data.weaponGra_CUIZI ++;
							XuanGuan.data.weaponGra_CUIZIU = (byte)(XuanGuan.data.weaponGra_CUIZI+9);
							Weapon.setWeaponGra(XuanGuan.data.weaponGra_CL, XuanGuan.data.weaponGra_NU, XuanGuan.data.weaponGra_BI, XuanGuan.data.weaponGra_CR,
									XuanGuan.data.weaponGra_PA, XuanGuan.data.weaponGra_FI, XuanGuan.data.weaponGra_PU, XuanGuan.data.weaponGra_CUIZI);//更新武器等级
							setbuyOkIndex(Weapon.CUIZI);//大锤子
							setEfMx(WEAP[6].centerX(), WEAP[6].top);
							HashMap<String,String> map=new HashMap<String,String>();
							map.put("level", Integer.toString(XuanGuan.data.weaponGra_CUIZI));
							MobclickAgent.onEvent(GameViewActivity.tmpGameViewActivity,Integer.toString(Statistics.STA_DCZDJ),map);
						}
					}else if(XuanGuan.isFull(Weapon.CUIZI)){
						if(XuanGuan.data.gold - (CUIZIM[9]) >= 0){
							XuanGuan.data.gold -= (CUIZIM[9]);
							XuanGuan.data.weaponGra_CUIZIU = (byte)(XuanGuan.data.weaponGra_CUIZI+9);
							setEfMx(WEAP[6].centerX(), WEAP[6].top);
						}
					}
				}
	}
	/**
	 * 按下武器购买按钮
	 */
	private static final void listenerDown(float x,float y){
		// On press: if the slot is below level 10 and gold covers the price, it marks the button
		// held. If not, and XuanGuan.isBuyGame is 1, it opens the gold purchase window. At level
		// 10 it only plays the sound.
		if(WEAPBUY[0].contains(x, y)){
			PoolActivity.playPool(0);
			byte INDEX = XuanGuan.data.weaponGra_BI;
			if(INDEX != 10){
				if(XuanGuan.data.gold - FBM[INDEX] >= 0 ){
					isDown[0] = true;
				}else{
					// The money window opens only when isBuyGame equals 1.
					if(XuanGuan.isBuyGame == 1){
						buyMoney();
					}
				}
			}
		}
		else if(WEAPBUY[1].contains(x, y)){
			PoolActivity.playPool(0);
			byte INDEX = XuanGuan.data.weaponGra_NU;
			if(INDEX != 10){
				if(XuanGuan.data.gold - SJGM[INDEX] >= 0 ){
					isDown[1] = true;
				}else{
					if(XuanGuan.isBuyGame == 1){
						buyMoney();
					}
				}
			}
		}
		else if(WEAPBUY[2].contains(x, y)){
			PoolActivity.playPool(0);
			byte INDEX = XuanGuan.data.weaponGra_CR;
			if(INDEX != 10){
				if(XuanGuan.data.gold - GGM[INDEX] >= 0 ){
					isDown[2] = true;
				}else{
					if(XuanGuan.isBuyGame == 1){
						buyMoney();
					}
				}
			}
		}
		else if(WEAPBUY[3].contains(x, y)){
			PoolActivity.playPool(0);
			byte INDEX = XuanGuan.data.weaponGra_FI;
			if(INDEX != 10){
				if(XuanGuan.data.gold - QTM[INDEX] >= 0 ){
					isDown[3] = true;
				}else{
					if(XuanGuan.isBuyGame == 1){
						buyMoney();
					}
				}
			}
		}
		else if(WEAPBUY[4].contains(x, y)){
			PoolActivity.playPool(0);
			byte INDEX = XuanGuan.data.weaponGra_CL;
			if(INDEX != 10){
				if(XuanGuan.data.gold - MGM[INDEX] >= 0 ){
					isDown[4] = true;
				}else{
					if(XuanGuan.isBuyGame == 1){
						buyMoney();
					}
				}
			}
		}else if(WEAPBUY[5].contains(x, y)){
			PoolActivity.playPool(0);
			byte INDEX = XuanGuan.data.weaponGra_PA;
			if(INDEX != 10){
				if(XuanGuan.data.gold - PDGM[INDEX] >= 0 ){
					isDown[5] = true;
				}else{
					if(XuanGuan.isBuyGame == 1){
						buyMoney();
					}
				}
			}
		}else if(WEAPBUY[6].contains(x, y)){
			PoolActivity.playPool(0);
			byte INDEX = XuanGuan.data.weaponGra_CUIZI;
			if(INDEX != 10){
				if(XuanGuan.data.gold - CUIZIM[INDEX] >= 0 ){
					isDown[6] = true;
				}else{
					if(XuanGuan.isBuyGame == 1){
						buyMoney();
					}
				}
			}
		}
	}
	/**
	 * 重置按下区域
	 */
	private static final void replace(){
		// isDown and isBuy have seven entries, the property flags four, so the inner guard keeps
		// the shorter arrays in range.
		for (int i = 0; i < isDown.length; i++) {
			isDown[i] = false;
			isBuy[i] = false;
			if(i < isDownProp.length){
				isDownProp[i] = false;
				isButProp[i] = false;
			}
		}
	}
	/**
	 * The weapon page's press and release handler, called from listen for events that miss the
	 * page-switch rect.
	 */
	public static final void listener(MotionEvent e){
			int action = e.getAction(); 
			switch (action) { 
			case MotionEvent.ACTION_DOWN:
				listenerDown(e.getX(), e.getY());
				break;
			case MotionEvent.ACTION_UP:
				// The purchase runs before replace so that isBuy still guards it; clearing right
				// after lets the next tap buy the next level.
				dealBuyWeap(e.getX(), e.getY());
				replace();
				break;
			}
	}
	/**
	 * 升级泡芙
	 */
	private static final void upPom(){
		// The caller keeps heroPom below 10, so the index stays inside POMM. Example: at level 2
		// with 1500 gold it pays 1200, leaving 300 gold and level 3.
		byte INDEX = XuanGuan.data.heroPom;
			if(XuanGuan.data.gold - POMM[INDEX] >= 0 && !isButProp[0]){
				isButProp[0] = true;
				XuanGuan.data.gold -= POMM[INDEX];
				XuanGuan.data.heroPom ++;
				// Only attack and pom are passed here; the two health arguments are 0 and the last
				// argument is false.
				HeroData.set(XuanGuan.data.heroAtk, 0, 0, XuanGuan.data.heroPom, false);
				
			}else{
				// The money window opens when the pom level cannot be bought and isBuyGame is 1.
				if(XuanGuan.isBuyGame == 1){
					buyMoney();
				}
			}
	}
	/**
	 *升级血量
	 */
	private static final void upXml(){
		// Nothing happens unless HeroData.heroHpMax differs from HeroData.heroHp, the same
		// condition draw uses for the button.
		if(HeroData.heroHpMax != HeroData.heroHp){
			if(XuanGuan.data.heroHp < 10){
				byte INDEX = XuanGuan.data.heroHp;
				// The table regime has the per-tap guard and the money-window fallback.
				if(XuanGuan.data.gold - XMLM[INDEX] >= 0 && !isButProp[1]){
					isButProp[1] = true;
					XuanGuan.data.gold -= XMLM[INDEX];
					XuanGuan.data.heroHp ++;
					HeroData.set(XuanGuan.data.heroAtk, XuanGuan.data.heroHp, XuanGuan.data.heroHpUp, XuanGuan.data.heroPom,true);//动态：需要重置血量
				}else{
					if(XuanGuan.isBuyGame == 1){
						buyMoney();
					}
				}
			}else if(XuanGuan.data.heroHp >= 10){
				// Past level 10 the price is derived from XMLM[9] (see the blood page in draw),
				// with no per-tap guard and no money window when short.
				int mon = (int)(XMLM[9]*((XuanGuan.data.heroHp-10)*0.2f+1));
				if(XuanGuan.data.gold - mon >= 0){
					XuanGuan.data.gold -= mon;
					XuanGuan.data.heroHp ++;
					HeroData.set(XuanGuan.data.heroAtk, XuanGuan.data.heroHp, XuanGuan.data.heroHpUp, XuanGuan.data.heroPom,true);
				}
			}
		}
	}
	/**
	 * 升级攻击
	 */
	private static final void upAtk(){
		// The caller keeps heroAtk below 10.
		byte INDEX = XuanGuan.data.heroAtk;
			if(XuanGuan.data.gold - ATKM[INDEX] >= 0 && !isButProp[2]){
				isButProp[2] = true;
				XuanGuan.data.gold -= ATKM[INDEX];
				XuanGuan.data.heroAtk ++;
				// Passes attack and pom, with 0 for both health arguments.
				HeroData.set(XuanGuan.data.heroAtk, 0, 0, XuanGuan.data.heroPom,false);
			}else{
				if(XuanGuan.isBuyGame == 1){
					buyMoney();
				}
			}
	}
	/**
	 * 升级气血剂
	 */
	private static final void upHp(){
		// The caller keeps heroHpUp below 10.
		byte INDEX = XuanGuan.data.heroHpUp;
			if(XuanGuan.data.gold - QXJM[INDEX] >= 0 && !isButProp[3]){
				isButProp[3] = true;
				XuanGuan.data.gold -= QXJM[INDEX];
				XuanGuan.data.heroHpUp ++;
				// Passes all four levels with false as the last argument, unlike upXml, which
				// passes true.
				HeroData.set(XuanGuan.data.heroAtk, XuanGuan.data.heroHp, XuanGuan.data.heroHpUp, XuanGuan.data.heroPom,false);
			}else{
				if(XuanGuan.isBuyGame == 1){
					buyMoney();
				}
			}
	}
	/**
	 * 升级武器
	 */
	private static final void upWeapUp(){
		// Charges XDLM[heroWeapUP] and raises that level, or opens the money window when short and
		// isBuyGame is 1. XDLM has six entries.
		byte INDEX = XuanGuan.data.heroWeapUP;
			if(XuanGuan.data.gold - XDLM[INDEX] >= 0){
				XuanGuan.data.gold -= XDLM[INDEX];
				XuanGuan.data.heroWeapUP ++;
			}else{
				if(XuanGuan.isBuyGame == 1){
					buyMoney();
				}
			}
	}
	/**
	 * 释放内存
	 */
	public static void releaseContent(){
		// Runs on its own thread so the caller, listen, returns at once.
		new Thread(){
			@Override
			public void run() {
				try {
					// Callers clear isOk first, and this pause gives a draw pass already under way
					// time to finish before the arrays are recycled.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Recycles all three arrays through Utils.bitmapRecycle; bitEf is not nulled
				// afterwards.
				Utils.bitmapRecycle( bitBuy);
				Utils. bitmapRecycle(bitPrompt);
				Utils.bitmapRecycle(bitEf);
				bitPrompt = null;
				bitBuy = null;
				// Set last, so a loader waiting in loadingBit only goes ahead after recycling and
				// nulling are done.
				isRelease = true; 
				
			}
		}.start();
	}
/**
 * Draws a price with the price strip at shopMoney_common.x2 and a fixed row, left to right in the
 * same column order as draw.
 */
private static final void drawMoney(Canvas canvas,int count){
	int[] points = Utils.getPoints(count);
	int len = points.length-1;
	// Fixed price row for the pom, attack and potion pages.
	float y = Utils.getContentH480(348);
	for (int i = len; i >= 0; i--) {
		Utils. Brush(canvas, null, shopMoney_common.x2+((len-i)*shopMoney_common.x3),y, shopMoney_common.x3,shopMoney_common.y3, 0,
				points[i] ,bitBuy[11], 0);
	}
}
/**
 * Gold at the top-left with the gold strip; this is the same loop draw runs on the main page.
 */
public static final void drawTotalMoney(Canvas canvas){
	int[] points = Utils.getPoints(XuanGuan.data.gold);
	int len = points.length-1;
	for (int i = len; i >= 0; i--) {
		Utils.Brush(canvas, null, shopMoney_common.x+(len-i)*shopMoney_common.x1, shopMoney_common.y, shopMoney_common.x1,shopMoney_common.y1, 0, points[i], bitBuy[10], 0f); 
	}
}
/**
 * Same digit placement as the other drawMoney, starting at a given point; the weapon prices use
 * it.
 */
private static final void drawMoney(Canvas canvas,float X,float Y,int count){
	int[] points = Utils.getPoints(count);
	int len = points.length-1;
	for (int i = len; i >= 0; i--) {
		Utils. Brush(canvas, null, X+((len-i)*shopMoney_common.x3),Y, shopMoney_common.x3,shopMoney_common.y3, 0,
				points[i] ,bitBuy[11], 0);
	}
}
/**
 * Places entry len at X and entry 0 furthest right, one weapTemp.x cell apart.
 */
private static final void drawUseCount(Canvas canvas,float X,float Y,int count){
	int[] points = Utils.getPoints(count);
	int len = points.length-1;
	for (int i = len; i >= 0; i--) {
		Utils.Brush(canvas, null, X+((len-i)*weapTemp.x),Y, weapTemp.x,weapTemp.y, 0,
				points[i] ,bitBuy[17], 0);
	}
}
/**
 * Right-aligned variant: entry 0 sits at X and each higher entry one cell further left. With two
 * entries, entry 1 lands at X - weapTemp.x.
 */
private static final void drawUseCount_(Canvas canvas,float X,float Y,int count){
	int[] points = Utils.getPoints(count);
	int len = points.length-1;
	for (int i = len; i >= 0; i--) {
		Utils.Brush(canvas, null, X-(i*weapTemp.x),Y, weapTemp.x,weapTemp.y, 0,
				points[i] ,bitBuy[17], 0);
	}
}
private static final void dealBring(){
}
/**
 * Clears every isBring flag.
 */
public static void cleanBring(){
	for (int i = 0; i < isBring.length; i++) {
		isBring[i] = false;
	}
}
/**
 * Starts a purchase prompt for the given weapon code and resets promptTime, so the prompt lasts 41
 * upDateMove calls.
 */
public static void setbuyOkIndex(byte buyOkIndex){
	ShopBuy.buyOkIndex = buyOkIndex;
	promptTime = 0;
}
/**
 * Selects a weapon and sets buyOkIndex to 9 in the same step.
 */
private static void setPromptIndex(byte promptIndex){
	ShopBuy.promptIndex = promptIndex;
	buyOkIndex = 9;
	}
}
