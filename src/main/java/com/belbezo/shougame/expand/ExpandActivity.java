/*
 * An empty static method, so calling it has no effect and needs no setup first.
 */
package com.belbezo.shougame.expand;

/**
 * Start-up hook of the expand package, called once from GameViewActivity.onCreate. Like the
 * hooks of PlaySdk, it has nothing to add to this build of the game.
 */
public class ExpandActivity {
	public static void onCreate() {
	}
}
