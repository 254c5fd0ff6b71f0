/*
 * Holds a sprite-driven character's movement and drawing state. setAction picks the behaviour
 * state and move(byte, boolean) picks the direction. deal advances the position only while the
 * state is ON_ACTION, and draw mirrors the sprite by facing. Subclasses supply images through
 * ImageInit and setGameImage, and call onGameOver to end the character once its death frames have
 * played. The horizontal step speedMain can be scaled up for a timed burst, controlled by
 * isMovSpeedUp and startMovSpeedUp.
 */
package com.belbezo.shougame.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obnelix.gancal.MyGameCanvas;
import com.belbezo.shougame.tools.Utils;

public class ARPG {
	public static final byte INIT = 0; // 初始状态

	public static final byte ON_ACTION = 1; // 动作开始之后的状态转换
	/** 英雄的动作 */
	public static final byte HOLDER = 4;
	
	public static final byte ACCORD = 10;
	public static final byte ACCORD_ =11;
	 
	public static final byte ARPG_DIE = 99;

	
	/** 动作方向 */
	public static final byte UP = 0;
	protected static final byte DOWN = 1;
	public static final byte LEFT = 2;
	public static final byte RIGHT = 3;

	public int runFlag;
	private byte ationState = INIT;
	protected byte action_place = HOLDER;
	public byte orientation = RIGHT;

	/** 移动 */
	public static final byte OFF_ACTION = 2; // 跑步动作结束
	public final byte offMove = 0;
	public final byte onMove = 1;
	public byte ismove = onMove;
	public int Index;
	public int accord;
	public boolean isJump;

	/**
	 * Starts true and is cleared only at the end of the constructor, so it reads false for a live
	 * character and true again after GameOver.
	 */
	public boolean isDie = true;

	public boolean is_UndoRunState = true;// ai_跑步状态，不会撤销
	public boolean is_UndoAtkState = true;// ai_攻击状态，不会撤销
	public BitmapsSpriteTime spMain;
	public float speedMain;

	public float map_Hit;// 碰撞到地图

	public Paint p = new Paint();
	
	public boolean isMovSpeedUp = false;
	public long startMovSpeedUp = 0;
	public static final long MAX_SPEED_UP_TIME = 1500;
	public static final float SPPED_UP_SCALE = 1.5f;

	protected ARPG(Context context, float speed, Bitmap[] bit, int Bitsize,
			boolean is, int bitmap[]) {
		// Runs before spMain is created, so an ImageInit override must not touch spMain.
		objectInit(context);
		spMain = new BitmapsSpriteTime(bit, Bitsize, is, bitmap);

		speedMain = speed;
		isDie = false;
	}

	protected void move() {
		switch (action_place) {

		case LEFT:
			// During a burst each step is speedMain times 1.5, so speed 4 moves 6 px, and the
			// burst switches itself off on the first step taken 1500 ms or more after
			// startMovSpeedUp; other action_place values, such as HOLDER, leave the sprite where
			// it is.
			if(isMovSpeedUp){
				spMain.move(-speedMain * SPPED_UP_SCALE, 0);
				if((System.currentTimeMillis()-startMovSpeedUp)>=MAX_SPEED_UP_TIME){
					isMovSpeedUp = false;
				}
			}else{
				spMain.move(-speedMain, 0);
			}
			
			break;
		case RIGHT:
			if(isMovSpeedUp){
				spMain.move(speedMain * SPPED_UP_SCALE, 0);
				if((System.currentTimeMillis()-startMovSpeedUp)>=MAX_SPEED_UP_TIME){
					isMovSpeedUp = false;
				}
			}else{
				spMain.move(speedMain, 0);
			}
			break;

		}

	}

	/**
	 * Every position is stored as action_place, but only LEFT or RIGHT changes the facing, so UP,
	 * DOWN or HOLDER keep the last horizontal facing for draw; the boolean is not read.
	 */
	public void move(byte position, boolean is) {
		action_place = position;
		switch (position) {
		case LEFT:
			this.orientation = position;
			break;
		case RIGHT:
			this.orientation = position;
			break;
		}
	}

	// 数据初始化
	public void objectInit(Context context) {
		ImageInit(context);
	}

	public void ImageInit(Context context) {

	}

	// 画英雄人物
	public void draw(Canvas canvas) {
		// Only INIT and ON_ACTION are drawn, and both the same way; any other state, including
		// ARPG_DIE, draws nothing. LEFT uses the paintMa_ variant and RIGHT uses paintMa.
		switch (ationState) {

		case INIT:
			switch (orientation) {
			case LEFT:
				spMain.paintMa_(canvas, p);
				break;

			case RIGHT:
				spMain.paintMa(canvas, p);
				break;

			}
			break;

		case ON_ACTION:

			switch (orientation) {
			case LEFT:
				spMain.paintMa_(canvas, p);
				break;

			case RIGHT:
				spMain.paintMa(canvas, p);
				break;
			}

			break;
		}

	}

	// 角色数据处理
	public void deal() {
		switch (ationState) {

		case ON_ACTION:

			move();
			break;
		}
	}

	/** *******************行为状态切换 ******************* */
	public void nextFrame() {
		spMain.NextFrames();
	}

	public void onAtk() {

	}

	public void setAction(byte action) {
		if (this.ationState != action) {
			ationState = action;
		}
	}

	public void onPause() {

	}

	public void onDestroy() {

	}

	public boolean ismove() {
		return false;
	}

	/** *******************行为状态切换 ******************* */
	/**
	 *设置跑步动画组 
	 */
	protected void setGameImage(Bitmap[] bit, int bitMap[]) {
		spMain.setFrameSequences(bit, bitMap);
	}

	// 获得英雄当前面的方位
	public int getaction_place() {
		return action_place;
	}

	/**
	 * 在屏幕按下时调用
	 */
	public boolean onArpgDown(float hp) {


		return false;
	}
	public void offArpgDown() {


	}

	// 游戏结束
	public void GameOver() {
		setAction(ARPG_DIE);
		isDie = true;
	}
	public void onGameOver(float speedY, float suffer_hp, Bitmap[] bitM) {
		// Once the condition holds, ismove is switched off on every call, but GameOver runs only
		// when the sprite reports the last frame of bitM, so the death animation plays out first.
		if (Utils.isOnXy(speedY, MyGameCanvas.SCREEN_HEIGHT, 10)||suffer_hp<=0) {
			ismove = offMove;
			// ------ 判断游戏结束
			if (spMain.isLastFrame(bitM)) {
				GameOver();
			}
		}
	}
}
