/*
 * Loads the enemy, boss and puff pictures into shared static tables, cutting each sheet into its
 * frames once and keeping it. Each getter fills one slot and does nothing if that slot is already
 * filled, so calling it again costs nothing. NpcARPG reads the tables by index, so a kind's loader
 * must have run before that kind is spawned.
 */
package com.belbezo.shougame.action.Imp;

import android.graphics.Bitmap;

import com.obnelix.gancal.R;
import com.belbezo.shougame.gamestate.Menu_Help;

/**
 * Loads the pictures of the enemies, their effect and the bosses (Loading calls each loader once
 * before the first level). Every enemy and boss sheet has the same eight frames: walk 0..3,
 * attack 4..5, hurt 6, down 7.
 */
public class Npc_Help {
	public static final int FRAMES = 8;
	/** Enemy kinds in the order of their loaders: npc1..npc7, npc8a, npc8b, npc8c. */
	public static final Bitmap[][] npc = new Bitmap[10][];
	public static final Bitmap[][] boss = new Bitmap[5][];
	/** The puff an enemy leaves when it is beaten. */
	public static Bitmap[] effect;

	public Npc_Help() {
	}

	/**
	 * A slot is loaded only while it is null. The index is the kind, so npc[2] is filled from npc3
	 * and boss[4] from boss5.
	 */
	private static void load(Bitmap[][] to, int index, int id) {
		if (to[index] == null) {
			to[index] = Menu_Help.cut(id, FRAMES);
		}
	}

	public static void getNpc1() {
		load(npc, 0, R.drawable.npc1);
	}

	public static void getNpc2() {
		load(npc, 1, R.drawable.npc2);
	}

	public static void getNpc3() {
		load(npc, 2, R.drawable.npc3);
	}

	public static void getNpc4() {
		load(npc, 3, R.drawable.npc4);
	}

	public static void getNpc5() {
		load(npc, 4, R.drawable.npc5);
	}

	public static void getNpc6() {
		load(npc, 5, R.drawable.npc6);
	}

	public static void getNpc7() {
		load(npc, 6, R.drawable.npc7);
	}

	public static void getNpc8a() {
		load(npc, 7, R.drawable.npc8a);
	}

	public static void getNpc8b() {
		load(npc, 8, R.drawable.npc8b);
	}

	public static void getNpc8c() {
		load(npc, 9, R.drawable.npc8c);
	}

	public static void geteffect() {
		// The puff sheet is cut into four frames, not FRAMES, to match the puff's four-picture
		// sequence in NpcARPG.
		if (effect == null) {
			effect = Menu_Help.cut(R.drawable.npc_effect, 4);
		}
	}

	public static void getboss1() {
		load(boss, 0, R.drawable.boss1);
	}

	public static void getboss2() {
		load(boss, 1, R.drawable.boss2);
	}

	public static void getboss3() {
		load(boss, 2, R.drawable.boss3);
	}

	public static void getboss4() {
		load(boss, 3, R.drawable.boss4);
	}

	public static void getboss5() {
		load(boss, 4, R.drawable.boss5);
	}
}
