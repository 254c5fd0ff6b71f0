/*
 * Reads the running Map (SnakeView.map) through PlayHost.member, returning its private npcs array
 * and boss. It drives a fight by alternating taps on the right and left pads while holding the
 * fist button at (765,411). Tests use fight with a done condition and a time limit.
 */
package com.obnelix.gancal;

import com.belbezo.shougame.action.Imp.NpcARPG;

import java.util.function.BooleanSupplier;

/** Test helper: the running level's enemies (Map's private fields) and a fight with the fist. */
final class LevelPlay {
	static NpcARPG[] npcs() {
		return (NpcARPG[]) PlayHost.member(SnakeView.map, "npcs");
	}

	static NpcARPG boss() {
		return (NpcARPG) PlayHost.member(SnakeView.map, "boss");
	}

	/**
	 * True as soon as one enemy in npcs is alive; an empty array gives false.
	 */
	static boolean anyAlive() {
		for (NpcARPG n : npcs()) {
			if (n.isAlive()) {
				return true;
			}
		}
		return false;
	}

	/** Taps through the level's talk. */
	static void endTalk(PlayHost h) {
		while (SnakeView.isONTALK) {
			h.tap(400, 200);
			h.waitMs(100);
		}
	}

	/** Turns right and left in turn, holding the fist, until done holds; false after ms. */
	static boolean fight(PlayHost h, BooleanSupplier done, long ms) {
		// The deadline is checked only at the start of a round, so fight may run past ms by up to
		// one round of about 900 ms plus the taps.
		long end = System.currentTimeMillis() + ms;
		for (boolean left = false; !done.getAsBoolean(); left = !left) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			h.tap(left ? 77 : 220, 414);
			h.down(765, 411);
			// The result is ignored: the loop condition checks done again after the fist is
			// released.
			h.waitUntil(done, 900);
			h.up(765, 411);
		}
		return true;
	}
}
