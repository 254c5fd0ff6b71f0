/*
 * Runs the game screen and its paid items. onCreate sets up the SMS purchase SDK with an IAP
 * listener, shows a full-screen game canvas, and starts the canvas thread one second later from a
 * background thread. A purchase starts when the static handler gets a message whose arg1 picks a
 * product. Each chargeX method records the kind of order in nowBuyST (and, for gold, the amount)
 * and asks the SDK for an order. The matching doXPaycallback then grants the reward on result code
 * "0", or shows a toast for failure "1" or cancel "2". Rewards change shared static game state and
 * are saved through GameData.writeData and the shared preferences, while the lifecycle and
 * Back-key handlers pause play and music or close an open shop view.
 */
package com.obnelix.gancal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.action.Imp.ShopBuy;
import com.belbezo.shougame.action.Imp.Weapon;
import com.belbezo.shougame.expand.ExpandActivity;
import com.belbezo.shougame.gamesave.CunChu;
import com.belbezo.shougame.gamesave.GameData;
import com.belbezo.shougame.gamesave.HeroData;
import com.belbezo.shougame.gamestate.PianTou;
import com.belbezo.shougame.gamestate.XuanGuan;
import com.belbezo.shougame.tools.PoolActivity;
import com.belbezo.shougame.tools.Statistics;

import mm.sms.purchasesdk.SMSPurchase;

public class GameViewActivity extends Activity{
	/**
	 * Static context set in onCreate and used by the handler as the context for analytics events;
	 * it is null until onCreate has run.
	 */
	public static Context tmpGameViewActivity;

	private boolean isFist;
	private MyGameCanvas mg;

	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;

	private int count = 0;

	/**
	 * Preference key for the hammer unlock: set to 1 by a successful hammer grant and reset to 0
	 * only by a failed unlock purchase.
	 */
	public static final String DATA2 = "DATA_LAOTOOU";
	public static final String DATA3 = "ISXUANGUAN";
	public static final String DATA4 = "LAOTOU_PRESENTMONEY";

	// 是否已经购买过
	public static final String DATA_ISBUYGIFT = "IS_BUY_GIFT";

	// 配置
	public static SharedPreferences settings;
	/**
	 * Name of the private preferences file that onCreate opens into the static settings; every pay
	 * callback writes through settings, so callbacks depend on onCreate having run first.
	 */
	public static final String SETTING_INFOS = "SETTINGInfosLAOTOU";
	
	// 第二关礼包
	public static final String DATA_LV2_GIFT="LT_LV2_GIFT";
	
	// 第三关礼包
	public static final String DATA_LV3_GIFT="LT_LV3_GIFT";
	
	/**
	 * Receives purchase results from the SDK; it is built with an IAPHandler bound to this
	 * activity and passed to both smsInit and every smsOrder call.
	 */
	private IAPListener mListener;
	/**
	 * Shared SDK instance taken from SMSPurchase.getInstance in onCreate; every charge method
	 * orders through it.
	 */
	public SMSPurchase purchase;
	
	// 支付代码
	private static final String JJLB_PAYCODE="YOUR_JJLB_PAYCODE"; // 紧急礼包
	private static final String WQLB_PAYCODE="YOUR_WQLB_PAYCODE"; // 武器礼包
	private static final String YJMJ_PAYCODE="YOUR_YJMJ_PAYCODE"; // 一键满级
	private static final String YDFH_PAYCODE="YOUR_YDFH_PAYCODE"; // 移动复活
	
	// 金币套餐支付
	private static final String G10000_PAYCODE="YOUR_G10000_PAYCODE"; // 10000金币
	private static final String G38888_PAYCODE="YOUR_G38888_PAYCODE"; // 38888金币
	private static final String G88888_PAYCODE="YOUR_G88888_PAYCODE"; // 88888金币
	
	// 其它信息
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
	
