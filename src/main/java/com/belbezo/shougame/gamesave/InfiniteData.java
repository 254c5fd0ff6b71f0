/*
 * A plain mutable pair, filled either field by field after the empty constructor or at once by the
 * two-argument one.
 */
package com.belbezo.shougame.gamesave;

/**
 * One run of the infinite mode: how far it got (count) and its score (onPoint).
 */
public class InfiniteData {
	public byte count;
	public int onPoint;

	public InfiniteData() {
	}

	public InfiniteData(byte count, int point) {
		this.count = count;
		this.onPoint = point;
	}
}
