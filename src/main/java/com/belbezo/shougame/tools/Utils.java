/*
 * Static helpers for a game that draws on an Android canvas. They scale sizes and bitmaps from
 * fixed design resolutions (800x480, 854x480 and 480x320) to MyGameCanvas.SCREEN_WIDTH and
 * SCREEN_HEIGHT, and load, mirror, resize and recycle bitmaps. They also draw sprite-sheet cells
 * and transformed images, test rectangles for overlap, draw weighted random values, split numbers
 * into digits for display, and read text streams into fields. The shared Paint, the three Matrix
 * objects, the PE sizes and the screen rectangles are built when the class first loads, from the
 * screen size at that moment.
 */
package com.belbezo.shougame.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.obnelix.gancal.MyGameCanvas;
import com.belbezo.shougame.action.Imp.Map;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public final class Utils {
	public final static Paint p = new Paint();
	public static final int SCREENX = MyGameCanvas.SCREEN_WIDTH / 2;
	/**
	 * Each PE value is that many units of an 800-wide design in screen pixels; on a
	 * 1600-pixel-wide screen PE10 is 20.
	 */
	public static final float PE1 = getContentW800(1);
	public static final float PE2 = getContentW800(2);
	public static final float PE3 = getContentW800(3);
	public static final float PE4 = getContentW800(4);
	public static final float PE5 = getContentW800(5);
	public static final float PE6 = getContentW800(6);
	public static final float PE7 = getContentW800(7);
	public static final float PE8 = getContentW800(8);
	public static final float PE9 = getContentW800(9);
	public static final float PE10 = getContentW800(10);
	public static final float PE20 = getContentW800(20);
	public static final float PE30 = getContentW800(30);
	public static final float PE40 = getContentW800(40);
	public static final float PE50 = getContentW800(50);
	public final static RectF SCREEN_RF = new RectF(0, 0,
			MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT);
	/**
	 * Static fields initialize top to bottom, so this must stay below PE50. It insets left, top
	 * and right by 100 design units and keeps the full screen height.
	 */
	public final static RectF SCREEN_RF1 = new RectF(PE50 * 2, PE50 * 2,
			MyGameCanvas.SCREEN_WIDTH - PE50 * 2, MyGameCanvas.SCREEN_HEIGHT);
	public final static Rect SCREEN_R = new Rect(0, 0,
			MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.SCREEN_HEIGHT);
	public final static byte LEFT = 2, RIGHT = 3;

	static {
		// The shared Paint p is public and mutable, so a caller that changes its colour or flags
		// changes it for every later user.
		p.setAntiAlias(true);
		p.setColor(Color.RED);
	}

	private static Random random = new Random();

	/**
	 * Integer.parseInt throws NumberFormatException on any entry that is not a plain integer.
	 */
	public static final int[] getIntS(String[] strings) {
		int[] tos = new int[strings.length];
		for (int i = 0; i < strings.length; i++) {
			tos[i] = Integer.parseInt(strings[i]);
		}
		return tos;
	}

	/**
	 * Each character becomes one entry: '0' gives 0 and any other character gives 1, so "10a0"
	 * gives [1,0,1,0].
	 */
	public static final int[] getIntS(String string) {
		int[] tos = new int[string.length()];

		for (int i = 0; i < tos.length; i++) {
			tos[i] = (string.charAt(i) == '0' ? 0 : 1);
		}
		return tos;
	}

	public final static boolean[] getBooleans(int[] intS) {
		boolean[] tos = new boolean[intS.length];
		for (int i = 0; i < intS.length; i++) {
			tos[i] = intS[i] != 0;
		}
		return tos;
	}

	//镜像翻转
	public static Bitmap ImageMat(Bitmap bit) {
		Matrix matrix = new Matrix();
		int width = bit.getWidth();
		int height = bit.getHeight();
		// 图片向左右翻转
		matrix.preScale(-1, 1); 
		// createBitmap fits the transformed pixels into a new bitmap of the same size, so the
		// negative x scale gives a left-right mirror of the original.
		Bitmap bitmap = Bitmap.createBitmap(bit, 0, 0, width, height, matrix,
				true);
		return bitmap;
	}

	public static Bitmap getTosdcardImage(Context context, int id) {
		InputStream mInput = context.getResources().openRawResource(id);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, this first decode fills only options.outWidth and outHeight
		// and returns no pixels.
		options.inJustDecodeBounds = true;
		// RGB_565 is requested, which uses two bytes per pixel.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inInputShareable = true;
		options.inPurgeable = true;
		BitmapFactory.decodeStream(mInput, null, options);
		options.inJustDecodeBounds = false;
		try {
			// The bounds pass read the stream; the picture is decoded from its start.
			mInput.reset();
		} catch (IOException e) {
		}
		// This second pass decodes the pixels; decodeStream returns null if the data cannot be
		// decoded.
		Bitmap bit = BitmapFactory.decodeStream(mInput, null, options);
		try {
			mInput.close();
		} catch (IOException e) {
		}
		return bit;
	}

	/**
	 * Draws one cell of a sprite sheet. The clip exposes only the w×h box at (x, y), and the sheet
	 * is shifted so that cell (row, col) lands in that box. For example, w=32, h=48, row=1 and
	 * col=2 draw the sheet at (x-64, y-48).
	 */
	public static void Brush(Canvas canvas, Paint paint, float hero_x,
			float hero_y, float hero_w, float hero_h, float row, float col,
			Bitmap hero_bit, float count) {
		// save and restore bracket the clip so that it does not limit later drawing on this
		// canvas.
		canvas.save();// 锁画布
		canvas.clipRect(hero_x, hero_y, hero_x + hero_w, hero_y + hero_h);// 设置画布画布单独显示内容的位置
		canvas.drawBitmap(hero_bit, hero_x - col * hero_w, hero_y - row
				* hero_h, paint);// 画英雄
		canvas.restore();// 解除锁定
	}
	/** ========================Matrix绘图 */
	public final static Matrix m = new Matrix();
	public final static Matrix m_ = new Matrix();
	public final static Matrix m1 = new Matrix();
	static {
		// m maps the 854x480 design onto the screen, and m_ does the same while mirroring x. m1
		// applies the width ratio to both axes to keep the aspect ratio. On a 1708x960 screen, m
		// scales by 2 on both axes.
		m.setScale(MyGameCanvas.SCREEN_WIDTH / 854.f,
				MyGameCanvas.SCREEN_HEIGHT / 480.f);
		m_.setScale(-MyGameCanvas.SCREEN_WIDTH / 854.f,
				MyGameCanvas.SCREEN_HEIGHT / 480.f);
		m1.setScale(MyGameCanvas.SCREEN_WIDTH / 800.f,
				MyGameCanvas.SCREEN_WIDTH / 800.f);
	}

	public static void BrushMx(Canvas canvas, Paint paint, Matrix matrix,
			Bitmap hero_bit, int count) {
		canvas.drawBitmap(hero_bit, matrix, paint);// 画英雄
	}

	/**
	 * Returns a value from startNub to maxSize inclusive, and requires maxSize >= startNub. For
	 * (1, 6), the modulus is 6, so 0 to 5 plus 1 gives 1 to 6.
	 */
	public static int getRandom(int startNub, int maxSize) {
		return (Math.abs(random.nextInt()) % (maxSize - startNub + 1))
				+ startNub;
	}

	public static boolean getRandom(int i) {
		// The draw covers 0 to 100, which is 101 values, so the chance of true is (i+1)/101: i=0
		// still succeeds about 1% of the time and i=100 always succeeds.
		int random = getRandom(0, 100);
		return (random <= i);
	}

	// //产生随机数
	public static int getIndex() {
		int index = 7;
		// The draw covers 0 to 105, so the percentage labels count out of 100 while draws 100 to
		// 105 fall through to the last branch, which picks from 1 to 13.
		int random = getRandom(0, 105);
		if (Map.isInfinite) {
			// In infinite mode: draws 0–19 give 1–6, 20–29 give 10–13, 30–89 give 8–9 and 90–99
			// give 7.
			if (random >= 0 && random < 20) {// 20%
				index = getRandom(1, 6);
			} else if (random >= 90 && random < 100) {// 10%
				index = 7;
			} else if (random >= 30 && random < 90) {// 60%
				index = getRandom(8, 9);
			} else if (random >= 20 && random < 30) {// 10%
				index = getRandom(10, 13);
			} else {
				index = getRandom(1, 13);
			}
		} else {
			// Otherwise: draws 0–9 give 1–6, 10–69 give 10–13, 70–95 give 8–9 and 96–99 give 7.
			if (random >= 0 && random < 10) {
				index = getRandom(1, 6);
			} else if (random >= 96 && random < 100) {
				index = 7;
			} else if (random >= 70 && random < 96) {
				index = getRandom(8, 9);
			} else if (random >= 10 && random < 70) {
				index = getRandom(10, 13);
			} else {
				index = getRandom(1, 13);
			}
		}
		return index;
	}

	private static boolean isOverlap(float tx, float ty, float tw, float th,
			float rx, float ry, float rw, float rh) {
		// Two boxes overlap unless one lies wholly to one side of the other; edges that only touch
		// do not count, so tx=0, tw=10 and rx=10 give false.
		return !(tx + tw <= rx || tx >= rx + rw || ty + th <= ry || ty >= ry
				+ rh);
	}

	// / <summary>
	// / 判断两个矩形是否相交
	// / </summary>
	// / <param name="r1"></param>
	// / <param name="r2"></param>
	// / <returns></returns>
	public static boolean isRect(RectF r1, RectF r2) {
		// The rectangles are converted to left, top, width and height for isOverlap.
		return isOverlap(r1.left, r1.top, r1.width(), r1.height(), r2.left, r2.top,
				r2.width(), r2.height());
	}

	public static boolean isRectF(RectF r1, RectF r2) {
		// When the rectangles intersect, RectF.intersect shrinks r1 to the shared area. When r2
		// lies inside r1, the contains check succeeds first and r1 is left as it was.
		return r1.contains(r2) || r1.intersect(r2);
	}

	// //回收图片
	public static void bitmapRecycle(Bitmap bit) {
		if (bit != null && bit.isRecycled()) {
			bit.recycle();
		}
	}

	public static void bitmapRecycle(Bitmap[] bit) {
		if (bit != null) {
			for (int i = 0; i < bit.length; i++) {
				if (bit[i] != null && bit[i].isRecycled()) {
					bit[i].recycle();
					bit[i] = null;
				}
			}
		}
	}

	// / <summary>
	// / 将两个数组合并成第三个数组
	// / </summary>
	// / <param name="b1"></param>
	// / <param name="b2"></param>
	// / <returns></returns>
	public static Bitmap[] addBitmaps(Bitmap[] b1, Bitmap[] b2) {
		// Returns null if either array is null. Otherwise b1's entries come first, then b2's: with
		// lengths 2 and 3, index 3 takes b2[1]. The same Bitmap objects are placed in the new
		// array.
		Bitmap[] bs = null;
		if (b1 != null && b2 != null) {
			bs = new Bitmap[b1.length + b2.length];
			for (int i = 0; i < bs.length; i++) {
				if (i < b1.length) {
					bs[i] = b1[i];
				} else {
					bs[i] = b2[i - b1.length];
				}
			}
		}
		return bs;
	}

	// / <summary>
	// / 图片放大缩小
	// / </summary>
	// / <param name="bit"></param>
	// / <param name="w"></param>
	// / <param name="h"></param>
	// / <returns></returns>
	public static Bitmap ImageMax(Bitmap bit, int w, int h) {
		Matrix matrix = new Matrix();
		float width = bit.getWidth();
		float height = bit.getHeight();
		// The factors map the bitmap onto w×h: a 100x50 bitmap with w=200 and h=100 scales by 2 on
		// both axes.
		float poleX = w / width;
		float poleY = h / height;
		matrix.setScale(poleX, poleY);
		Bitmap reflectionImage = Bitmap.createBitmap(bit, 0, 0, (int) width,
				(int) height, matrix, true);
		return reflectionImage;
	}

	// / <summary>
	// / 图片放大缩小
	// / </summary>
	// / <param name="bit"></param>
	// / <param name="scole_x"></param>
	// / <param name="scole_y"></param>
	// / <returns></returns>
	public static Bitmap ImageMax(Bitmap bit, float scole_x, float scole_y) {
		Matrix matrix = new Matrix();
		int width = bit.getWidth();
		int height = bit.getHeight();
		matrix.setScale(scole_x, scole_y);
		Bitmap reflectionImage = Bitmap.createBitmap(bit, 0, 0, width, height,
				matrix, true);
		return reflectionImage;
	}

	// / <summary>
	// / 缩放到整个屏幕的Matrix
	// / </summary>
	// / <param name="bit">图片</param>
	// / <returns></returns>
	public static Matrix MatrixMax(Bitmap bit) {
		// Stretches the bitmap to the full screen on each axis separately, so the aspect ratio is
		// not kept.
		Matrix matrix = new Matrix();
		float width = bit.getWidth();
		float height = bit.getHeight();
		float poleX = MyGameCanvas.SCREEN_WIDTH / width;
		float poleY = MyGameCanvas.SCREEN_HEIGHT / height;
		matrix.setScale(poleX, poleY);

		return matrix;
	}

	/** 客场比例 */
	public static final Matrix scaleToFitXYMatrix(Bitmap bm) {
		float width = bm.getWidth();
		float height = bm.getHeight();
		Matrix matrix2 = new Matrix();
		float width_set, height_set;

		// Dividing by width again cancels out, so the scale is just SCREEN_WIDTH/800 by
		// SCREEN_HEIGHT/480, whatever the bitmap size; a 1600x960 screen gives 2 by 2.
		width_set = MyGameCanvas.SCREEN_WIDTH / 800.f * width;
		height_set = MyGameCanvas.SCREEN_HEIGHT / 480.f * height;

		float scaleWidth = width_set / width;
		float scaleHeight = height_set / height;

		matrix2.postScale(scaleWidth, scaleHeight);
		return matrix2;
	}

	/** 获取文本宽度 */
	public static final int getTextWidth(Rect bounds, Paint paint, String text) {
		paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds.width();
	}

	/** 获取缩放后的大小 */
	public static final float getContentSize(float size, float startRelative,
			float endRelative) {
		return size * startRelative / endRelative;
	}

	public static final float getContentH(float size) {
		return MyGameCanvas.SCREEN_HEIGHT * size / 320;
	}

	public static final float getContentW(float size) {
		return MyGameCanvas.SCREEN_WIDTH * size / 480;
	}

	public static final float getContentW_(float size) {
		return MyGameCanvas.SCREEN_WIDTH * size / 533;
	}

	public static final float getContentH480(float size) {
		return MyGameCanvas.SCREEN_HEIGHT * size / 480;
	}

	public static final float getContentW800(float size) {
		return MyGameCanvas.SCREEN_WIDTH * size / 800;
	}

	/** 宽度按照854比例设置 */
	public static final float getContentW854(float size) {
		return MyGameCanvas.SCREEN_WIDTH * size / 854;
	}

	// / <summary>
	// / 客场比例
	// / </summary>
	// / <param name="bm"></param>
	// / <returns></returns>
	public static final Bitmap scaleToFitXYRatio(Bitmap bm) {
		float width = bm.getWidth();
		float height = bm.getHeight();
		Matrix matrix2 = new Matrix();
		float width_set, height_set;
		Bitmap bmResult = bm;
		// On an 800x480 screen the bitmap is returned untouched. Otherwise bm is recycled, so the
		// caller must use only the returned bitmap.
		if (MyGameCanvas.SCREEN_WIDTH != 800
				|| MyGameCanvas.SCREEN_HEIGHT != 480) {
			width_set = MyGameCanvas.SCREEN_WIDTH / 800.f * width;
			height_set = MyGameCanvas.SCREEN_HEIGHT / 480.f * height;
			float scaleWidth = width_set / width;
			float scaleHeight = height_set / height;
			matrix2.postScale(scaleWidth, scaleHeight);
			bmResult = Bitmap.createBitmap(bm, 0, 0, (int) width, (int) height,
					matrix2, true);
			bm.recycle();
		}
		return bmResult;
	}

	/** 客场比例 使用matrix */
	public static final Bitmap scaleToFitXYRatio(Bitmap bm, Matrix matrix2) {
		float width = bm.getWidth();
		float height = bm.getHeight();
		Bitmap bmResult = Bitmap.createBitmap(bm, 0, 0, (int) width,
				(int) height, matrix2, true);
		if (bmResult != bm) { // an identity matrix gives bm itself back
			bm.recycle();
		}
		return bmResult;
	}

	/** 客场比例 */
	public static final Bitmap scaleToFitXYRatio854(Bitmap bm) {
		float width = bm.getWidth();
		float height = bm.getHeight();
		Matrix matrix2 = new Matrix();
		float width_set, height_set;
		Bitmap bmResult = bm;
		// The same as the 800x480 version, but measured against an 854x480 design.
		if (MyGameCanvas.SCREEN_WIDTH != 854
				|| MyGameCanvas.SCREEN_HEIGHT != 480) {
			width_set = MyGameCanvas.SCREEN_WIDTH / 854.f * width;
			height_set = MyGameCanvas.SCREEN_HEIGHT / 480.f * height;
			float scaleWidth = width_set / width;
			float scaleHeight = height_set / height;
			matrix2.postScale(scaleWidth, scaleHeight);
			bmResult = Bitmap.createBitmap(bm, 0, 0, (int) width, (int) height,
					matrix2, true);
			bm.recycle();
		}
		return bmResult;
	}

	// / <summary>
	// / 客场比例（按480x320等比缩放）
	// / </summary>
	// / <param name="bm"></param>
	// / <param name="size"></param>
	// / <returns></returns>
	public static final Bitmap scaleToFitXYRatio(Bitmap bm, int size) {
		float width = bm.getWidth();
		float height = bm.getHeight();

		Matrix matrix2 = new Matrix();
		float width_set, height_set;

		width_set = MyGameCanvas.SCREEN_WIDTH / 480.f * width;
		height_set = MyGameCanvas.SCREEN_HEIGHT / 320.f * height;

		float scaleWidth = width_set / width;
		float scaleHeight = height_set / height;

		// The smaller of the two ratios is used on both axes, so the image keeps its shape and
		// fits within the scaled box. A 960x480 screen gives ratios 2 and 1.5, so the scale is
		// 1.5.
		if (scaleWidth > scaleHeight) {
			matrix2.postScale(scaleHeight, scaleHeight);
		} else {
			matrix2.postScale(scaleWidth, scaleWidth);
		}

		Bitmap bmResult = Bitmap.createBitmap(bm, 0, 0, (int) width,
				(int) height, matrix2, true);
		if (bmResult != bm) { // a scale of 1 gives bm itself back
			bm.recycle();
		}
		return bmResult;
	}

	public static final Bitmap[] bitmapMax(Bitmap... bitmaps) {
		// Requests a garbage collection and returns the same array it was given.
		System.gc();
		return bitmaps;
	}

	public static float[] shiftRect(float w, float h) {
		float w1, h1;// 最终的宽高
		// Gives the same results as getContentW800(w) and getContentH480(h).
		w1 = MyGameCanvas.SCREEN_WIDTH * w / 800;// 最终的宽
		h1 = MyGameCanvas.SCREEN_HEIGHT * h / 480;// 最终的高
		return new float[] { w1, h1 };
	}

	public static final Bitmap bitmapRotate(Bitmap bitmap, int rotateSize) {
		return bitmap;
	}

	// / <summary>
	// / 判断y座标范围
	// / </summary>
	// / <param name="y">要判断的y</param>
	// / <param name="y1">y范围</param>
	// / <param name="on">相差值</param>
	// / <returns>如果在范围返回true</returns>
	public static boolean isOnXy(float y, float y1, float on) {
		// True when y is within on of y1 in either direction: y=10, y1=12 and on=2 give true.
		return y + on >= y1 && y - on <= y1;
	}

	/**
	 * Gives six digits, most significant first, padded with leading zeros: 345 gives
	 * [0,0,0,3,4,5]. Values above 999999 give six nines, and a negative value takes the first
	 * branch and ends up unchanged in the last slot.
	 */
	public static int[] getPoint(int point) {
		int[] numbers;
		if (point < 10) {
			numbers = new int[6];
			numbers[5] = point;

		} else if (point >= 10 && point < 100) {
			int w = point / 10;
			int g = point % 10;
			numbers = new int[6];
			numbers[4] = w;
			numbers[5] = g;
		} else if (point >= 100 && point < 1000) {
			int b = point / 100;
			int s = point % 100 / 10;
			int g = point % 10;
			numbers = new int[6];
			numbers[3] = b;
			numbers[4] = s;
			numbers[5] = g;
		} else if (point >= 1000 && point < 10000) {
			int sq = point / 1000;
			int b = point % 1000 / 100;
			int s = point % 100 / 10;
			int g = point % 10;
			numbers = new int[6];
			numbers[2] = sq;
			numbers[3] = b;
			numbers[4] = s;
			numbers[5] = g;
		} else if (point >= 10000 && point <= 99999) {

			int w = point / 10000;
			int sq = point % 10000 / 1000;
			int b = point % 1000 / 100;
			int s = point % 100 / 10;
			int g = point % 10;
			numbers = new int[6];
			numbers[1] = w;
			numbers[2] = sq;
			numbers[3] = b;
			numbers[4] = s;
			numbers[5] = g;
		} else if (point >= 100000 && point <= 999999) {

			int sw = point / 100000;
			int w = point % 100000 / 10000;
			int sq = point % 10000 / 1000;
			int b = point % 1000 / 100;
			int s = point % 100 / 10;
			int g = point % 10;
			numbers = new int[] { sw, w, sq, b, s, g, };
		} else {
			numbers = new int[] { 9, 9, 9, 9, 9, 9 };
		}
		return numbers;
	}

	/**
	 * Gives only as many digits as the number has, least significant first: 345 gives [5,4,3] and
	 * 0 gives [0]. Values above 999999 give six nines.
	 */
	public static int[] getPoints(int point) {
		int[] numbers;
		if (point < 10) {
			numbers = new int[] { point };

		} else if (point >= 10 && point < 100) {
			int w = point / 10;
			int g = point % 10;
			numbers = new int[] { g, w, };
		} else if (point >= 100 && point < 1000) {
			int b = point / 100;
			int s = point % 100 / 10;
			int g = point % 10;
			numbers = new int[] { g, s, b };
		} else if (point >= 1000 && point < 10000) {
			int sq = point / 1000;
			int b = point % 1000 / 100;
			int s = point % 100 / 10;
			int g = point % 10;
			numbers = new int[] { g, s, b, sq };
		} else if (point >= 10000 && point <= 99999) {

			int w = point / 10000;
			int sq = point % 10000 / 1000;
			int b = point % 1000 / 100;
			int s = point % 100 / 10;
			int g = point % 10;
			numbers = new int[] { g, s, b, sq, w };
		} else if (point >= 100000 && point <= 999999) {

			int sw = point / 100000;
			int w = point % 100000 / 10000;
			int sq = point % 10000 / 1000;
			int b = point % 1000 / 100;
			int s = point % 100 / 10;
			int g = point % 10;
			numbers = new int[] { g, s, b, sq, w, sw };
		} else {
			numbers = new int[] { 9, 9, 9, 9, 9, 9 };
		}
		return numbers;
	}

	/**
	 * Gives three slots, most significant first: 7 gives [0,0,7]. Values above 999 give [9,9,9].
	 */
	public static int[] getPoint3(int point) {
		int[] numbers;
		if (point < 10) {
			numbers = new int[3];
			numbers[2] = point;

		} else if (point >= 10 && point < 100) {
			int w = point / 10;
			int g = point % 10;
			numbers = new int[3];
			numbers[1] = w;
			numbers[2] = g;
		} else if (point >= 100 && point < 1000) {
			int b = point / 100;
			int s = point % 100 / 10;
			int g = point % 10;
			numbers = new int[] { b, s, g };
		} else {
			numbers = new int[] { 9, 9, 9 };
		}
		return numbers;
	}

	/**
	 * =============================================================绘制图片（镜像）
	 * 
	 * @param image
	 *            所绘的图片
	 * @param x
	 *            左上角X轴坐标
	 * @param y
	 *            左上角Y轴坐标
	 * @param sfx
	 *            镜像 x >= 0 向左绘制 x< 0 向右绘制
	 * @param sfy
	 *            镜像 y >= 0 向上绘制 y< 0 向下绘制
	 * @param a
	 *            旋转角度
	 */
	public static void paintXSImage(Bitmap image, Canvas canvas, float x,
			float y, float dx, float dy, float sfx, float sfy, float a,
			Paint paint) {
		// The matrix starts from a copy of m, so the 854x480 screen scaling is applied first. Then
		// the pivot (dx, dy), measured in scaled pixels, is moved to the origin, flipped or scaled
		// by sfx and sfy, rotated by a degrees about that pivot, and finally placed at (x, y).
		// Changing the order of these steps would move the pivot.
		Matrix matrix = new Matrix(m);
		matrix.postTranslate(-dx, -dy);
		matrix.postScale(sfx, sfy);
		matrix.postRotate(a);
		matrix.postTranslate(x, y);
		canvas.drawBitmap(image, matrix, paint);
	}

	public static void paintRectF(Canvas canvas, Rect src, RectF dst,
			Bitmap bitmap) {
		canvas.drawBitmap(bitmap, src, dst, null);
	}

	/** 读取流为字符串 */
	public static String getDataString(InputStream inputStream) {
		// A null stream gives null. On an IOException the bytes read so far are still returned,
		// and the stream is closed only when the end is reached.
		if (inputStream == null) {
			return null;
		}
		byte[] b = new byte[1024];
		// The bytes are decoded once at the end, so a character split between reads stays whole.
		ByteArrayOutputStream responseStringBuilder = new ByteArrayOutputStream();
		try {
			while (true) {
				int count = inputStream.read(b);
				if (count == -1) {
					inputStream.close();
					break;
				}
				responseStringBuilder.write(b, 0, count);
			}
		} catch (IOException e) {
		}
		// ByteArrayOutputStream.toString decodes with the platform's default charset.
		return responseStringBuilder.toString();
	}

	/** 转化 */
	public static ArrayList<String[]> getString(String str) {
		System.out.println(str);
		ArrayList<String[]> strings = new ArrayList<String[]>();
		// Records are split on '}' and fields on '|', so "a|b}c" gives [["a","b"],["c"]]. split
		// drops trailing empty strings, so "a|b}" gives a single record.
		String[] str_docs = str.split("\\}");
		for (int i = 0; i < str_docs.length; i++) {
			String[] str_doc = str_docs[i].split("\\|");
			strings.add(str_doc);
			System.out.println(str_docs[i] + "i===" + i);
		}
		return strings;
	}

	/**
	 * Gives the direction from point 1 to point 2 in degrees, counted from +x toward +y: to (1,1)
	 * gives 45, (-1,1) gives 135, (-1,-1) gives 225 and (1,-1) gives 315. Straight along +x gives
	 * 360, and identical points give 180 because Math.round turns the NaN from 0/0 into 0. The
	 * four quadrant tests exclude one another, so exactly one of them sets Angle.
	 */
	public int getAngle(float X1, float Y1, float X2, float Y2) {
		float intTan;
		int Angle = 0;
		// 第一象限
		if (X2 > X1) {
			if (Y2 > Y1) {
				float x = Math.abs(X2 - X1);
				float y = Math.abs(Y2 - Y1);
				double diagonal = Math.sqrt(x * x + y * y);
				intTan = (float) (Math.asin(y / diagonal) / Math.PI * 180);
				Angle = Math.round(intTan);
			}
		}
		// 第二象限
		if (X2 <= X1) {
			if (Y2 > Y1) {
				float x = Math.abs(X2 - X1);
				float y = Math.abs(Y2 - Y1);
				double diagonal = Math.sqrt(x * x + y * y);
				intTan = (float) (Math.asin(y / diagonal) / Math.PI * 180);
				Angle = 90 - Math.round(intTan) + 90;
			}
		}
		// 第三象限
		if (X2 <= X1) {
			if (Y2 <= Y1) {
				float x = Math.abs(X2 - X1);
				float y = Math.abs(Y2 - Y1);
				double diagonal = Math.sqrt(x * x + y * y);
				intTan = (float) (Math.asin(y / diagonal) / Math.PI * 180);
				Angle = Math.round(intTan) + 180;
			}
		}
		// 第四象限
		if (X2 > X1) {
			if (Y2 <= Y1) {
				float x = Math.abs(X2 - X1);
				float y = Math.abs(Y2 - Y1);
				double diagonal = Math.sqrt(x * x + y * y);
				intTan = (float) (Math.asin(y / diagonal) / Math.PI * 180);
				Angle = 90 - Math.round(intTan) + 270;
			}
		}
		return Angle;
	}

}
