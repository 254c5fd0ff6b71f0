/*
 * Building a Menu loads the twelve menu pictures into static fields that MenuOn and XuanGuan draw
 * from, and a later Menu replaces all of them. resycle hands them together to Utils for recycling.
 */
package com.belbezo.shougame.gamestate;

import android.content.Context;
import android.graphics.Bitmap;

import com.obnelix.gancal.R;
import com.belbezo.shougame.tools.Utils;

/**
 * The menu's pictures: the main menu, the level select and its loading screen.
 */
public class Menu {
	public static Bitmap back, start, soundOn, soundOff, exit;
	public static Bitmap xgBack, levels, lock, xgReturn, infinite;
	public static Bitmap loading, loadingBar;

	/**
	 * The fields are static, so every instance shares them, and they must be loaded before the
	 * first menu frame is drawn.
	 */
	public Menu(Context context) {
		back = Utils.getTosdcardImage(context, R.drawable.menu_bg);
		start = Utils.getTosdcardImage(context, R.drawable.btn_start);
		soundOn = Utils.getTosdcardImage(context, R.drawable.btn_sound_on);
		soundOff = Utils.getTosdcardImage(context, R.drawable.btn_sound_off);
		exit = Utils.getTosdcardImage(context, R.drawable.btn_exit);
		xgBack = Utils.getTosdcardImage(context, R.drawable.xg_bg);
		levels = Utils.getTosdcardImage(context, R.drawable.xg_levels);
		lock = Utils.getTosdcardImage(context, R.drawable.xg_lock);
		xgReturn = Utils.getTosdcardImage(context, R.drawable.btn_back);
		infinite = Utils.getTosdcardImage(context, R.drawable.btn_infinite);
		loading = Utils.getTosdcardImage(context, R.drawable.loading_bg);
		loadingBar = Utils.getTosdcardImage(context, R.drawable.loading_bar);
	}

	public void resycle() {
		// The fields keep their references afterwards; only a new Menu reloads them.
		Utils.bitmapRecycle(Utils.bitmapMax(back, start, soundOn, soundOff, exit, xgBack, levels, lock,
				xgReturn, infinite, loading, loadingBar));
	}
}
