/*
 * Holds one hero's health, maximum health, attack values and score; the constructor and
 * setHeroGrade write the same fields. bom is static, so each construction or setHeroGrade call
 * overwrites the single value shared by every instance.
 */
package com.belbezo.shougame.action.Imp;

/**
 * 人物属性，包括血量，攻击力等
 * 
 *
 */
public class HeroGrade 
{
	public static final int Bom=1000;
	/**血量*/
	public float Hp;
	/**最大血量*/
	public  int Hp_Max;
	/**攻击力*/
	public int ATK;
	/**必杀攻击力*/
	public int ATK_Bom;
	/**怒气槽*/
	public static  float bom;
	/**累计击中分数*/
	public int points;
	
	public HeroGrade(int _Hp, int _Hp_Max, int _ATK
			, int _ATK_Bom,int dbom)
	{
		Hp = _Hp;
		Hp_Max = _Hp_Max;
		ATK = _ATK;
		ATK_Bom = _ATK_Bom;
		bom=dbom;
	}
	public  HeroGrade(){}
	public void setHeroGrade(float _Hp, int _Hp_Max, int _ATK
			, int _ATK_Bom,int dbom)
	{
		Hp = _Hp;
		Hp_Max = _Hp_Max;
		ATK = _ATK;
		ATK_Bom = _ATK_Bom;
		bom=dbom;
	}
}
