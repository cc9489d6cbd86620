/*
 * Plays short effects through a SoundPool indexed by slot, and one looping MediaPlayer music
 * track. init must run first: it creates the pool and slot array, reads the ringer mode into
 * muted, and calls the ReadyCheck so effects can be loaded. Effects and music stay silent while
 * muted or not enabled.
 */
package com.lornelin.NinjaDash.com;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

public class SoundManager {

	private static MediaPlayer music;
	private static int musicId = -1;
	private static SoundPool soundPool = null;
	private static int[] soundIds = null;
	private static ReadyCheck loadListener;
	
	public static boolean muted = false;
    public static boolean enabled = true;
	
	public static void init(ReadyCheck readyCheck, int maxStreams) {
	    AudioManager audioManager = (AudioManager)GameApp.activity.getSystemService(Context.AUDIO_SERVICE);
	    if (audioManager != null) {
	        muted = !(audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL);
	    }
		soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 100);
		// Slots are sized by maxStreams, so loadSound and playSound indexes must be below it.
		soundIds = new int[maxStreams];
		loadListener = readyCheck;
		loadListener.load();
	}
	
	public static void loadSound(int index, int resId) {
		soundIds[index] = soundPool.load(GameApp.activity, resId, 1);
	}
	
	public static int playSound(int index) {
		// Returns the stream id from SoundPool, or 0 when silenced.
		return (!muted && enabled) ? soundPool.play(soundIds[index], 1.0f, 1.0f, 1, 0, 1.0f) : 0;
	}
	
	public static MediaPlayer createPlayer(int resId) {
		return MediaPlayer.create(GameApp.activity, resId);
	}
		
	public static void playMusic(int musicResId) {
		
		// The id is remembered even when muted, so a later playMusic(-1) restarts the last track.
		if (musicResId != -1) {
			musicId = musicResId;
		}
		
		if (!muted && enabled) {
			if (musicResId == -1) {
				musicResId = musicId;
			}
			stopMusic();
			try {
				Log.d("","playSound:" + musicResId);
				
				// The previous player is released before a new one is created, so only one track
				// is held at a time.
				if (music != null) music.release();
				music = createPlayer(musicResId);
				music.setLooping(true);
				music.seekTo(0);
				music.start();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public static void stopMusic() {
		if (music != null) {
			try {
				music.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public static void pauseMusic() {
		if (music != null) {
			try {
			    music.pause();
		    	music.prepare();
			} catch (Exception e) {
			}
		}
	}
	public static void resumeMusic() {
		if (music != null) {
			music.start();
		}
	}
}
