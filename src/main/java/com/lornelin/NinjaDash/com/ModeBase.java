/*
 * Runs a two-tier state machine. One static current main mode is switched by request, and inside
 * it up to four nested levels each hold a mode number and a frame counter. Requests are only
 * recorded when made. The update pass main() applies a pending sub-mode change and then calls
 * exec. The drawing pass main(Canvas) applies a pending main-mode change by running exit, a reset
 * to mode 0 of level 0, load and init, in that order. Drawing waits until exec has run once since
 * the switch.
 */
package com.lornelin.NinjaDash.com;

import android.graphics.Canvas;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

public class ModeBase {
	final static int LEVEL_MAX = 4;
	/**
	 * These hold the pending and active main modes; when the references differ, a switch is due.
	 */
	static ModeBase mRequestMainmode = null;
	static ModeBase mCurrentMainmode = null;
	static boolean mIsInitialized = false;
	/**
	 * mIsInitialized holds off updates until init finishes, and mIsExecuted holds off drawing
	 * until one update has run in the new mode.
	 */
	static boolean mIsExecuted = false;
	protected int []mModes = new int[LEVEL_MAX];
	protected int []mFrames = new int[LEVEL_MAX];
	/**
	 * A value of -1 in either field means no sub-mode change is pending.
	 */
	int mRequestLevel = -1;
	int mRequestMode = -1;
	
	public static boolean isExecuted() {
		return mIsExecuted;
	}

	public static void requestMainmode(ModeBase mainmode) {
		mRequestMainmode = mainmode;
		// mainmode must be non-null, because the log calls toString on it.
		Log.d("ModeBase", "requestMainmode("+mainmode.toString()+")");
	}
	public static synchronized void changeMainmodeIfRquested() {
		if(mRequestMainmode!=mCurrentMainmode){
			Log.d("ModeBase", "changeMainmodeIfRquested("+mRequestMainmode.toString()+")");
			// Both flags drop first, so update and draw skip the mode while it is being built.
			mIsInitialized = false;
			mIsExecuted = false;
			if(mCurrentMainmode!=null) mCurrentMainmode.exit();
		    mCurrentMainmode = mRequestMainmode;
		    // Each new main mode starts at mode 0 of level 0, with all deeper levels cleared.
		    mCurrentMainmode.requestMode(0, 0);
		    mCurrentMainmode.changeModeIfRequested();
		    mCurrentMainmode.load();
		    mCurrentMainmode.init();
		    Thread.yield();
		    System.gc();
			mIsInitialized = true;
		}
	}
	public void requestMode(int level, int mode) {
		mRequestLevel = level;
		mRequestMode = mode;
		Log.d("ModeBase", "requestMode("+mRequestLevel+","+mRequestMode+")");
	}
	public boolean load() {
		return false;
	}
	public void init() {}
	public void pause() {}
	public void resume() {}
	public void exit() {}
	public void exec() {}
	public void keycodeBack() {}
	public void draw(Canvas c) {}
	public void changeModeIfRequested() {
		if(mRequestLevel!=-1 && mRequestMode!=-1){
			Log.d("ModeBase", "changeModeIfRequested("+mRequestLevel+","+mRequestMode+")");
		    changeMode(mRequestLevel, mRequestMode);
		    mRequestLevel = -1;
		    mRequestMode = -1;
		}
	}
	public void changeMode(int level, int mode) {
		Log.d("ModeBase", "changeMode("+level+","+mode+")");
	    // level must be 0 to 3. Example changeMode(1,3): level 1 becomes 3 with frame 0, levels 2
	    // and 3 become 0, and level 0 keeps its mode.
	    mModes[level] = mode;
	    mFrames[level] = 0;
	    for(int i=level+1;i<LEVEL_MAX;i++){
	    	mModes[i] = 0;
	    	mFrames[i] = 0;
	    }
	    // Drops queued touches so input made in the old mode does not reach the new one.
	    MotionEventMgr.reset();
	}

	/** 更新処理のメインセクション */
	public static void main() {
		if (mIsInitialized) {
			MotionEventMgr.transfer();									// 入力イベント映し替え
			MotionEventMgr.exec();

			mCurrentMainmode.changeModeIfRequested();					// 要求があればモード変更
			mCurrentMainmode.exec();

			mIsExecuted = true;
		}
	}

	public static void main(Canvas c) {
		changeMainmodeIfRquested();										// 要求があればメインモード変更
		if (mIsExecuted) {
			// Skips drawing while a newer main mode has been requested but not yet switched to.
			if (mCurrentMainmode == mRequestMainmode) {
				mCurrentMainmode.draw(c);
			}
		}
	}

	public void prepareOptionsMenu(Menu menu) {
	}
	public boolean optionsItemSelected(MenuItem item) {
		return false;
	}
	public static void onPrepareOptionsMenu(Menu menu) {
		if(mCurrentMainmode!=null) mCurrentMainmode.prepareOptionsMenu(menu);
	}
	public static boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		if(mCurrentMainmode!=null) result = mCurrentMainmode.optionsItemSelected(item);
		return result;
	}

	public static void onKeycodeBack() {
		if(mCurrentMainmode!=null) mCurrentMainmode.keycodeBack();
	}

	public static void onResume() {
		if(mCurrentMainmode!=null) mCurrentMainmode.resume();
	}

	public static void onPause() {
		if(mCurrentMainmode!=null) mCurrentMainmode.pause();
	}
}
