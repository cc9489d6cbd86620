/*
 * Base class for game scenes, with a two-level state machine. At the top level, requestMainMode
 * names a scene and changeMainModeIfRequested, called from draw, swaps it in. Inside a scene,
 * modes holds four nested sub-state levels with their timers; changeMode sets them at once, while
 * requestMode defers the change until the next updateCurrent. ready blocks updates while a switch
 * runs, and updated blocks rendering until the new scene has been updated once.
 */
package com.lornelin.NinjaDash.com;

import android.graphics.Canvas;
import android.util.Log;

public class GameMode {

	static GameMode requestedMode = null;
	static GameMode currentMode = null;
	static boolean ready = false;
	static boolean updated = false;
	
	protected int[] modes = new int[4];
	protected int[] modeTimers = new int[4];
	
	int pendingIndex = -1;
	int pendingMode = -1;
	
	public void onEnter() {
	}
	
	public void onExit() {
	}
	
	public void onPause() {
	}

	public void onResume() {
	}
	
	public void onDestroy() {
	}

	public void onUpdate() {
	}
	
	public void render(Canvas canvas) {
	}
	
	public boolean load() {
	    return false;
	}

	static public void changeMainModeIfRequested() {
		synchronized (GameMode.class) {
			if (requestedMode != currentMode) {
				Log.d("ModeBase","changeMainmodeIfRquested("+requestedMode.toString()+")");
				// Cleared under the class lock so updateCurrent skips the scene while it is being
				// exited, loaded and entered.
				ready = false;
				updated = false;
				if (currentMode != null) {
					currentMode.onExit();
				}
				currentMode = requestedMode;
				// Every new scene starts with level 0 set to mode 0 and all deeper levels cleared.
				currentMode.requestMode(0, 0);
				currentMode.changeModeIfRequested();
				currentMode.load();
				currentMode.onEnter();
				Thread.yield();
				System.gc();
				ready = true;
			}
		}
	}
	
	static public void requestMainMode(GameMode mode) {
		requestedMode = mode;
        Log.d("ModeBase","requestMainmode("+mode.toString()+")");
	}
	
	public void changeMode(int index, int mode) {
		Log.d("ModeBase","changeMode("+index+","+mode+")");
		modes[index] = mode;
		modeTimers[index] = 0;

		// Deeper levels depend on this one, so they reset: changeMode(1, 3) on {2,5,7,1} gives
		// {2,3,0,0}. Queued touches are dropped so they do not reach the new mode.
		for (int i = index + 1; i < modes.length; i++) {
			modes[i] = 0;
			modeTimers[i] = 0;
		}
		
		TouchQueue.reset();
	}
	
	public void requestMode(int index, int mode) {
		pendingIndex = index;
		pendingMode = mode;
		Log.d("ModeBase","requestMode("+pendingIndex+","+pendingMode+")");
	}
	
	public void changeModeIfRequested() {
		if (pendingIndex != -1 && pendingMode != -1) {
			Log.d("ModeBase","changeModeIfRequested("+pendingIndex+","+pendingMode+")");
			changeMode(pendingIndex, pendingMode);
			pendingIndex = -1;
			pendingMode = -1;
		}
	}
	
	static public void updateCurrent() {
		if (ready) {
			TouchQueue.flush();
			TouchQueue.finish();
			
			currentMode.changeModeIfRequested();
			currentMode.onUpdate();
			updated = true;
		}
	}
	
	static public void draw(Canvas canvas) {
		changeMainModeIfRequested();
		
		if (updated && currentMode == requestedMode) {
			currentMode.render(canvas);
		}
	}
	
	static public void pauseCurrent() {
		if (currentMode != null) {
			currentMode.onPause();
		}
	}
	
	static public void resumeCurrent() {
		if (currentMode != null) {
			currentMode.onResume();
		}
	}
	
	static public void stopCurrent() {
		if (currentMode != null) {
			currentMode.onDestroy();
		}
	}
}
