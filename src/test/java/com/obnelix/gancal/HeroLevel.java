/*
 * Base class for hero tests. level() boots to level 1 and clears its enemies, and send() reuses a
 * gone enemy from Map's private npcs array. hold() stops the game's ticks around each change, so a
 * change is made between two ticks. field, set and f reach private fields by reflection, walking
 * up superclasses.
 */
package com.obnelix.gancal;

import com.belbezo.shougame.action.Imp.HeroARPG;
import com.belbezo.shougame.action.Imp.NpcARPG;
import com.belbezo.shougame.gamesave.GameDataInfo;

import java.lang.reflect.Field;
import java.util.function.Consumer;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Hero tests: level 1 without its enemies; enemies sent at will (Map's private array). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = PlayHost.QUALIFIERS, shadows = PlaySurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class HeroLevel {
	PlayHost h;
	HeroARPG hero;

	void level(Consumer<GameDataInfo> setup) {
		h = new Game().boot().levelSelect(setup).play(1).h;
		hero = MyGameCanvas.sv.arpg;
		clear();
	}

	/** Takes the enemies off and sends no more. */
	void clear() {
		hold(() -> {
			set(SnakeView.map, "spawnCount", 1_000_000);
			for (NpcARPG n : (NpcARPG[]) field(SnakeView.map, "npcs")) {
				set(n, "state", (byte) 0);
				n.Hit_R.set(-1000, 0, -1000, 0);
			}
		});
	}

	/** Sends enemy kind (0..9) with its body dx from the hero's centre, facing the hero. */
	NpcARPG send(int kind, float dx) {
		NpcARPG[] n = new NpcARPG[1];
		hold(() -> {
			for (NpcARPG npc : (NpcARPG[]) field(SnakeView.map, "npcs")) {
				// Keeps the last slot whose isGone() is true. Precondition: at least one slot must
				// be gone, or n[0] stays null and spawn throws.
				n[0] = npc.isGone() ? npc : n[0];
			}
			n[0].spawn(kind, 1, dx < 0);
			// The enemy's left edge is the hero's x + centre_Point + dx - half the enemy's width,
			// and its y is the hero's ground line. For example, hero x 100, centre_Point 60, dx 90
			// and width 80 give 210.
			n[0].spMain.setPosition(hero.spMain.getX() + hero.centre_Point + dx - n[0].spMain.getWidth() / 2, hero.map_Hit);
		});
		return n[0];
	}

	/** Runs r between two ticks. */
	void hold(Runnable r) {
		// ismove false stops the ticks, and the 80 ms wait lets a tick already under way finish
		// before r touches game state.
		MyGameCanvas.ismove = false;
		h.waitMs(80);
		r.run();
		MyGameCanvas.ismove = true;
	}

	/** The pictures the hero plays. */
	Object bits() {
		return field(hero.spMain, "bits");
	}

	static boolean is(Object o, String name) {
		return (Boolean) field(o, name);
	}

	static Object field(Object o, String name) {
		try {
			return f(o.getClass(), name).get(o);
		} catch (ReflectiveOperationException e) {
			// Reflection failures become AssertionErrors, so callers need no checked exceptions.
			throw new AssertionError(e);
		}
	}

	static void set(Object o, String name, Object v) {
		try {
			f(o.getClass(), name).set(o, v);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field f(Class<?> c, String name) throws NoSuchFieldException {
		// The loop has no end test; a name found nowhere up the chain ends in a
		// NullPointerException once c passes Object.
		for (;; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f;
				}
			}
		}
	}
}
