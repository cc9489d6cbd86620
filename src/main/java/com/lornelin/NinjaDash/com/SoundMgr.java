/*
 * Plays short effects through a SoundPool and one looping background track through a MediaPlayer.
 * Both are muted when the ringer was not in normal mode at init, or when mIsPlaySound is false.
 * init must run before loadSound or playSe: it sizes the pool and the id table, then calls the
 * loader, which registers effects by index.
 */
package com.lornelin.NinjaDash.com;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

public class SoundMgr {
	// MediaPlayer     容量が大きい音声データ =BGM
	// SoundPool       軽い音声タイか?=SE
	private static MediaPlayer mMediaPlayer;
	private static int mCurrentMediaResourceId = -1;
	private static SoundPool mSoundPool = null;
	private static int[] mSounds = null;
	private static SoundDataLoader mSoundData;

	public static boolean mIsSilentOrManner = false;
	public static boolean mIsPlaySound = true;

	public static void init(SoundDataLoader data, int soundCount) {
		AudioManager audioManager = (AudioManager)SystemMgr.sActivity.getSystemService(Context.AUDIO_SERVICE);
        if(audioManager != null){
        	// Read once at init, so later ringer changes are not seen.
        	mIsSilentOrManner = audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
        }

		mSoundPool = new SoundPool(soundCount, AudioManager.STREAM_MUSIC, 100);
		mSounds = new int[soundCount];

		mSoundData = data;
		mSoundData.load();
	}
	public static void loadSound(int index, int resId) {
		// index must be below the soundCount given to init; the pool's sound id is stored here for
		// playSe.
		mSounds[index] = mSoundPool.load(SystemMgr.sActivity, resId, 1);
	}
	
	// SE再生
	public static int playSe(int no) {
		int result = 0;
		if(!mIsSilentOrManner && mIsPlaySound) {
			// Plays at full volume on both channels with priority 1, no loop and normal rate. The
			// result is the stream id, or 0 when muted.
			result = mSoundPool.play(mSounds[no], 1.0f,1.0f,1,0,1.0f);
		}
		return result;
	}
	public static void stopSe(int streamid) {
		mSoundPool.stop(streamid);
	}

	public static MediaPlayer getSound(int resid) {
		return MediaPlayer.create(SystemMgr.sActivity, resid);
	}

	public static void playBgm(int resId)
	{
		// BGMのリソースを保持
		if(resId!=-1){
			mCurrentMediaResourceId = resId;
		}
		if(!mIsSilentOrManner && mIsPlaySound){
			if(resId != -1) {
				mCurrentMediaResourceId = resId;
			}else{
				resId = mCurrentMediaResourceId;
			}
			stopBgm();
			try
			{
				Log.d("", "playSound:"+resId);
				// Each call builds a new player for the track and releases the old one, and the
				// track loops from its start. Failures, such as create returning null, are caught
				// and printed.
				if(mMediaPlayer != null) mMediaPlayer.release();
				mMediaPlayer = getSound(resId);
				mMediaPlayer.setLooping(true);
				mMediaPlayer.seekTo(0);
				mMediaPlayer.start();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	public static void stopBgm() {
		if(mMediaPlayer != null)
		{
			try
			{
				// stop keeps the player object; the next playBgm releases it.
				mMediaPlayer.stop();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	public static void pause() {
		if(mMediaPlayer != null)
		{
			// Any error during pause or prepare is ignored.
			try{
				mMediaPlayer.pause();
				mMediaPlayer.prepare();
			}catch(Exception e){
			}
		}
	}
	public static void resume() {
		if(mMediaPlayer != null) mMediaPlayer.start(); 
	}
}
