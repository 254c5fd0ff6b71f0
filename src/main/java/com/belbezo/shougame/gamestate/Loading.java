/*
 * Performs the staged loading before a level starts on a background thread, using
 * XuanGuan.dataCount and a local count as two step counters. The first counter paces the NPC,
 * effect and boss asset loading inherited from Npc_Help. The second counter then creates the play
 * view, prepares the tutorial and map images, and switches the game to the play state. onLoading
 * is the entry point and finishes by calling back into the given MenuOn.
 */
package com.belbezo.shougame.gamestate;

import android.content.Context;

import com.obnelix.gancal.GameState;
import com.obnelix.gancal.MyGameCanvas;
import com.obnelix.gancal.SnakeView;
import com.belbezo.shougame.action.Imp.Map;
import com.belbezo.shougame.action.Imp.Npc_Help;

public class Loading extends Npc_Help{
	private static boolean isLoading = true;
	private static int count;
	public Loading(final Context context) {

	}
	/**
	 * Polls every 5 ms. dataCount rises only while count is 0, so it reaches 500 and then stays
	 * there while the 500 block raises count by one per pass, up to 100.
	 */
	public static final void onLoading(final MenuOn me,final int onpass) {
		isLoading=true;
		new Thread() {
			public void run() {
				while (isLoading) {
					if (count == 0) {
						XuanGuan.dataCount++;
					}
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// NPC, effect and boss assets load once, when dataCount passes 10.
					if (XuanGuan.dataCount == 10) {
						getNpc1();
						getNpc2();
						getNpc3();
						getNpc4();
						getNpc5();
						getNpc6();
						getNpc7();
						getNpc8a();
						getNpc8b();
						getNpc8c();
						geteffect();
						getboss1();
						getboss2();
						getboss3();
						getboss4();
						getboss5();
					}
					if (XuanGuan.dataCount == 500) {
						// The play view is created at count 10, only if none exists; the count 50
						// step depends on it being present.
						if (count == 10 && MyGameCanvas.sv == null) {
							MyGameCanvas.sv = new SnakeView(MyGameCanvas.context);
							if(MyGameCanvas.sv.arpg!=null){
								MyGameCanvas.sv.arpg.setWin();
							}
						}
						count++;
					}
					if (count == 50) {
						if (XuanGuan.data.helpPass == 0) {
							HelpPass.Init();
						}
						if(MyGameCanvas.sv.arpg!=null){
							MyGameCanvas.sv.arpg.setWin();
						}
						MyGameCanvas.SLEEP_TIME = 30;
						SnakeView.map.loadImg(onpass);
						// With SLEEP_TIME at 30 this gives 300 / 30 = 10.
						Map.TCOUNTMAX=300/MyGameCanvas.SLEEP_TIME;
					}
					// Final step: switch to play, pause one second, then clear the flags so the
					// loop ends and notify the menu.
					if (count == 100) {
						MyGameCanvas.gameState = GameState.GS_PLAY;
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
						}
						XuanGuan.isLoadingNPC = false;
						isLoading = false;
						me.setBack();
						count = 0;
						// Reset to 12 rather than 0, so unless dataCount is changed elsewhere, the
						// next call counts 13 onward toward 500 and skips the asset load at 10.
						XuanGuan.dataCount = 12;
					}
				}
			}
		}.start();
	}
	
	/**
	 * Loads one boss for y of 3, 6, 9, 12 or 15 (bosses 1 to 5); any other value loads nothing.
	 */
	private static final void loadBoss(final int y) {
		switch (y) {
		case 3:
			getboss1();
			break;
		case 6:
			getboss2();
			break;
		case 9:
			getboss3();
			break;
		case 12:
			getboss4();
			break;
		case 15:
			getboss5();
			break;
		default:
			break;
		}
	}
	
	public static final void recycleBoss(final int y){
	}
}
