/*
 * Holds one save's progress: weapon grades, their upper limits, gold, the current level and hero
 * stats, all public so other code edits them directly. The full constructor also pushes hero stats
 * into HeroData and grades into Weapon, so rebuilding a save applies it to the running game; the
 * no-argument constructor keeps the field defaults. setGameUseData fills the limits and returns
 * this for chaining. toString builds the positional record that GameData stores and parses back by
 * index.
 */
package com.belbezo.shougame.gamesave;

import com.belbezo.shougame.action.Imp.Weapon;

public class GameDataInfo {
	//武器等级
	public byte weaponGra_CL = 0;
	public byte weaponGra_NU = 0;
	public byte weaponGra_BI = 0;
	public byte weaponGra_CR = 0;
	public byte weaponGra_PA = 0;
	public byte weaponGra_FI = 0;
	public byte weaponGra_PU = 0;
	public byte weaponGra_CUIZI = 0;
	//上限
	public byte weaponGra_CLU = 0;
	public byte weaponGra_NUU = 0;
	public byte weaponGra_BIU = 0;
	public byte weaponGra_CRU = 0;
	public byte weaponGra_PAU = 0;
	public byte weaponGra_FIU = 0;
	/**
	 * Initializers run in declaration order before any constructor body, so weaponGra_PU is still
	 * 0 here and this starts at 9 until setGameUseData overwrites it.
	 */
	public byte weaponGra_PUU = (byte) (weaponGra_PU+9);//全新游戏时的值
	public byte weaponGra_CUIZIU = 0;//全新游戏时的值
	//金币
	public int gold = 0;
	
	public byte onPass = 1;//关卡
	
	 //英雄资料
    public byte heroPom = 0;
    public byte heroAtk =0;        //英雄攻击力
    public byte heroHp = 0;         //英雄血量
	public byte heroHpUp=0;       //英雄血量上限
    public byte heroWeapUP=1;
    public byte helpPass=0;
	
	//等级上限
	public static final byte GRADEUPPER = 10;
	public static final byte PASS = 15;
	public static final byte HEROUP = 5;
	public static final byte UPPER = 9;
	
	/**
	 * Leaves every field at its declared default and, unlike the full constructor, touches neither
	 * HeroData nor Weapon.
	 */
	public GameDataInfo() {
		//全新游戏初始化值
		
	}
	
	public GameDataInfo(byte weaponGra_CL, byte weaponGra_NU,
			byte weaponGra_BI, byte weaponGra_CR, byte weaponGra_PA,
			byte weaponGra_FI, byte weaponGra_PU, int gold,
			byte onPass,byte heroPom, byte heroAtk, byte heroHp,
			byte heroHpUp, byte heroWeapUP,byte helpPass,byte weaponGra_CUIZI) {
		super();
		this.weaponGra_CL = weaponGra_CL;
		this.weaponGra_NU = weaponGra_NU;
		this.weaponGra_BI = weaponGra_BI;
		this.weaponGra_CR = weaponGra_CR;
		this.weaponGra_PA = weaponGra_PA;
		this.weaponGra_FI = weaponGra_FI;
		this.weaponGra_PU = weaponGra_PU;
		this.weaponGra_CUIZI = weaponGra_CUIZI;
		this.gold = gold;
		this.onPass = onPass;
		this.heroPom = heroPom;
		this.heroAtk = heroAtk;
		this.heroHp = heroHp;
		this.heroHpUp = heroHpUp;
		this.heroWeapUP = heroWeapUP;
		this.helpPass = helpPass;
		
		// HeroData gets atk, hp, hpUp, then pom, which is not the parameter order; heroWeapUP and
		// helpPass are not passed on.
		HeroData.set(heroAtk, heroHp, heroHpUp, heroPom, true);
		Weapon.setWeaponGra(weaponGra_CL, weaponGra_NU, weaponGra_BI, weaponGra_CR, weaponGra_PA, weaponGra_FI, weaponGra_PU, weaponGra_CUIZI);
	}
	
	 /**
	  * The parameters reuse the grade names but fill the U limit fields, and only on this object.
	  */
	 public final GameDataInfo setGameUseData(byte weaponGra_CL, byte weaponGra_NU,
				byte weaponGra_BI, byte weaponGra_CR, byte weaponGra_PA,
				byte weaponGra_FI, byte weaponGra_PU,byte weaponGra_CUIZI){
		this.weaponGra_CLU = weaponGra_CL;
		this.weaponGra_NUU = weaponGra_NU;
		this.weaponGra_BIU = weaponGra_BI;
		this.weaponGra_CRU = weaponGra_CR;
		this.weaponGra_PAU = weaponGra_PA;
		this.weaponGra_FIU = weaponGra_FI;
		this.weaponGra_PUU = weaponGra_PU;
		this.weaponGra_CUIZIU = weaponGra_CUIZI;
		
		return this;
	}
	
	/**
	 * Bytes print as numbers, with a minus sign for negatives. Every value,
	 * including the last, is followed by "|". helpPass sits at 21 and weaponGra_CUIZI at 22, not
	 * next to the other grades.
	 */
	@Override
	public String toString() {
		// readData reads fields by position, so moving or adding one shifts every later index. A
		// fresh object gives 0|0|0|0|0|0|0|0|1|0|0|0|0|1|0|0|0|0|0|0|9|0|0|0|, where the 1s are
		// onPass and heroWeapUP and the 9 is weaponGra_PUU.
		return new StringBuilder(String.valueOf(weaponGra_CL)).append("|")
				           .append(weaponGra_NU).append("|")//1
				           .append(weaponGra_BI).append("|")//2
				           .append(weaponGra_CR).append("|")//3
				           .append(weaponGra_PA).append("|")//4
				           .append(weaponGra_FI).append("|")//5
				           .append(weaponGra_PU).append("|")//6
				           .append(gold).append("|")//7
				           .append(onPass).append("|")//8
				           .append(heroPom).append("|")//9
				           .append(heroAtk).append("|")//10
				           .append(heroHp).append("|")//11
				           .append(heroHpUp).append("|")//12
				           .append(heroWeapUP).append("|")//13
				           .append(weaponGra_CLU).append("|")//14
						   .append(weaponGra_NUU).append("|")//15
						   .append(weaponGra_BIU).append("|")//16
						   .append(weaponGra_CRU).append("|")//17
						   .append(weaponGra_PAU).append("|")//18
						   .append(weaponGra_FIU).append("|")//19
						   .append(weaponGra_PUU).append("|")//20
						   .append(helpPass).append("|")//21
						   .append(weaponGra_CUIZI).append("|")//22
						   .append(weaponGra_CUIZIU).append("|").toString();//23
	}
}
