/*
 * Plays an intro before the main menu: a timed logo page, then a fourteen-step image sequence with
 * fades, zooms and pans, then switches MyGameCanvas to GS_MAIN. The constructor loads the logo
 * and, through dialog, starts Init on a background thread that loads the sequence bitmaps. upDate
 * advances counters, alphas and scales, and render draws from those same fields, so both are keyed
 * by logoState (logo or sequence) and ID (step). onTouchEventDown lets a touch on the skip button
 * end the sequence early, taking the same exit as the last step.
 */
package com.belbezo.shougame.gamestate;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.obnelix.gancal.GameState;
import com.obnelix.gancal.MyGameCanvas;
import com.obnelix.gancal.R;
import com.belbezo.shougame.tools.PoolActivity;
import com.belbezo.shougame.tools.Utils;

public class PianTou {
	private static final float skipY = Utils.getContentH480(430);
	/**
	 * Slots 0–5 hold piantou0–piantou5, 6 heibu and 7 baibu; Init fills only null slots, and both
	 * exit paths recycle the whole array.
	 */
	Bitmap[] piantouBitmap = new Bitmap[8];
	Bitmap tiaoguoBitmap;
	public static ProgressDialog mypDialog;
	public static boolean isCanStartPlayMusic = false;
	/**
	 * ID stays -1 until the loader thread finishes, and no render or upDate case matches -1, so
	 * nothing of the sequence is drawn or advanced until every bitmap is loaded.
	 */
	public int ID = -1;//动画状态ID
	int alpha;//全局透明度
	int alphaEnd;//结尾透明度
	float tou1X,tou1Y;//第一张图
	float tou1Vx,tou1Vy;//第一张图 X轴Y轴速度
	/**
	 * Drops 0.15 per tick from 3, so the lines vanish after about 20 ticks and step 0 ends.
	 */
	float width;//线条宽
	float tou4X,tou4Y;//第4张缩放
	float tou5X,tou5Y;//第5张
	float suo5X,suo5Y;//第5张缩放
	float suo7X,suo7Y;
	float suo8X,suo8Y;
	int pos9X; // 第9段图片移动X坐标
	int alphaTou4;//第4张图片透明度
	int alphaTou5;//第5张透明度
	int alphaSuo7;
	int alphaSuo8;
	int alphaPiantou5;//piantou5透明度
	int tou1Wait;
	int tou2Wait;
	int tou3Wait;
	int tou4Wait;
	int suo5Wait;
	int suo7Wait;
	int suo8Wait;
	int lastWait;
	int endWait;
	private float skip;
	int skipOffsetY;
	/**
	 * 0 while the logo page shows, 1 once the sequence runs; only logoDeal sets it to 1.
	 */
	private int logoState = 0; // logo状态
	private final static int  SHOWTIME = 40; // logo每页显示的时间
	private int showTime;      // logo页面显示时间计数
	Bitmap[] lgBit = new Bitmap[1];
	private int showIndex = 0; // logo每页显示的索引
	Paint paint = new Paint();
	/**
	 * The logo loads synchronously, while the sequence images load on Init's thread during the
	 * logo display.
	 */
	public PianTou(){
		lgBit[0] = Utils.getTosdcardImage(MyGameCanvas.context,R.drawable.l);
		dialog();
	}
	/**
	 * 启动开机画面
	 */
	public void Init(){
		new Thread(){
			public void run(){
				// Scales start where each step grows or shrinks from (tou4 0.9 to 1.1, suo7 0.8 to
				// 1, suo8Y 1.3 to 1), and tou5 starts offset up and left before its pan.
				alpha = 50;//全局透明度
				alphaTou4 = alphaSuo8 = alphaPiantou5 = 255;
				tou1X = tou1Y = 1f;
				tou5X = -Utils.getContentW854(200);
				tou5Y = -Utils.getContentH480(255);
				suo5X = suo5Y = 1f;
				suo8X = 2.5f;
				suo8Y = 1.3f;
				suo7X = suo7Y = 0.8f;
				tou4X = tou4Y = 0.9f;
				width = 3f;
				if(piantouBitmap[0] == null)
				piantouBitmap[0] = Utils.scaleToFitXYRatio854(Utils.getTosdcardImage(MyGameCanvas.context,R.drawable.piantou0));
				if(piantouBitmap[1] == null)
				piantouBitmap[1] = Utils.scaleToFitXYRatio854(Utils.getTosdcardImage(MyGameCanvas.context,R.drawable.piantou1));
				if(piantouBitmap[2] == null)
				piantouBitmap[2] = Utils.scaleToFitXYRatio854(Utils.getTosdcardImage(MyGameCanvas.context,R.drawable.piantou2));
				if(piantouBitmap[3] == null)
				piantouBitmap[3] = Utils.scaleToFitXYRatio854(Utils.getTosdcardImage(MyGameCanvas.context,R.drawable.piantou3));
				if(piantouBitmap[4] == null)
				piantouBitmap[4] = Utils.scaleToFitXYRatio854(Utils.getTosdcardImage(MyGameCanvas.context,R.drawable.piantou4));
				if(piantouBitmap[5] == null)
				piantouBitmap[5] = Utils.scaleToFitXYRatio854(Utils.getTosdcardImage(MyGameCanvas.context,R.drawable.piantou5));
				if(piantouBitmap[6] == null)
				piantouBitmap[6] = Utils.scaleToFitXYRatio854(Utils.getTosdcardImage(MyGameCanvas.context,R.drawable.heibu));
				if(piantouBitmap[7] == null)
				piantouBitmap[7] = Utils.scaleToFitXYRatio854(Utils.getTosdcardImage(MyGameCanvas.context,R.drawable.baibu));
				if(tiaoguoBitmap == null)
				tiaoguoBitmap = Utils.scaleToFitXYRatio854(Utils.getTosdcardImage(MyGameCanvas.context,R.drawable.tg));
				// Puts the skip button flush with the right screen edge; the same value is the
				// left bound of the touch area.
				skip = MyGameCanvas.SCREEN_WIDTH - tiaoguoBitmap.getWidth();
				ID = 0;
				// The sequence runs with SLEEP_TIME 40; both exit paths set it back to 20.
				MyGameCanvas.SLEEP_TIME = SHOWTIME;
				System.out.println("ending");
			}
		}.start();
	}
	/**
	 * 启动加载
	 */
	public void dialog(){
		System.out.println("dialog");
		// Skips Init once slot 0 holds a bitmap.
		if(piantouBitmap[0] == null){
			Init();
		}
	}
	
