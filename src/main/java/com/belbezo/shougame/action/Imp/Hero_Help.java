/*
 * Shared constants for hero action states, jump height and jump speeds, with sizes scaled through
 * Utils. As interface fields, every field here is implicitly public static final, including
 * JUMP_SPEED, JUMP_UPSPEED and FLOOR_UPSPEEDATK, which omit the keyword.
 */
package com.belbezo.shougame.action.Imp;

import com.belbezo.shougame.tools.Utils;

interface Hero_Help 
{
	public static final byte HERO_NONE = -1;
	/**技能攻击（三连击）*/
	public static final byte HERO_FISTN = 1;
	/***武器跳*/
	public static final byte HERO_JUMP = 2;
	/***掷飞镖攻击*/
	public static final byte HERO_Leg = 3;
	/***技能攻击（武器聚力后）*/
	public static final byte HERO_SKILL = 0;
	/***武器攻击*/
	public static final byte HERO_WEAPON = 5;
	public static  final int JUMP_HOLDER = 7;
	public static  final int JUMP_MOVE = 8;
	/**跳跃高度*/
	public static final int JUMP_HEIGHT = (int) Utils
			.getContentH480(200);
	/**跳跃***********************/
	/**人物跳跃时的下降加速度*/
	public static float JUMP_SPEED = Utils.getContentH(6);
	/** 人物日常上升速度*/
	public static float JUMP_UPSPEED =Utils.getContentH(9);
	/** 攻击时向下跳 速度*/
	public static  int FLOOR_UPSPEEDATK=12;

	public static final int onMove=1;
	public static final int offMove=0;
}
