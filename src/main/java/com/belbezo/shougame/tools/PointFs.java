/*
 * A plain holder: each setN writes one pair and nothing else, and the fields are public, so
 * everyone who reads or writes an instance shares it with no checks.
 */
package com.belbezo.shougame.tools;

/**
 * Six points kept together: a layout's positions and glyph sizes (x, y), (x1, y1) .. (x5, y5).
 */
public class PointFs {
	public float x, y;
	public float x1, y1;
	public float x2, y2;
	public float x3, y3;
	public float x4, y4;
	public float x5, y5;

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void set1(float x1, float y1) {
		this.x1 = x1;
		this.y1 = y1;
	}

	public void set2(float x2, float y2) {
		this.x2 = x2;
		this.y2 = y2;
	}

	public void set3(float x3, float y3) {
		this.x3 = x3;
		this.y3 = y3;
	}

	public void set4(float x4, float y4) {
		this.x4 = x4;
		this.y4 = y4;
	}

	public void set5(float x5, float y5) {
		this.x5 = x5;
		this.y5 = y5;
	}
}
