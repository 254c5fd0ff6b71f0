/*
 * Runs the game-over screen as a small state machine that dealFail advances each tick and drawFail
 * paints. It first plays the Qie_kai transition, loads the first fail frame and sets SnakeView to
 * ONFAIL. It then plays Qie_guan and enters loading mode, where every fifth tick loads the next
 * shibai frame. listenOnFail sends touches to an open achievement box, or else to three buttons
 * that return play to the main state.
 */
package com.belbezo.shougame.gamestate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.obnelix.gancal.GameState;
import com.obnelix.gancal.GameViewActivity;
import com.obnelix.gancal.MyGameCanvas;
import com.obnelix.gancal.R;
import com.obnelix.gancal.SnakeView;
import com.umeng.analytics.MobclickAgent;
import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.action.Imp.ShopBuy;
import com.belbezo.shougame.action.Imp.Weapon;
import com.belbezo.shougame.tools.PoolActivity;
import com.belbezo.shougame.tools.Statistics;
import com.belbezo.shougame.tools.Utils;

import java.util.HashMap;

public class FailGame {
	/**
	 * True from the end of the Qie_kai run to the end of the Qie_guan run, while drawFail paints
	 * the fail frame under the Qie_guan overlay.
	 */
	public static boolean isDrawXg = false;
	
	/**
	 * Index into bit of the frame on screen; -1 until dealFail loads the first frame.
	 */
	private static byte bitIndex = -1;
	/**
	 * Ticks since the last frame load in loading mode, counting up to 5 and then reset to 0.
	 */
	private static byte count = 0;
		
	private static Bitmap[] bit;
	private static boolean isLoading=false;
	private static RectF giftR = new RectF(Utils.getContentW854(668),
			Utils.getContentH480(198), 
			Utils.getContentW854(854),
			Utils.getContentH480(240));
	private static RectF weaponGiftR = new RectF(Utils.getContentW854(668),
			Utils.getContentH480(303), 
			Utils.getContentW854(854),
			Utils.getContentH480(346));
	private static RectF backR = new RectF(Utils.getContentW854(626),
			Utils.getContentH480(412), 
			Utils.getContentW854(854),
			Utils.getContentH480(457));
	private static byte qieKaiIndex = 0;
	private static byte qieGuanIndex = 0;
	//画GameOver
	public static final void drawFail(Canvas c){
		if(!isLoading){
			if (!isDrawXg) {
				c.drawBitmap(Menu_Help.Qie_kai[qieKaiIndex], Utils.m, null);
			} else {
				if (bit != null) {
					c.drawBitmap(bit[bitIndex], Utils.m, null);
				}
				if(!isLoading){
					c.drawBitmap(Menu_Help.Qie_guan[qieGuanIndex], Utils.m, null);
				}
			}
		}else{
			if (ChengJiu.isOk) {//成就框
				ChengJiu.draw(c);
			} else {
				// bit is not null here because dealFail fills bit[0] before it can set isLoading,
				// and listenOnFail clears bit and isLoading together.
				c.drawBitmap(bit[bitIndex], Utils.m, null);
			}
		}
	}

