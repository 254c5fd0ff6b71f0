/*
 * Every field is a static final filled by the class initialiser in declaration order, through
 * load, which reads from MyGameCanvas.context, so that context has to be set before the class is
 * first touched. Any first use, including a call to cut from the effect classes, loads the whole
 * set at once. Other classes pick frames and pieces by index, e.g. UnPlay reads heor_HP[12] and
 * steps through Qie_kai and Qie_guan, so changing a count or an order shifts those indexes.
 */
package com.belbezo.shougame.gamestate;

import android.graphics.Bitmap;

import com.obnelix.gancal.MyGameCanvas;
import com.obnelix.gancal.R;
import com.belbezo.shougame.tools.Utils;

/**
 * Pictures shared by the play screen, the hero and the result screens. They load with the class,
 * which first happens when the first SnakeView builds its hero. A sheet of n frames side by side
 * is cut into n bitmaps; each array has one frame more than the highest index its frame tables
 * use.
 */
public class Menu_Help {
	/** Controls: left pad, right pad, fist, switch, jump, weapon box. */
	public static final Bitmap[] oriBit = { load(R.drawable.pad_left), load(R.drawable.pad_right),
			load(R.drawable.btn_fist), load(R.drawable.btn_switch), load(R.drawable.btn_jump),
			load(R.drawable.btn_weapon) };
	public static final Bitmap cuizi_center = load(R.drawable.btn_cuizi);
	/**
	 * Each count n must match the number of pictures in its sheet, or the frames are cut across
	 * picture edges.
	 */
	public static final Bitmap[] hero_wait = cut(R.drawable.hero_wait, 6);
	public static final Bitmap[] hero_go = cut(R.drawable.hero_go, 8);
	public static final Bitmap[] hero_LegATK = cut(R.drawable.hero_leg, 16);
	public static final Bitmap[] hero_FistATK = cut(R.drawable.hero_fist, 28);
	public static final Bitmap[] hero_Skill = cut(R.drawable.hero_skill, 5);
	/** Played in order by the jump: rise to 7, hover 7..9, fall to 18. */
	public static final Bitmap[] hero_HolderJump = cut(R.drawable.hero_jump, 19);
	public static final Bitmap[] hero_Fly = cut(R.drawable.hero_fly, 8);
	public static final Bitmap[] hero_CLUB = cut(R.drawable.hero_club, 8);
	public static final Bitmap[] hero_NUNCHAKUS = cut(R.drawable.hero_nunchakus, 12);
	public static final Bitmap[] hero_BITTER = cut(R.drawable.hero_bitter, 6);
	public static final Bitmap[] hero_CRUTCH = cut(R.drawable.hero_crutch, 8);
	public static final Bitmap[] hero_PAN = cut(R.drawable.hero_pan, 8);
	public static final Bitmap[] hero_FISTS = cut(R.drawable.hero_fists, 11);
	public static final Bitmap[] hero_PUNCH = cut(R.drawable.hero_punch, 11);
	public static final Bitmap[] hero_CUIZI = cut(R.drawable.hero_cuizi, 8);
	/** The special is ready: the two pictures of its blinking prompt. */
	public static final Bitmap[] hero_Bulk = cut(R.drawable.hero_bulk, 2);
	public static final Bitmap[] hero_Magic = cut(R.drawable.hero_magic, 9);
	public static final Bitmap[] hero_AtkShow = cut(R.drawable.hero_atkshow, 4);
	/** [0] the boomerang. */
	public static final Bitmap[] hero_AtkWeap = { load(R.drawable.boomerang) };
	/** [0] combo digits 0..9 side by side, [1] the combo label. */
	public static final Bitmap[] hero_DoubleHit = { load(R.drawable.combo_digits),
			load(R.drawable.combo_label) };
	/**
	 * Play screen pieces: [0] HP frame, [1] HP fill, [2] energy frame, [3] energy fill, [4] hero
	 * portrait, [5] gold, [6] shadow, [7] pause button, [8] shop button, [9] boss HP frame, [10]
	 * boss HP fill, [11] weapon icons (codes 1..9 side by side), [12] digits 0..9 side by side.
	 */
	public static final Bitmap[] heor_HP = { load(R.drawable.hp_frame), load(R.drawable.hp_fill),
			load(R.drawable.pom_frame), load(R.drawable.pom_fill), load(R.drawable.portrait),
			load(R.drawable.gold), load(R.drawable.shadow), load(R.drawable.btn_pause),
			load(R.drawable.btn_shop), load(R.drawable.boss_frame), load(R.drawable.boss_fill),
			load(R.drawable.weapon_icons), load(R.drawable.digits) };
	public static final Bitmap[] dazhaoTiShi = cut(R.drawable.dazhao_tishi, 8);
	/** Shutters closing over the screen, then opening over the next one. */
	public static final Bitmap[] Qie_kai = cut(R.drawable.qie_kai, 5);
	public static final Bitmap[] Qie_guan = cut(R.drawable.qie_guan, 5);
	public static final Bitmap[] wuqi_effect = cut(R.drawable.wuqi_effect, 4);

	/**
	 * Every picture goes through Utils.getTosdcardImage with the shared context; load itself keeps
	 * no cache.
	 */
	static Bitmap load(int id) {
		return Utils.getTosdcardImage(MyGameCanvas.context, id);
	}

	/** Cuts a sheet of n equal frames side by side. */
	public static Bitmap[] cut(int id, int n) {
		Bitmap sheet = load(id);
		// Integer division: a 605-pixel sheet cut into 6 gives frames 100 wide starting at x = 0,
		// 100 .. 500, and the last 5 columns are dropped.
		int w = sheet.getWidth() / n;
		Bitmap[] frames = new Bitmap[n];
		for (int i = 0; i < n; i++) {
			// Each frame takes the sheet's full height; the sheet must be at least n pixels wide,
			// or w is 0 and createBitmap throws.
			frames[i] = Bitmap.createBitmap(sheet, i * w, 0, w, sheet.getHeight());
		}
		return frames;
	}
}
