/*
 * Saves and restores a GameDataInfo as one pipe-separated string under a single key in a private
 * preferences file. writeData serializes and commits on a new thread, then parses its own saved
 * string to award achievements. readData parses the stored string back into a GameDataInfo, or
 * returns null when nothing is stored or when parsing yields no array or fewer than 24 numbers.
 */
package com.belbezo.shougame.gamesave;

import android.content.Context;
import android.content.SharedPreferences;

import com.belbezo.shougame.effect.AchievePrompt;
import com.belbezo.shougame.tools.Utils;

public class GameData {
	private static final String gamename = "laotou";
	private static final String gamedata = "data";
	
	private static SharedPreferences getSharedRead(Context context) {
		return context.getSharedPreferences(gamename, Context.MODE_PRIVATE);
	}

	private static SharedPreferences getSharedWrite(Context context) {
		return context.getSharedPreferences(gamename, Context.MODE_PRIVATE);
	}
	
	public static void writeData(final Context context , final GameDataInfo data){		
		new Thread(){
			@Override
			public void run() {
				String str;
				boolean is;
				synchronized (GameData.class) { // one save at a time: the last to read the data commits last
					str = data.toString();
					is = getSharedWrite(context).edit().putString(gamedata, str).commit();
				}
				System.out.println("当前保存writeData的数据位"+str);
				if(is){
					//成就判定
					String[] name = str.split("\\|");
					// Indices follow GameDataInfo.toString: 11 is heroHp, 12 heroHpUp, 2
					// weaponGra_BI and 10 heroAtk, and each is checked against 10.
					int[] tdata = Utils.getIntS(name);
					if (tdata[11]>=10) {
						AchievePrompt.promptAchieve(12);
					}
					if (tdata[12]>=10) {
						AchievePrompt.promptAchieve(14);
					}
					if (tdata[2]>=10) {
						AchievePrompt.promptAchieve(11);
					}
					if (tdata[10]>=10) {
						AchievePrompt.promptAchieve(5);
					}
				}
			}
		}.start();
	
	}
	public static GameDataInfo readData(Context context){
		SharedPreferences sp = getSharedRead(context);
		String data = sp.getString(gamedata, "");
		System.out.println("当前读取的数据为"+data);
		GameDataInfo info ;
		if (data!=null&&data.trim()!=""&&data.length()!=0) {
			String[] name = data.split("\\|");
			int[] tdata = Utils.getIntS(name);
			if (tdata == null || tdata.length < 24) {
				return null;
			}
					// Every slot except gold is cast to byte, so 200 becomes -56. Slots 21 and 22
					// go to the last two constructor parameters, and slots 14 to 20 plus 23 become
					// the limits.
					info = new GameDataInfo((byte)tdata[0],(byte)tdata[1],(byte)tdata[2],
							       (byte)tdata[3],(byte)tdata[4],(byte)tdata[5],(byte)tdata[6],
							        tdata[7],(byte)tdata[8],(byte)tdata[9],(byte)tdata[10],
							        (byte)tdata[11],(byte)tdata[12],(byte)tdata[13],(byte)tdata[21],(byte)tdata[22]).setGameUseData((byte)tdata[14],(byte)tdata[15],(byte)tdata[16], 
							        		(byte)tdata[17],(byte)tdata[18],(byte)tdata[19],(byte)tdata[20],(byte)tdata[23]);
		}else{
			info = null;
		}
		return info;
	}
	
	
}
