/*
 * Drives the results screen shown when an infinite-mode run ends, as a frame-by-frame state
 * machine stepped by dealIn and painted by drawIn. It first plays the Menu_Help.Qie_kai frames,
 * then computes and saves the score and plays the Qie_guan frames over the score screen. It ends
 * in a loading state that keeps showing the scores together with PlaySdk's content. listener then
 * leaves for the main state through one of two buttons, and cleanData frees the bitmaps after a
 * delay.
 */
package com.belbezo.shougame.gamestate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.obnelix.gancal.GameState;
import com.obnelix.gancal.MyGameCanvas;
import com.obnelix.gancal.R;
import com.obnelix.gancal.SnakeView;
import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.expand.PlaySdk;
import com.belbezo.shougame.gamesave.InfiniteData;
import com.belbezo.shougame.gamesave.InfiniteSave;
import com.belbezo.shougame.tools.PointFs;
import com.belbezo.shougame.tools.PoolActivity;
import com.belbezo.shougame.tools.Utils;

public class InfiniteEnd {
	private static Bitmap[] bit;
	private static boolean isDrawXg;
	private static byte qieKaiIndex = 0;
	private static byte qieGuanIndex = 0;
	/**
	 * Bonus unit: a full 100 for countP gives 100000, otherwise countP * 100000 / 200.
	 */
	private static final int POINT = 100000;
	public static int countP;
	/**
	 * point1 plus the bonus in point2 gives the total point3, which is shown and saved.
	 */
	public static int point1;
	public static int point2;
	public static int point3;
	private static boolean isLoading;

	private static final PointFs pointData = new PointFs();

	/**
	 * passR and backR stack vertically in the lower right: passR covers design y 299 to 389, backR
	 * covers 389 to 480.
	 */
	private static RectF passR = new RectF(Utils.getContentW854(597), Utils.getContentH480(299), Utils.getContentW854(854)
			, Utils.getContentH480(389));
	private static RectF backR = new RectF(Utils.getContentW854(597), Utils.getContentH480(389), Utils.getContentW854(854)
			, Utils.getContentH480(480));

	/**
	 * Holds the record read from InfiniteSave just before the new result is written, so drawPoint
	 * shows the value saved by an earlier run.
	 */
	private static InfiniteData inData = new InfiniteData();

	public static void drawIn(Canvas canvas) {
		drawShutters(canvas);
	}

	public static void dealIn() {
		dealQie();
	}

	/**
	 * Layout is computed once: x == 0 marks it unset. x2/x3 are one digit cell width, a tenth of
	 * each number strip, and y2/y3 the strip heights; bit[1] must already be loaded.
	 */
	private final static void loadPointS() {
		if (pointData.x == 0) {
			pointData.set(Utils.getContentW854(715), Utils.getContentH480(98));
			pointData.set1(Utils.getContentW854(450), Utils.getContentH480(168));
			pointData.set2(Menu_Help.heor_HP[12].getWidth() / 10.0f, Menu_Help.heor_HP[12].getHeight());
			pointData.set3(bit[1].getWidth() / 10.0f, bit[1].getHeight());
			pointData.set4(Utils.getContentW854(450), Utils.getContentH480(240));
		}
	}