	//推进失败画面的切换动画和逐帧加载
	public final static void dealFail(){
		if (!isLoading) {
			if (!isDrawXg) {
				// One transition frame per call; the last one leads to the first fail frame.
				if (qieKaiIndex < Menu_Help.Qie_kai.length - 1) {
					qieKaiIndex++;
				} else {
					// bit is null on the first game over and after any button clears it, so the
					// first frame is loaded only then.
					if (bit == null) {
						bit = new Bitmap[7];
						bitIndex = 0;
						bit[0] = Utils.getTosdcardImage(MyGameCanvas.context,
								R.drawable.shibai0001);
					}
					UnPlay.cleanInData();
					isDrawXg = true;
					SnakeView.playState = SnakeView.ONFAIL;
				}
			} else {
				if (qieGuanIndex < Menu_Help.Qie_guan.length - 1) {
					qieGuanIndex++;
				} else {
					// Resetting both transition indices readies the next game over; from here only
					// the loading branch runs until a button clears isLoading.
					qieGuanIndex = 0;
					qieKaiIndex = 0;
					isDrawXg = false;
					isLoading = true;
				}
			}
		}
		if(isLoading){
			if(count<5){
				count++;
				if (count == 5) {//加载下一帧
					// Case 0 keeps bit[0], and later cases recycle the frame they replace. Once
					// bitIndex reaches 4, no case matches, so count keeps wrapping every five
					// ticks without loading anything.
					switch (bitIndex) {
					case 0:
						bit[1] = Utils.getTosdcardImage(MyGameCanvas.context,
								R.drawable.shibai0002);
						bitIndex = 1;
						break;
					case 1:
						bit[2] = Utils.getTosdcardImage(MyGameCanvas.context,
								R.drawable.shibai0003);
						bitIndex = 2;
						Utils.bitmapRecycle(bit[1]);
						break;
					case 2:
						bit[3] = Utils.getTosdcardImage(MyGameCanvas.context,
								R.drawable.shibai0004);
						bitIndex = 3;
						Utils.bitmapRecycle(bit[2]);
						break;
					case 3:
						bit[4] = Utils.getTosdcardImage(MyGameCanvas.context,
								R.drawable.shibai0005);
						bitIndex = 4;
						Utils.bitmapRecycle(bit[3]);
						break;
					}
					count = 0;
				}
			}
		}
	}
	public final static void listenOnFail(float x,float y){
		if (ChengJiu.isOk) {
			ChengJiu.onTouchEvent(x, y);
		} else {
			// All three buttons share the same reset: the states go back to GS_MAIN and ONPLAY,
			// isLoading is turned off, and the bitmaps are recycled. bit is set to null so dealFail
			// reloads from scratch. Each button also sends analytics event STA_GKSW with the level.
			if (giftR.contains(x, y)) {
				System.out.println("da libao");
				PoolActivity.playPool(0);
				Map.npcCount = 20;
				MyGameCanvas.gameState = GameState.GS_MAIN;
				MenuOn.MenuPlan = 1;
				SnakeView.playState = SnakeView.ONPLAY;
				SnakeView.isOnFail = false;
				FailGame.isLoading = false;
				Utils.bitmapRecycle(bit);
				
				bit = null;
				PoolActivity.playPool(0);
				ShopBuy.dialog(true);
				ShopBuy.isShowMoneyKuang = true;
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("level", Integer.toString(Map.ONPASS));
				MobclickAgent.onEvent(GameViewActivity.tmpGameViewActivity,
						Integer.toString(Statistics.STA_GKSW),map);
			}else if(weaponGiftR.contains(x,y)){
				// This button opens the shop on the weapon page with the fists selected instead of
				// showing the money frame.
				System.out.println("wuqi libao");
				PoolActivity.playPool(0);
				Map.npcCount = 20;
				MyGameCanvas.gameState = GameState.GS_MAIN;
				MenuOn.MenuPlan = 1;
				SnakeView.playState = SnakeView.ONPLAY;
				SnakeView.isOnFail = false;
				FailGame.isLoading = false;
				Utils.bitmapRecycle(bit);
				bit = null;
				ShopBuy.dialog(true);
				ShopBuy.buyType = ShopBuy.weaponBuyType;
				ShopBuy.promptIndex = Weapon.FISTS;
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("level", Integer.toString(Map.ONPASS));
				MobclickAgent.onEvent(GameViewActivity.tmpGameViewActivity,
						Integer.toString(Statistics.STA_GKSW),map);
			}else if(backR.contains(x,y)){
				PoolActivity.playPool(0);
				Map.npcCount = 20;
				MyGameCanvas.gameState = GameState.GS_MAIN;
				MenuOn.MenuPlan = 1;
				SnakeView.playState = SnakeView.ONPLAY;
				SnakeView.isOnFail = false;
				FailGame.isLoading = false;
				Utils.bitmapRecycle(bit);
				bit = null;
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("level", Integer.toString(Map.ONPASS));
				MobclickAgent.onEvent(GameViewActivity.tmpGameViewActivity,
						Integer.toString(Statistics.STA_GKSW),map);
			}
		}
	}
}