	/**
	 * logo绘画
	 * @param canvas
	 */
	private void logoDraw(Canvas canvas) {//logodraw
		int index = showIndex;
		// Clamps because logoDeal leaves showIndex at lgBit.length after the last page.
		if (index > lgBit.length - 1) {
			index = lgBit.length - 1;
		}		
		canvas.drawBitmap(lgBit[index], Utils.m, null);
	}
	
	/**
	 * 更新logo的图片切换
	 */
	public void logoDeal() {
		// With SHOWTIME 40 and one logo, showTime counts up to 40, the next call resets it and
		// sets showIndex to 1, and the call after that switches logoState, so the logo lasts 42
		// ticks.
		if (showIndex < lgBit.length) {
			if (showTime < SHOWTIME) {
				showTime++;
			} else {
				showTime = 0;
				showIndex++;
			}
		} else {
			logoState = 1;
			// Music starts only when PoolActivity.isSoundOn is set; isCanStartPlayMusic stays false
			// otherwise.
			if(PoolActivity.isSoundOn == true){
				PoolActivity.music.start();
				isCanStartPlayMusic = true;
			}
		}
	}
	
	/**
	 * logo的回收
	 */
	public void logoClean() {
		Utils.bitmapRecycle(lgBit);
	}
	
	/**
	 * 动画渲染
	 * @param canvas
	 */
	public void render(Canvas canvas){
		switch (logoState) {
		case 0:
			logoDraw(canvas);
			break;
		case 1:
			// Set again each frame because paint.reset() in the previous frame clears it.
			paint.setAntiAlias(true);
			switch(ID){
		case 0://第一张图(淡入)
			paint.setAlpha(alpha);
			canvas.drawBitmap(piantouBitmap[0], 0f, 0f, paint);
			canvas.drawBitmap(tiaoguoBitmap, skip, skipY+skipOffsetY, paint);
			paint.reset();
			paint.setColor(Color.BLACK);
			paint.setStrokeWidth(width);
			for(int i=0;i<100;i++){
				if(width > 0)
				canvas.drawLine(0, i*5, 854, i*5, paint);
			}
			break;
			
		case 1://第一张图(缩小)
			// Scales from the top-left corner; the paint still carries the opaque black colour
			// left by step 0, so the image draws at full alpha.
			Matrix matrix1 = new Matrix();
			matrix1.postScale(tou1X, tou1Y);//大小
			matrix1.postTranslate(0f, 0f);//位置
			canvas.drawBitmap(piantouBitmap[0], matrix1,paint);
			canvas.drawBitmap(tiaoguoBitmap, skip, skipY+skipOffsetY, paint);
			break;
		case 2://黑布
			canvas.drawBitmap(piantouBitmap[6], 0f, 0f, paint);
			canvas.drawBitmap(tiaoguoBitmap, skip, skipY+skipOffsetY, paint);
			break;
		case 3://白布
			canvas.drawBitmap(piantouBitmap[7], 0f, 0f, paint);
			canvas.drawBitmap(tiaoguoBitmap, skip, skipY+skipOffsetY, paint);
			break;
		case 4://第4张(放大后淡出)
			paint.setAlpha(alphaTou4);
			Matrix matrix4 = new Matrix();
			// Scaling about a fixed pivot before the shift keeps that point still while the image
			// grows around it.
			matrix4.postScale(tou4X, tou4Y, Utils.getContentW854(850), Utils.getContentH480(630));
			matrix4.postTranslate(-Utils.getContentW854(380), -Utils.getContentH480(405));
			canvas.drawBitmap(piantouBitmap[1],matrix4 , paint);
			canvas.drawBitmap(tiaoguoBitmap, skip, skipY+skipOffsetY, paint);
			paint.reset();
			break;
		case 5://第5张(淡入)(移动)
		// Steps 5 and 6 share drawing; piantou2 is drawn through matrix5 and again through
		// Utils.paintXSImage with the same scale and alpha.
		case 6://
			paint.setAlpha(alphaTou5);//透明度
			Matrix matrix5 = new Matrix();
			matrix5.postScale(suo5X, suo5Y, Utils.getContentW854(512), Utils.getContentH480(218));
			matrix5.postTranslate(tou5X, tou5Y);
			canvas.drawBitmap(piantouBitmap[2],matrix5 , paint);
			Utils.paintXSImage(piantouBitmap[2], canvas, tou5X, tou5Y, -Utils.getContentW854(200), 0f, suo5X, suo5Y, 0f, paint);	
			canvas.drawBitmap(tiaoguoBitmap, skip, skipY+skipOffsetY, paint);
			paint.reset();
			break;
		case 7://第7张(淡入)(放大)
		case 8:
			paint.setAlpha(alphaSuo7);//透明度
			Matrix matrix7 = new Matrix();
			matrix7.postScale(suo7X, suo7Y, Utils.getContentW854(412), Utils.getContentH480(218));
			matrix7.postTranslate(-Utils.getContentW854(288), -Utils.getContentH480(282));
			canvas.drawBitmap(piantouBitmap[3],matrix7, paint);
			Utils.paintXSImage(piantouBitmap[3], canvas, -Utils.getContentW854(150), -Utils.getContentH480(250), Utils.getContentW854(100), 0f, suo7X, suo7Y, 0f, paint);
			canvas.drawBitmap(tiaoguoBitmap, skip, skipY+skipOffsetY, paint);
			paint.reset();
			break;
		case 9:
		case 10:
			paint.setAlpha(alphaSuo8);//透明度
			Matrix matrix9 = new Matrix();
			matrix9.postScale(suo8X, suo8Y);
			matrix9.postTranslate(pos9X, 0f);
			canvas.drawBitmap(piantouBitmap[4], matrix9, paint);
			Utils.paintXSImage(piantouBitmap[4], canvas, pos9X, 0f, 0f, 0f, suo8X, suo8Y, 0f, paint);	
			canvas.drawBitmap(tiaoguoBitmap, skip, skipY+skipOffsetY, paint);
			paint.reset();
			break;
		case 11://piantou5(停留后淡出)
			paint.setAlpha(alphaPiantou5);
			canvas.drawBitmap(piantouBitmap[5], 0f, 0f, paint);
			canvas.drawBitmap(tiaoguoBitmap, skip, skipY+skipOffsetY, paint);
			paint.reset();
			break;
		case 12://结尾(淡入)
		// The closing frame reuses piantou4 stretched 1.5 times wide, faded by alphaEnd.
		case 13:
			paint.setAlpha(alphaEnd);//透明度
			Matrix matrix12 = new Matrix();
			matrix12.postScale(1.5f, 1f);
			canvas.drawBitmap(piantouBitmap[4], matrix12, paint);
			Utils.paintXSImage(piantouBitmap[4], canvas, 0f, 0f, 0f, 0f, 1.5f, 1f, 0f, paint);	
			canvas.drawBitmap(tiaoguoBitmap, skip, skipY+skipOffsetY, paint);
			paint.reset();
			break;
		}//内ID
		
			break;//1
		}
	}
	public void upDate(){
		switch (logoState) {
		case 0:
			logoDeal();
			break;
		case 1:
			switch (ID) {
			case 0:
				// Reaches 255 on tick 14 (50 + 14×15 = 260, clamped), before width runs out near
				// tick 20, so the image is fully shown before the lines disappear.
				alpha+=15;
				if(alpha >= 255){
					alpha = 255;
				}
				width -= 0.15;
				if(width <= 0){
					width = 0;
					ID = 1;
				}
				break;
			case 1:
				// The speed fields start at 0 and grow by 0.000878 and 0.0011 per tick while their
				// axis is unclamped, so the shrink accelerates; each axis stops at its own floor.
				tou1X -= tou1Vx;
				if(tou1X <= 0.61)
				tou1X = 0.61f;
				tou1Y -= tou1Vy;
				if(tou1Y <= 0.52)
				tou1Y = 0.52f;
				// These equality tests work because the clamp assigns the exact literals 0.61f and
				// 0.52f.
				if(tou1X != 0.61f){
					tou1Vx = (float) (tou1Vx+0.000878);
				}
				if(tou1Y != 0.52f){
					tou1Vy = (float) (tou1Vy + 0.0011);
				}
				// With both axes at their floor, holds 21 ticks before the black cloth.
				if(tou1X == 0.61f && tou1Y == 0.52f){
					tou1Wait++;
					if(tou1Wait > 20){
						ID = 2;
						tou1Wait = 0;
					}
				}
				break;
			case 2:
				// Steps 2 and 3 are short flashes: black for 2 ticks, white for 3.
				tou2Wait++;
				if(tou2Wait >= 2){
					ID = 3;
					tou2Wait = 0;
				}
				break;
			case 3:
				tou3Wait++;
				if(tou3Wait >= 3){
					ID = 4;
					tou3Wait = 0;
				}
				break;
			case 4:
				// After a 10-tick hold the scale rises 0.009 per tick to 1.1 (about 23 ticks);
				// only then does alphaTou4 drop 5 per tick, reaching 0 after 51 ticks.
				tou4Wait++;
				if(tou4Wait >= 10){
					tou4X = (float) (tou4X + 0.009);
					tou4Y = (float) (tou4Y + 0.009);
					if(tou4X >= 1.1f){
						tou4X = 1.1f;
					}
					if(tou4Y >= 1.1f){
						tou4Y = 1.1f;
					}
				}
				if(tou4X == 1.1f && tou4Y == 1.1f){
					alphaTou4 -= 5;
					if(alphaTou4 <= 0){
						ID = 5;
						tou4Wait = 0;
					}
				}
				break;
			case 5://淡入并移动
				// temp is the left stop of the pan. alphaTou5 hits 255 on tick 26; only then does
				// tou5X move left by Utils.PE5, with tou5Y moving down by Utils.PE2 until the
				// stop.
				int temp = (int) -Utils.getContentW854(430);
			    alphaTou5 += 10;
			    if(alphaTou5 >= 255){
				alphaTou5 = 255;
			    }
			    if(alphaTou5 == 255){
			    	tou5X -= Utils.PE5;
			    	if(tou5X <= temp)
			    		tou5X = temp;
			    	if(tou5X != temp){
			    		tou5Y += Utils.PE2; 	
                    }

			    }
			    // At the stop, waits 15 ticks, then shrinks suo5 0.003 per tick; from 1.0 it
			    // reaches 0.9 in about 34 ticks, which clamps it and moves to step 6.
			    if(tou5X <= temp){
			    	suo5Wait ++ ;
			    	if(suo5Wait >= 15){
			    		if(suo5X != 0.9f){
			    			suo5X -= 0.003;
			    			suo5Y -= 0.003;
			    		}
			    	}
			    	
			    }
			    System.out.println("piantou" + suo5X);
			    if(suo5X <= 0.9f){
			    	suo5X = 0.9f;
			    	ID = 6;
			    	suo5Wait = 0;
			    }
			    // Runs in the same tick as the clamp, so step 6 starts its 5-per-tick fade from
			    // 245 and ends once 30 or below, zeroing alpha.
			    if(suo5X == 0.9f){
			    	alphaTou5 -= 10;
			    }
				break;
			case 6://淡出
				alphaTou5 -= 5;
				if(alphaTou5 <= 30){
					ID = 7;
					alphaTou5 = 0;
				}
				break;
			case 7:
				alphaSuo7 += 5;
				if(alphaSuo7 >= 255){
					alphaSuo7 = 255;
				}
				// suo7X grows 0.003 per tick from 0.8 and clamps at 1 after about 67 ticks; suo7Y
				// follows but skips the clamping tick. A 40-tick hold then leads to step 8.
				suo7X += 0.003f;
				if(suo7X >= 1f){
					suo7X = 1f;
				}
				
				if(suo7X != 1f){
				suo7Y += 0.003f;
				}
				if(suo7X == 1f){
					suo7Wait ++;
					if(suo7Wait >= 40){
						ID = 8;
					}
				}
				break;
			case 8:
				alphaSuo7 -= 5;
				if(alphaSuo7 <= 30){
					ID = 9;
					alphaSuo7  = 0;
				}
				break;
			case 9:
				// suo8Y falls 0.008 per tick from 1.3 to 1 in about 38 ticks while suo8X falls
				// 0.015 per tick, ending near 1.95; after a 16-tick hold, pos9X slides left by
				// Utils.PE4 until at or past -W854(280).
				suo8Y -= 0.008;
				if(suo8Y <= 1f){
					suo8Y = 1f;
				}
				
				if(suo8Y != 1f){
				suo8X -= 0.015;
				}
				if(suo8Y == 1f){
					suo8Wait ++;
					if(suo8Wait > 15){
					pos9X -= Utils.PE4;
					if(pos9X <= -Utils.getContentW854(280)){
	                 ID = 10;
					}
					}
				} 
				break;
			case 10:
				alphaSuo8 -= 10;
				if(alphaSuo8 <= 30){
					ID = 11;
					alphaSuo8 = 0;
				}
				break;
			case 11:
				// Holds piantou5 for 50 ticks, then fades 5 per tick to 50 or below, 41 ticks from
				// 255.
				lastWait ++;
				if(lastWait >= 50){
					alphaPiantou5 -= 5;
					if(alphaPiantou5 <= 50){
						ID = 12;
						alphaPiantou5 = 0;
					}
				}
				break;
			case 12:
				// Reaches 255 exactly on tick 17, then holds 60 ticks.
				alphaEnd += 15;
				if(alphaEnd >= 255){
					alphaEnd = 255;
				}
				if(alphaEnd == 255){
					endWait ++;
					if(endWait >= 60){
						ID = 13;
						endWait = 0;
					}
				}
				break;
			case 13:
				// Fades out over 41 ticks, then takes the same exit as the skip touch: SLEEP_TIME
				// 20, a menu created only if absent, GS_MAIN, and recycled bitmaps.
				alphaEnd -= 5;
				if(alphaEnd <= 50){
					alphaEnd = 0;
					MyGameCanvas.SLEEP_TIME = 20;
					if(MyGameCanvas.menuOn == null){
					MyGameCanvas.menuOn = new MenuOn();
					}
					MyGameCanvas.gameState = GameState.GS_MAIN;
				Utils.bitmapRecycle(piantouBitmap);
					Utils.bitmapRecycle(tiaoguoBitmap);
				}
				break;
			}//内ID
			break;//
		}//外ID
	}
	
	public void onTouchEventDown(MotionEvent event){
		float x = event.getX();
		float y = event.getY();
		switch(logoState){
		case 0://登陆界面时候
			break;
		case 1:
		    // The hit area runs from skip to the right screen edge and covers the button's height
		    // above the bottom edge; touches in logoState 0 are ignored, and the null check covers
		    // the time before Init loads the button.
		    if((tiaoguoBitmap!=null) && (x > skip && x < MyGameCanvas.SCREEN_WIDTH && y > (MyGameCanvas.SCREEN_HEIGHT - tiaoguoBitmap.getHeight())&& y < MyGameCanvas.SCREEN_HEIGHT)){
		    	PoolActivity.playPool(0);
		    	MyGameCanvas.SLEEP_TIME = 20;
				if(MyGameCanvas.menuOn == null){
				MyGameCanvas.menuOn = new MenuOn();
				}
				MyGameCanvas.gameState = GameState.GS_MAIN;
				Utils.bitmapRecycle(piantouBitmap);
				Utils.bitmapRecycle(tiaoguoBitmap);
		    }
			break;
		}
	}
}