	/**
	 * Once isLoading is set nothing advances here; only listener clears it.
	 */
	private static void dealQie() {
		if (isLoading) {
			return;
		}
		if (!isDrawXg) {
			if (qieKaiIndex < Menu_Help.Qie_kai.length - 1) {
				// Images are loaded lazily on the first opening frame, because cleanData sets bit
				// to null after each exit.
				if (bit == null) {
					bit = new Bitmap[2];
					bit[0] = Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.wuxian1);
					bit[1] = Utils.scaleToFitXYRatio(Utils.getTosdcardImage(MyGameCanvas.context, R.drawable.suziwuxian), Utils.m);
				}
				qieKaiIndex++;
			} else {
				// Score step, done once when the opening frames finish. Example: countP 50 adds 50
				// * 100000 / 200 = 25000 to point2, while countP 100 adds the full 100000.
				getInData();
				if (countP == 100)
					point2 += POINT;
				else
					point2 += countP * POINT / 200;
				point3 = point2 + point1;
				loadPointS();
				isDrawXg = true;
				// Handing the play view to its ending state happens here, before the record is
				// written.
				SnakeView.playState = SnakeView.OnEnding;
				SnakeView.isOnEnding = false;
				// countP is stored as a byte, which holds 0 to 100 as is.
				InfiniteSave.writeData(MyGameCanvas.context, new InfiniteData((byte) countP, point3));
			}
		} else {
			if (qieGuanIndex < Menu_Help.Qie_guan.length - 1) {
				qieGuanIndex++;
			} else {
				// Indexes are reset so the next result starts from the first frame; isLoading then
				// holds the screen in its final state.
				qieKaiIndex = 0;
				qieGuanIndex = 0;
				isDrawXg = false;
				isLoading = true;
			}
		}
	}

	/**
	 * Three stages: the opening frames alone, then the score screen with closing frames over it,
	 * then the score screen with PlaySdk's drawing.
	 */
	private static void drawShutters(Canvas canvas) {
		if (isLoading) {
			drawBack(canvas);
			PlaySdk.drawPlayIn(canvas);
			return;
		}
		if (!isDrawXg) {
			canvas.drawBitmap(Menu_Help.Qie_kai[qieKaiIndex], Utils.m, null);
		} else {
			drawBack(canvas);
			if (isLoading) {
				return;
			}
			canvas.drawBitmap(Menu_Help.Qie_guan[qieGuanIndex], Utils.m, null);
		}
	}

	/**
	 * Draws the background, then the total point3 and countP with Utils.Brush cutting digits from
	 * strip images. Each digit's x is its own offset plus index times cell width, so the reverse
	 * loop order does not move anything.
	 */
	private static void drawBack(Canvas canvas) {
		canvas.drawBitmap(bit[0], Utils.m, null);
		int[] points = Utils.getPoint(point3);
		for (int j = points.length - 1; j >= 0; j--) {
			// x position of this digit
			float countW = pointData.x1 + j * pointData.x3;
			Utils.Brush(canvas, null, countW, pointData.y1, pointData
							.x3, pointData.y3, 0,
					points[j], bit[1], 0);
		}
		int[] points2 = Utils.getPoint3(countP);
		for (int i = points2.length - 1; i >= 0; i--) {
			// x position of this digit
			float countW = pointData.x + i * pointData.x2;
			Utils.Brush(canvas, null, countW, pointData.y, pointData.x2, pointData.y2,
					0, points2[i], Menu_Help.heor_HP[12], 0);
		}
		drawPoint(canvas);
	}

	private static void drawPoint(final Canvas canvas) {
		int[] points = Utils.getPoint(inData.onPoint);
		for (int j = points.length - 1; j >= 0; j--) {
			// x position of this digit
			float countW = pointData.x4 + j * pointData.x2;
			Utils.Brush(canvas, null, countW, pointData.y4, pointData.x2,
					pointData.y2, 0, points[j], Menu_Help.heor_HP[12], 0);
		}
	}

	/**
	 * Both buttons return to GS_MAIN, clear isLoading and infinite mode and schedule cleanData;
	 * every touch is also passed to PlaySdk.listenerIn, whether or not it hit a button.
	 */
	public static void listener(final float x, final float y) {
		if (passR.contains(x, y)) {
			PoolActivity.playPool(0);
			MyGameCanvas.gameState = GameState.GS_MAIN;
			MenuOn.MenuPlan = 1;
			SnakeView.playState = SnakeView.ONPLAY;
			SnakeView.isOnFail = false;
			isLoading = false;
			Map.isInfinite = false;
			cleanData();
		} else if (backR.contains(x, y)) {
			MyGameCanvas.gameState = GameState.GS_MAIN;
			SnakeView.playState = SnakeView.ONPLAY;
			MyGameCanvas.ismove = true;
			Map.isInfinite = false;
			isLoading = false;
			cleanData();
		}
		PlaySdk.listenerIn(x, y);
	}

	/**
	 * A null read leaves the earlier inData in place.
	 */
	private static void getInData() {
		InfiniteData data1 = InfiniteSave.readData(MyGameCanvas.context);
		if (data1 != null) {
			inData = data1;
		}
	}

	/**
	 * Runs on its own thread and waits one second before resetting the points and freeing bit, so
	 * frames drawn just after the tap still find the bitmaps.
	 */
	private static void cleanData() {
		new Thread() {
			public void run() {
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				point1 = 0;
				point2 = 0;
				point2 = 0;
				Utils.bitmapRecycle(bit);
				bit = null;
			}
		}.start();
	}
}