	/**
	 * Codes for the kind of order last started; each charge method stores one in nowBuyST just
	 * before calling smsOrder.
	 */
	public static final byte BUY_ST_MONEY=0;
	public static final byte BUY_ST_FUHUO=1;
	public static final byte BUY_ST_JJLB=2; // 紧急礼包
	public static final byte BUY_ST_WQLB=3; // 武器礼包
	public static final byte BUY_ST_JSCZ=4; // 解锁锤子
	public static final byte BUY_ST_YJMJ=5; // 一键满级
	
	/**
	 * Only one kind is held, so starting a second order before the first returns overwrites the
	 * first.
	 */
	public static byte nowBuyST=BUY_ST_MONEY;
	
	/**
	 * Set by chargeMoney before ordering and read by doMoneyPaycallback; the value 38888 also
	 * unlocks the hammer there.
	 */
	static int addGoldenMoney=0; // 要加多少金币
	
	/**
	 * Dispatches on msg.arg1: 2 revive, 3/4/5 gold packs of 10000/38888/88888, 6 emergency gift, 7
	 * hammer unlock, 8 weapon gift, 9 one-key max level. Every case calls the matching charge
	 * method on MyGameCanvas.gv, and any other arg1 value is ignored.
	 */
	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 2:
				MyGameCanvas.gv.chargeFuhuo(YDFH_PAYCODE,"2");
				// Each case except 7 logs an analytics event whose id is the Statistics constant
				// turned into a string.
				MobclickAgent.onEvent(tmpGameViewActivity, Integer.toString(Statistics.STA_YDFH));
				break;
				
			case 3:
				// 10000金币
				MyGameCanvas.gv.chargeMoney(G10000_PAYCODE,"2",10000);
				MobclickAgent.onEvent(tmpGameViewActivity, Integer.toString(Statistics.STA_G10000));
				break;
				
			case 4:
				// 38888金币
				MyGameCanvas.gv.chargeMoney(G38888_PAYCODE,"6",38888);
				MobclickAgent.onEvent(tmpGameViewActivity, Integer.toString(Statistics.STA_G38888));
				break;
			case 5:
				// 88888金币
				MyGameCanvas.gv.chargeMoney(G88888_PAYCODE,"12",88888);
				MobclickAgent.onEvent(tmpGameViewActivity, Integer.toString(Statistics.STA_G88888));
				break;
				
			case 6:
				// 紧急礼包
				MyGameCanvas.gv.chargeJinJiGift(JJLB_PAYCODE,"18");
				MobclickAgent.onEvent(tmpGameViewActivity, Integer.toString(Statistics.STA_JJLB));
				break;
			case 7:
			// This case passes literal strings instead of a PAYCODE constant and logs no analytics
			// event.
			MyGameCanvas.gv.chargeUnlockCuiZi("56", "5");
				break;
			// 武器礼包
			case 8:
				MyGameCanvas.gv.chargeWeaponGift(WQLB_PAYCODE,"10");
				MobclickAgent.onEvent(tmpGameViewActivity, Integer.toString(Statistics.STA_WQLB));
				break;
				
