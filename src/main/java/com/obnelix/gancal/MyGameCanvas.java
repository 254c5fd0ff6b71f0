/*
 * Runs the game on a SurfaceView with two threads. The render thread repeatedly locks the surface
 * and draws the screen for the current gameState. The logic thread updates that state at most once
 * per SLEEP_TIME. Both loops read the static gameState and stop when isRunning turns false, and
 * touch events go to whichever object owns the current state. The static screen size is set from
 * the Display in init and is read by other game classes for bounds checks, so the canvas must be
 * built before them.
 */
package com.obnelix.gancal;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.belbezo.shougame.action.Imp.ShopBuy;
import com.belbezo.shougame.gamestate.Menu;
import com.belbezo.shougame.gamestate.MenuOn;
import com.belbezo.shougame.gamestate.PianTou;

public class MyGameCanvas extends SurfaceView implements Runnable,
		SurfaceHolder.Callback {

	// -------游戏相关的参数
	public static int SCREEN_HEIGHT;
	public static int SCREEN_WIDTH;
	public static byte gameState;// 游戏的状态
	public static boolean ismove = false;// 是否处在移动状态
	public static  Activity context;
	private boolean isRunning;
	private Thread thread;
	public static GameViewActivity gv;
	private static boolean isFist;
	public static boolean isPause = false;
	public static int SLEEP_TIME = 1000;

	public static boolean isCome = true;

	public static SnakeView sv;
	public static Menu mn;
	public static MenuOn menuOn;// 菜单

	private PianTou pianTou;
	private SurfaceHolder holder;

	public MyGameCanvas(Activity context, Display d, GameViewActivity gameView) {
		super(context);
		setKeepScreenOn(true);
		MyGameCanvas.gv = gameView;
		MyGameCanvas.context = context;
		// The render thread is only created here; startThread must be called to start it and to
		// enter the logo state.
		thread = new Thread(this);
		init(d);
	}

	public void init(Display d) {
        
		holder = this.getHolder();
		holder.addCallback(this);

		SCREEN_WIDTH = d.getWidth();
		SCREEN_HEIGHT = d.getHeight();
		pianTou = new PianTou();

		mn = new Menu(context);
	}

	public void startThread()
	{
		isRunning = true;
		gameState = GameState.GS_LOGO;
		thread.start();	
	}
	/**
	 * @param canvas
	 *            :画布
	 */
	protected void paint(Canvas canvas) {
		// 绘制画面
		switch (gameState) {
		case GameState.GS_INIT:
			drawInit(canvas);
			break;
		case GameState.GS_LOGO:
			drawLogo(canvas);
			break;
		case GameState.GS_MAIN:
			drawMain(canvas);
			break;
		case GameState.GS_PLAY:
			drawPlay(canvas);
			break;
		case GameState.GS_EXITGAME:
			drawExitGame(canvas);
			break;
		case GameState.GS_PAUSE:
			drawPause(canvas);
			break;
		case GameState.GS_GAMEOVER:
			drawGameOver(canvas);
			break;
		}
	}

	public void run() {
		while (isRunning) {
			long time = System.currentTimeMillis();
			long sleepTime = 30 - (System.currentTimeMillis() - time);
			if (isCome) {
				isCome = false;
				sleep(sleepTime);
			}
			draw();
		}
	}

	public void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			Toast.makeText(context, "线程出现问题了", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any exception from a handler is swallowed, and returning true keeps the view receiving
		// the rest of the gesture.
		try {

			lister(event);
		} catch (Exception e) {
		}
		return true;
	}

	public void lister(MotionEvent event) {

		switch (gameState) {
		case GameState.GS_LOGO:
			if (pianTou != null)
				pianTou.onTouchEventDown(event);
			break;
		case GameState.GS_MAIN:
			if (menuOn != null)
				menuOn.onTouchEventDown(event);
			break;

		case GameState.GS_PLAY:
			if (sv != null) {
				sv.onDown(event);
			}
			break;
		}
	}

	public void draw() {
		// lockCanvas returns null while the surface is not ready, and the frame is then skipped.
		Canvas canvas = holder.lockCanvas(null);
		if (canvas != null) {
			canvas.drawColor(Color.BLACK);
			paint(canvas);
			holder.unlockCanvasAndPost(canvas);
		}
	}

	public void setPuase(boolean is) {
		if (gameState > 2)
			ismove = is;
	}

	/** ---------------------------------------初始化的代码 ---------------------------------------* */

	void drawInit(Canvas canvas) {
	}

	PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	void dealInit() {

		gameState = GameState.GS_LOGO;
	}

	/** ---------------------------------------开场的代码 ---------------------------------------* */
	void drawLogo(Canvas canvas) {
		pianTou.render(canvas);
		// The ismove check makes this run only once, because a Thread can be started only one
		// time. ismove stays true afterwards, which also lets the logic thread process its ticks.
		if (pianTou.ID != -1 && !ismove) {
			ismove = true;
			if (PianTou.mypDialog != null)
				if (PianTou.mypDialog.isShowing())
					PianTou.mypDialog.dismiss();
			thDeal.start();
		}
	}

	void dealLogo() {
		pianTou.upDate();

	}

	private final Thread thDeal = new Thread() {
		public void run() {
			while (isRunning) {
				long time = System.currentTimeMillis();
				if (ismove) {
					switch (gameState) {
					case GameState.GS_INIT:
						dealInit();
						break;
					case GameState.GS_LOGO:
						dealLogo();
						break;
					case GameState.GS_MAIN:
						dealMain();
						break;
					case GameState.GS_PLAY:
						dealPlay();
						break;

					case GameState.GS_EXITGAME:
						dealExitGame();
						break;

					case GameState.GS_PAUSE:
						dealPause();
						break;
					case GameState.GS_GAMEOVER:
						dealGameOver();
						break;
					}
				}if(ShopBuy.isOk){
					ShopBuy.dealBuy();		
				}
				// The loop keeps a fixed period: with SLEEP_TIME 1000 and a tick that took 200 ms,
				// it sleeps 800 ms; a tick longer than the period gets no sleep.
				long sleepTime = SLEEP_TIME - (System.currentTimeMillis() - time);
				if (sleepTime > 0)
					MyGameCanvas.this.sleep(sleepTime);
			}
		}
	};

	/** ---------------------------------------主界面的代码 ---------------------------------------* */
	void drawMain(Canvas canvas) {
		menuOn.render(canvas);
	}

	void dealMain() {
		menuOn.deal();
	}

	/** ---------------------------------------结束的代码 ---------------------------------------* */
	void drawExitGame(Canvas canvas) {

	}

	void dealExitGame() {
		// Clearing isRunning ends both loops after their current pass.
		isRunning = false;
		clearResource();

	}

	/** ---------------------------------------游戏进行的代码 ---------------------------------------* */
	void drawPlay(Canvas canvas) {
		if (sv != null)
			sv.draw(canvas);

	}

	void dealPlay() {
		if (sv != null)
			sv.deal();

	}

	/** ---------------------------------------Pause的代码 ---------------------------------------* */
	void drawPause(Canvas canvas) {

	}

	void dealPause() {

	}

	/** ---------------------------------------结束的代码 ---------------------------------------* */

	void drawGameOver(Canvas canvas) {

	}

	void dealGameOver() {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	// 释放资源
	public void clearResource() {

		// The state is set first so lister, which has no case for GS_EXITGAME, stops routing
		// touches. The process then ends with System.exit, so nothing after that call runs.
		gameState = GameState.GS_EXITGAME;
		if(sv!=null){
			sv.exitGame();
		}
		if(mn!=null){
			mn.resycle();
		}
		if (!context.isFinishing())
			context.finish();
		context = null;
		sv = null;
		mn = null;
		System.gc();// 回收堆内存
		System.exit(0);
	}

}
