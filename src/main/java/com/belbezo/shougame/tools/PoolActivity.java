package com.belbezo.shougame.tools;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.obnelix.gancal.R;

public class PoolActivity {

	private static SoundPool sp;
	private static Context context;
	public static MediaPlayer music;
	public static boolean isSoundOn = true;
	public static float musicVolume = 0.4f;
	public static float effectVolume = 0.8f;

	public static void onCreate(Context context) {
		PoolActivity.context = context;
		// At most 3 effect streams can sound at the same time.
		sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		sp.load(context, R.raw.anxia_caidan, 0);
		sp.load(context, R.raw.anxia_xuanguan, 0);

		// Loads the menu track without starting it. The context must be stored first, because
		// every MediaPlayer.create here reads it.
		mainMusic(false);
	}

	private static void playMenuTap() {
		if (isSoundOn) {
			// Sound ID 1 is expected to be the first sample loaded in onCreate, and ID 2 the
			// second. When isSoundOn is false, all effects are silent.
			sp.play(1, effectVolume, effectVolume, 0, 0, 1);
		}
	}

	private static void playLevelTap() {
		if (isSoundOn) {
			sp.play(2, effectVolume, effectVolume, 0, 0, 1);
		}
	}

	public static synchronized void playing() {
		if (music == null) {
			MediaPlayer music0 = MediaPlayer.create(context, R.raw.bj_wansahng);
			music0.setLooping(true);
			music0.start();
			// Music uses musicVolume (0.4 by default); effects use effectVolume (0.8).
			music0.setVolume(musicVolume, musicVolume);
			music = music0;
		} else {
			// The current track is stopped and released before its replacement takes the field, so
			// two loops never play together (the switches run one at a time).
			music.stop();
			MediaPlayer music0 = MediaPlayer.create(context, R.raw.bj_wansahng);
			music0.setLooping(true);
			music0.start();
			music0.setVolume(musicVolume, musicVolume);
			music.release();
			music = music0;
		}
	}

	public static synchronized void playingH() {
		if (music == null) {
			MediaPlayer music0 = MediaPlayer.create(context, R.raw.bj_baitian);
			music0.setLooping(true);
			music0.start();
			music0.setVolume(musicVolume, musicVolume);
			music = music0;
		} else {
			music.stop();
			MediaPlayer music0 = MediaPlayer.create(context, R.raw.bj_baitian);
			music0.setLooping(true);
			music0.start();
			music0.setVolume(musicVolume, musicVolume);
			music.release();
			music = music0;
		}
	}

	/**
	 * Reapplies musicVolume to the current track after the value changes. Does nothing while no
	 * track exists.
	 */
	public static void sound() {// 音量
		if (music != null) {
			music.setVolume(musicVolume, musicVolume);
		}
	}

	public static synchronized void mainMusic(boolean isNeedPlay) {
		if (music == null) {
			music = MediaPlayer.create(context, R.raw.bj_kaishicaidan);
			music.setLooping(true);
			if (isNeedPlay) {
				music.start();
			}
			music.setVolume(musicVolume, musicVolume);
		} else {
			MediaPlayer old = music;
			music.stop();
			music = MediaPlayer.create(context, R.raw.bj_kaishicaidan);
			old.release();
			music.setLooping(true);
			if (isNeedPlay) {
				music.start();
			}
			music.setVolume(musicVolume, musicVolume);
		}
	}

	/**
	 * Codes: 0 and 1 play effects, 12 switches to the bj_wansahng loop, 13 restarts the menu loop
	 * and plays it, and 14 stops music. Any other value does nothing.
	 */
	public static void playPool(int count) {
		switch (count) {
		case 0:
			playMenuTap();
			break;
		case 1:
			playLevelTap();
			break;
		case 12:
			// The track switch runs on a new thread, so MediaPlayer.create does not run on the
			// calling thread.
			Thread thread = new Thread(new Runnable() {
				public void run() {
					playing();
				}
			});
			thread.start();
			break;
		case 13:
			Thread zhuthread = new Thread(new Runnable() {
				public void run() {
					mainMusic(true);
				}
			});
			zhuthread.start();
			break;
		case 14:
			music.stop();// 停止
			break;
		}
	}
}
