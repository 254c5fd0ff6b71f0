/*
 * Stores and reads int values by key in one private preferences file.
 */
package com.belbezo.shougame.gamesave;

import android.app.Activity;
import android.content.SharedPreferences;

public class CunChu {
	public static final String SHAPENAME = "激活";

	public static void setPreference(Activity mContext,String key,int value){
		SharedPreferences sp = mContext.getSharedPreferences(SHAPENAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		// commit writes synchronously on the calling thread.
		editor.commit();
	}
	
	public static int getPreference(Activity mContext,String key){
         SharedPreferences sp = mContext.getSharedPreferences(SHAPENAME, Activity.MODE_PRIVATE);
         // A missing key reads back as 0, the same as a stored 0.
         return sp.getInt(key, 0);
    }
}