			// 一键满级
			case 9:
				MyGameCanvas.gv.chargeYiJianManJii(YJMJ_PAYCODE,"6");
				MobclickAgent.onEvent(tmpGameViewActivity, Integer.toString(Statistics.STA_YJMJ));
				break;
			default:
				break;
			}
		}
	};

	/**
	 * charge2 appends the current time in milliseconds to this name on every call, so the string
	 * grows with each call.
	 */
	private static String MoneyFeeName = "2000金币"; // 计费点名称
	private static String HpFeeName = "复活"; // 复活计费点名称

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 // SDK setup runs before the view is built; each step has its own try, so a failure in
		 // setAppInfo still lets smsInit run, and failures are only printed.
		 IAPHandler iapHandler = new IAPHandler(this);
		 mListener = new IAPListener(this, iapHandler);
		 purchase = SMSPurchase.getInstance();
		 try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		 try {
			purchase.smsInit(this, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Builds the window only while no canvas exists; requestWindowFeature has to run before
		// setContentView or Android rejects it.
		if (mg == null) {
			// 进入全屏
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			mg = new MyGameCanvas(this, getWindowManager().getDefaultDisplay(),
					this);
			setContentView(mg);
			ExpandActivity.onCreate();
			PoolActivity.onCreate(this);
			// Starts the canvas thread about one second after creation without blocking the UI
			// thread; if the sleep is interrupted, the thread still starts, just sooner.
			new Thread() {

				@Override
				public void run() {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					mg.startThread();

				}
			}.start();

		}
			
		System.out.println("onCreate");

		// Opened after the canvas is built; anything the canvas thread reads from settings in its
		// first second may see the value left by an earlier onCreate.
		settings=getSharedPreferences(SETTING_INFOS,MODE_PRIVATE);
		
		tmpGameViewActivity=this;
		
		// Any nonzero value means some purchase already succeeded (the callbacks write 1); this
		// restores ShopBuy.isBuySomeThing on every create.
		int giftTag=settings.getInt(DATA_ISBUYGIFT, 0);
		if(giftTag==0){
			ShopBuy.isBuySomeThing = false;
		}else{
			ShopBuy.isBuySomeThing = true;
		}
	}

	@Override
	protected void onResume() {
		// Music restarts only if the game is not in the paused state and sound and PianTou allow
		// it, so a game paused by onPause or Back stays silent until play resumes.
		MyGameCanvas.isCome = true;
		isFist = true;
		if (SnakeView.playState != SnakeView.ONPAUSE) {
			if (PoolActivity.isSoundOn && PianTou.isCanStartPlayMusic) {
				PoolActivity.music.start();
			}
		}
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause so the analytics agent can time the
		// session.
		MobclickAgent.onResume(this);
		System.out.println("onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		isFist = false;
		// Play is paused automatically only when a level is running, the hero is alive and no shop
		// view is open; music is always paused.
		if (MyGameCanvas.gameState == GameState.GS_PLAY) {
			if (SnakeView.playState == SnakeView.ONPLAY
					&& HeroData.heroHp > 0 && ShopBuy.isOk == false) {

					SnakeView.playState = SnakeView.ONPAUSE;
			}

		}
		PoolActivity.music.pause();
		System.out.println("onPause");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and returns false without calling super, so Back never finishes the
		// activity; other keys go to super.
		boolean isCon = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// All three branches act the same: with a shop view open (ShopBuy.isOk) Back plays
			// sound 0, closes and releases the shop and lets the canvas move again; otherwise it
			// pauses music and sets the paused state, even outside GS_PLAY.
			if (MyGameCanvas.gameState == GameState.GS_PLAY) {

				if (SnakeView.playState == SnakeView.ONPLAY) {

					if (ShopBuy.isOk == false) {
						PoolActivity.music.pause();
						SnakeView.playState = SnakeView.ONPAUSE;
					} else {
						PoolActivity.playPool(0);
						ShopBuy.isOk = false;
						ShopBuy.releaseContent();
						MyGameCanvas.ismove = true;

					}

				} else {
					if (ShopBuy.isOk == false) {
						PoolActivity.music.pause();
						SnakeView.playState = SnakeView.ONPAUSE;
					} else {
						PoolActivity.playPool(0);
						ShopBuy.isOk = false;
						ShopBuy.releaseContent();
						MyGameCanvas.ismove = true;
					}
				}
			} else {
				if (ShopBuy.isOk == false) {
					PoolActivity.music.pause();
					SnakeView.playState = SnakeView.ONPAUSE;
				} else {
					PoolActivity.playPool(0);
					ShopBuy.isOk = false;
					ShopBuy.releaseContent();
					MyGameCanvas.ismove = true;
				}
			}
		} else {
			isCon = super.onKeyDown(keyCode, event);
		}
		return isCon;
	}
	
	public void wang()
	{
	}
	
	// 金币礼包支付
	public void chargeMoney(String paycode,String cost,int gold)
	{
		// The amount is stored before ordering so the callback knows what to add; if smsOrder
		// throws, only a stack trace is printed and addGoldenMoney and nowBuyST keep their new
		// values.
		addGoldenMoney=gold;
		nowBuyST=BUY_ST_MONEY;
		try {
			purchase.smsOrder(this,paycode,mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	// 金币支付回调
	public void doMoneyPaycallback(String code)
	{
		System.out.println("code="+code);
		// Codes other than "0", "1" and "2" do nothing; on success gold is added and
		// DATA_ISBUYGIFT is set to 1 so onCreate restores ShopBuy.isBuySomeThing.
		if (code.equals("0")) {
			// 交易成功
			XuanGuan.data.gold += addGoldenMoney;
			
			settings.edit().putInt(DATA_ISBUYGIFT, 1).commit();
			
			ShopBuy.isBuySomeThing = true;
			// Only the 38888 pack also unlocks the hammer and sets weaponGra_CUIZIU to the base
			// grade plus 9 (base 1 gives 10), then resumes a game that was waiting on this
			// purchase.
			if(addGoldenMoney==38888)
			{
				SnakeView.isBuyCuiZi = true;
				settings.edit().putInt(DATA2, 1).commit();

				// The sum is cast to byte, so a base above 118 would wrap to a negative value.
				XuanGuan.data.weaponGra_CUIZIU = (byte)(XuanGuan.data.weaponGra_CUIZI + 9);

				GameData.writeData(MyGameCanvas.context, XuanGuan.data);

				Toast.makeText(this, "购买成功, 额外赠送了大锤子！", Toast.LENGTH_SHORT).show();
				if(SnakeView.isNeedResumeGame)
				{
					MyGameCanvas.ismove = true;
					SnakeView.isNeedResumeGame=false;
				}
			}else
			{
				Toast.makeText(this, "购买成功！", Toast.LENGTH_SHORT).show();
			}
			
			GameData.writeData(MyGameCanvas.context, XuanGuan.data);
			
			// Every result, including failure and cancel, moves a pending gift prompt in Map to
			// the passed state.
			if (com.belbezo.shougame.action.Imp.Map.isNeedShowGift) {
				com.belbezo.shougame.action.Imp.Map.isPassShowGift = true;
				com.belbezo.shougame.action.Imp.Map.isNeedShowGift = false;
			}
			
		} else if (code.equals("1")) {
			// 交易失败
			Toast.makeText(this, "购买失败！", Toast.LENGTH_SHORT).show();
			// After failure or cancel only the 38888 purchase resumes a waiting game, because only
			// that path sets isNeedResumeGame aside for a purchase here.
			if(addGoldenMoney==38888 && SnakeView.isNeedResumeGame)
			{
				MyGameCanvas.ismove = true;
				SnakeView.isNeedResumeGame=false;			
			}
			
			if (com.belbezo.shougame.action.Imp.Map.isNeedShowGift) {
				com.belbezo.shougame.action.Imp.Map.isPassShowGift = true;
				com.belbezo.shougame.action.Imp.Map.isNeedShowGift = false;
			}
		} else if (code.equals("2")) {
			// 交易取消
			Toast.makeText(this, "购买取消！", Toast.LENGTH_SHORT).show();
			if(addGoldenMoney==38888 && SnakeView.isNeedResumeGame)
			{
				MyGameCanvas.ismove = true;
				SnakeView.isNeedResumeGame=false;			
				
			}
			
			if (com.belbezo.shougame.action.Imp.Map.isNeedShowGift) {
				com.belbezo.shougame.action.Imp.Map.isPassShowGift = true;
				com.belbezo.shougame.action.Imp.Map.isNeedShowGift = false;
			}
		}
	}
	
	// 复活支付
	public void chargeFuhuo(String paycode,String cost)
	{
		nowBuyST=BUY_ST_FUHUO;
		
		try {
			purchase.smsOrder(this,paycode,mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 复活后的回调
	public void doFuHuoPaycallback(String code)
	{
		System.out.println("code="+code);
		// Success restores full HP, adds 5000 gold, sets heroUpPom to 1000 and gives temporary
		// hammer use; the base grades are then pushed to Weapon so the live weapons match the
		// saved data.
		if (code.equals("0")) {
			// 交易成功
			HeroData.heroHp = HeroData.heroHpMax;
			XuanGuan.data.gold += 5000;
			HeroData.heroUpPom = 1000;
			SnakeView.isTempUseCuiZi = true;
			
			XuanGuan.data.weaponGra_CUIZIU = (byte)(XuanGuan.data.weaponGra_CUIZI + 9);
			
			Weapon.setWeaponGra(XuanGuan.data.weaponGra_CL,
					XuanGuan.data.weaponGra_NU,
					XuanGuan.data.weaponGra_BI,
					XuanGuan.data.weaponGra_CR,
					XuanGuan.data.weaponGra_PA,
					XuanGuan.data.weaponGra_FI,
					XuanGuan.data.weaponGra_PU,
					XuanGuan.data.weaponGra_CUIZI);
			
			GameData.writeData(MyGameCanvas.context, XuanGuan.data);
			MyGameCanvas.ismove = true;
			Toast.makeText(this, "复活成功！", Toast.LENGTH_SHORT).show();
		} else if (code.equals("1")) {
			// 交易失败
			MyGameCanvas.sv.arpg.isBuy = false;
			MyGameCanvas.ismove = true;
			Toast.makeText(this, "复活失败！", Toast.LENGTH_SHORT).show();
		} else if (code.equals("2")) {
			// 交易取消
			MyGameCanvas.sv.arpg.isBuy = false;
			MyGameCanvas.ismove = true;
			Toast.makeText(this, "复活取消！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 紧急礼包
	 */
	public void chargeJinJiGift(String paycode,String cost)
	{
		nowBuyST=BUY_ST_JJLB;
		try {
			purchase.smsOrder(this,paycode,mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	// 紧急礼包支付回调
	public void doJinJiGiftPaycallback(String code)
	{
		System.out.println("code="+code);
		// Success adds 68888 gold, unlocks the hammer and sets every upper grade to its base plus
		// 9, except weaponGra_CLU, which is fixed at 10 (base 3 gives 12).
		if (code.equals("0")) {
			// 交易成功
			XuanGuan.data.gold += 68888;

			SnakeView.isBuyCuiZi = true;
			settings.edit().putInt(DATA2, 1).commit();

			XuanGuan.data.weaponGra_BIU = (byte)(XuanGuan.data.weaponGra_BI + 9);
			XuanGuan.data.weaponGra_NUU = (byte)(XuanGuan.data.weaponGra_NU + 9);
			XuanGuan.data.weaponGra_CRU = (byte)(XuanGuan.data.weaponGra_CR + 9);
			XuanGuan.data.weaponGra_FIU = (byte)(XuanGuan.data.weaponGra_FI + 9);
			XuanGuan.data.weaponGra_CLU = (byte)(10);

			XuanGuan.data.weaponGra_PAU = (byte)(XuanGuan.data.weaponGra_PA + 9);
			XuanGuan.data.weaponGra_CUIZIU = (byte)(XuanGuan.data.weaponGra_CUIZI + 9);
			XuanGuan.data.weaponGra_PUU = (byte)(XuanGuan.data.weaponGra_PU + 9);

			// Game data is saved only outside infinite mode, but the DATA2 and DATA_ISBUYGIFT
			// preferences are written either way.
			if(!Map.isInfinite) GameData.writeData(MyGameCanvas.context, XuanGuan.data);

			Toast.makeText(this, "购买成功！", Toast.LENGTH_SHORT).show();
			if (com.belbezo.shougame.action.Imp.Map.isNeedShowGift) {
				com.belbezo.shougame.action.Imp.Map.isPassShowGift = true;
				com.belbezo.shougame.action.Imp.Map.isNeedShowGift = false;
			}

			settings.edit().putInt(DATA_ISBUYGIFT, 1).commit();
			ShopBuy.isBuySomeThing = true;
		} else if (code.equals("1")) {
			// 交易失败
			Toast.makeText(this, "购买失败！", Toast.LENGTH_SHORT).show();
			if (com.belbezo.shougame.action.Imp.Map.isNeedShowGift) {
				com.belbezo.shougame.action.Imp.Map.isPassShowGift = true;
				com.belbezo.shougame.action.Imp.Map.isNeedShowGift = false;
			}
		} else if (code.equals("2")) {
			// 交易取消
			Toast.makeText(this, "取消购买", Toast.LENGTH_SHORT).show();
			if (com.belbezo.shougame.action.Imp.Map.isNeedShowGift) {
				com.belbezo.shougame.action.Imp.Map.isPassShowGift = true;
				com.belbezo.shougame.action.Imp.Map.isNeedShowGift = false;
			}
		}
	}
	
	/**
	 * 武器礼包支付
	 */
	public void chargeWeaponGift(String paycode,String cost)
	{
		nowBuyST=BUY_ST_WQLB;
		try {
			purchase.smsOrder(this,paycode,mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 武器礼包支付回调
	public void doWeaponGiftPaycallback(String code)
	{
		System.out.println("code="+code);
		// Same upgrades as the emergency gift, without gold or a hammer unlock; the hammer's upper
		// grade is raised only if the hammer was already bought.
		if (code.equals("0")) {
			// 交易成功, 升级所有武器
			XuanGuan.data.weaponGra_BIU = (byte)(XuanGuan.data.weaponGra_BI + 9);
			XuanGuan.data.weaponGra_NUU = (byte)(XuanGuan.data.weaponGra_NU + 9);
			XuanGuan.data.weaponGra_CRU = (byte)(XuanGuan.data.weaponGra_CR + 9);
			XuanGuan.data.weaponGra_FIU = (byte)(XuanGuan.data.weaponGra_FI + 9);
			XuanGuan.data.weaponGra_CLU = (byte)(10);

			XuanGuan.data.weaponGra_PAU = (byte)(XuanGuan.data.weaponGra_PA + 9);
			if (SnakeView.isBuyCuiZi) {
				XuanGuan.data.weaponGra_CUIZIU = (byte)(XuanGuan.data.weaponGra_CUIZI + 9);
			}

			XuanGuan.data.weaponGra_PUU = (byte)(XuanGuan.data.weaponGra_PU + 9);

			if (!Map.isInfinite) {
				GameData.writeData(MyGameCanvas.context, XuanGuan.data);
			}
			Toast.makeText(this, "购买成功！", Toast.LENGTH_SHORT).show();
			if (com.belbezo.shougame.action.Imp.Map.isNeedShowGift) {
				com.belbezo.shougame.action.Imp.Map.isPassShowGift = true;
				com.belbezo.shougame.action.Imp.Map.isNeedShowGift = false;
			}

			settings.edit().putInt(DATA_ISBUYGIFT, 1).commit();
			ShopBuy.isBuySomeThing = true;
		} else if (code.equals("1")) {
			// 交易失败
			Toast.makeText(this, "购买失败！", Toast.LENGTH_SHORT).show();
			if (com.belbezo.shougame.action.Imp.Map.isNeedShowGift) {
				com.belbezo.shougame.action.Imp.Map.isPassShowGift = true;
				com.belbezo.shougame.action.Imp.Map.isNeedShowGift = false;
			}
		} else if (code.equals("2")) {
			// 交易取消
			Toast.makeText(this, "取消购买", Toast.LENGTH_SHORT).show();
			if (com.belbezo.shougame.action.Imp.Map.isNeedShowGift) {
				com.belbezo.shougame.action.Imp.Map.isPassShowGift = true;
				com.belbezo.shougame.action.Imp.Map.isNeedShowGift = false;
			}
		}
	}

	// 解锁锤子支付
	public void chargeUnlockCuiZi(String paycode,String cost)
	{
		nowBuyST=BUY_ST_JSCZ;
		try {
			purchase.smsOrder(this,paycode,mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 解锁锤子回调
	public void doUnlockCuiZiPaycallback(String code)
	{
		System.out.println("code="+code);
		// Success adds 30000 gold, unlocks the hammer in memory and in preferences, raises its
		// upper grade by 9 over the base and saves.
		if (code.equals("0")) {
			// 交易成功

			XuanGuan.data.gold += 30000;

			SnakeView.isBuyCuiZi = true;
			settings.edit().putInt(DATA2, 1).commit();

			XuanGuan.data.weaponGra_CUIZIU = (byte)(XuanGuan.data.weaponGra_CUIZI + 9);

			GameData.writeData(MyGameCanvas.context, XuanGuan.data);

			Toast.makeText(this, "解锁锤子成功！", Toast.LENGTH_SHORT).show();

			settings.edit().putInt(DATA_ISBUYGIFT, 1).commit();
			ShopBuy.isBuySomeThing = true;
		} else if (code.equals("1")) {
			// Only failure revokes the hammer flag and writes DATA2 = 0; cancel leaves the flag as
			// it was.
			SnakeView.isBuyCuiZi = false;
			settings.edit().putInt(DATA2, 0).commit();

			// 交易失败
			Toast.makeText(this, "解锁锤子失败！", Toast.LENGTH_SHORT).show();
		} else if (code.equals("2")) {
			// 交易取消
			Toast.makeText(this, "取消解锁", Toast.LENGTH_SHORT).show();
		}
	}
	
	// 一键满级支付
	public void chargeYiJianManJii(String paycode,String cost)
	{
		nowBuyST=BUY_ST_YJMJ;
		try {
			purchase.smsOrder(this,paycode,mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 一键满级支付回调
	public void doYiJianManJiiPaycallback(String code)
	{
		System.out.println("code="+code);
		
		if (code.equals("0")) {

			// ShopBuy.promptIndex picks the weapon whose base grade becomes 10 and upper grade 19
			// (index 3 sets BI to 10 and BIU to 19). Index 7 or any unlisted index changes no
			// grade but still saves and shows success.
			switch (ShopBuy.promptIndex) {
			case 1:
				XuanGuan.data.weaponGra_CL = 10;
				XuanGuan.data.weaponGra_CLU = (byte)(XuanGuan.data.weaponGra_CL + 9);
				break;
			case 2:
				XuanGuan.data.weaponGra_NU = 10;
				XuanGuan.data.weaponGra_NUU = (byte)(XuanGuan.data.weaponGra_NU + 9);
				break;
			case 3:
				XuanGuan.data.weaponGra_BI = 10;
				XuanGuan.data.weaponGra_BIU = (byte)(XuanGuan.data.weaponGra_BI + 9);
				break;
			case 4:
				XuanGuan.data.weaponGra_CR = 10;
				XuanGuan.data.weaponGra_CRU = (byte)(XuanGuan.data.weaponGra_CR + 9);
				break;
			case 5:
				XuanGuan.data.weaponGra_PA = 10;
				XuanGuan.data.weaponGra_PAU = (byte)(XuanGuan.data.weaponGra_PA + 9);
				break;
			case 6:
				XuanGuan.data.weaponGra_FI = 10;
				XuanGuan.data.weaponGra_FIU = (byte)(XuanGuan.data.weaponGra_FI + 9);
				break;
			case 8:
				XuanGuan.data.weaponGra_CUIZI = 10;
				XuanGuan.data.weaponGra_CUIZIU = (byte)(XuanGuan.data.weaponGra_CUIZI + 9);
				break;
			default:
				break;
			}

			// Pushes the new base grades to Weapon before saving so the running game uses them
			// right away.
			Weapon.setWeaponGra(XuanGuan.data.weaponGra_CL,
					XuanGuan.data.weaponGra_NU, XuanGuan.data.weaponGra_BI,
					XuanGuan.data.weaponGra_CR, XuanGuan.data.weaponGra_PA,
					XuanGuan.data.weaponGra_FI, XuanGuan.data.weaponGra_PU,
					XuanGuan.data.weaponGra_CUIZI);
			GameData.writeData(MyGameCanvas.context, XuanGuan.data);
			Toast.makeText(this, "购买成功！", Toast.LENGTH_SHORT).show();
		} else if (code.equals("1")) {
			// 交易失败
			Toast.makeText(this, "购买失败！", Toast.LENGTH_SHORT).show();
		} else if (code.equals("2")) {
			// 交易取消
			Toast.makeText(this, "取消购买", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Activation dialog that makes no SDK order; Yes stores isBuyGame = 1 under "jihuo" through
	 * CunChu, and the dialog cannot be dismissed without choosing a button.
	 */
	public void charge1() {

		 new AlertDialog.Builder(this).setMessage("功能:激活正式版\n价格:4元\n是否确认购买?")
		 .setPositiveButton("是", new DialogInterface.OnClickListener() {
		
		 @Override
		 public void onClick(DialogInterface arg0, int arg1) {
		 XuanGuan.isBuyGame = 1;
		 CunChu.setPreference(MyGameCanvas.context, "jihuo", XuanGuan.isBuyGame);
		 Toast.makeText(GameViewActivity.this, "激活成功！", Toast.LENGTH_SHORT).show();
		 }
		 }).setNegativeButton("否", new DialogInterface.OnClickListener() {
		
		 @Override
		 public void onClick(DialogInterface arg0, int arg1) {
		 Toast.makeText(GameViewActivity.this, "激活失败！", Toast.LENGTH_SHORT).show();
		 }
		 }).setCancelable(false).show();
	}

	// 购买金币
	public void charge2() {
		// Yes adds 2000 gold in memory only; nothing here writes it to GameData, so it lasts only
		// until the next save elsewhere.
		MoneyFeeName += System.currentTimeMillis();
		new AlertDialog.Builder(this).setMessage("是否购买金币")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						XuanGuan.data.gold += 2000;
						Toast.makeText(GameViewActivity.this, "购买成功！",
								Toast.LENGTH_SHORT).show();
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Toast.makeText(GameViewActivity.this, "购买失败！",
								Toast.LENGTH_SHORT).show();
					}
				}).setCancelable(false).show();
	}

	// 复活
	public void charge3() {

		// Yes restores full HP and resumes the canvas; No clears the buy flag on
		// MyGameCanvas.sv.arpg and also resumes, matching the failure path of doFuHuoPaycallback.
		HpFeeName += System.currentTimeMillis();
		new AlertDialog.Builder(this).setMessage("是否复活")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						HeroData.heroHp = HeroData.heroHpMax;
						MyGameCanvas.ismove = true;
						Toast.makeText(GameViewActivity.this, "复活成功！",
								Toast.LENGTH_SHORT).show();

					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						MyGameCanvas.sv.arpg.isBuy = false;
						MyGameCanvas.ismove = true;
						Toast.makeText(GameViewActivity.this, "复活失败！",
								Toast.LENGTH_SHORT).show();
					}
				}).setCancelable(false).show();
	}

}
