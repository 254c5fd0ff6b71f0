/*
 * A plain holder that TimeData fills and updates.
 */
package com.belbezo.shougame.action.test;

/**
 * Play time: the total in milliseconds and the moment of the last play tick.
 */
public class TestGame {
	public long playTime;
	public long lastTick;
}
