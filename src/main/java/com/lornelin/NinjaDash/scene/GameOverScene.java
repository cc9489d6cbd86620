/*
 * Fades the screen to black, stops music, pauses the app and collects garbage, then returns to the
 * title scene once GameApp.paused has been cleared.
 */
package com.lornelin.NinjaDash.scene;

import android.graphics.Canvas;

import com.lornelin.NinjaDash.com.GameApp;
import com.lornelin.NinjaDash.com.GameMode;
import com.lornelin.NinjaDash.com.SoundManager;
import com.lornelin.NinjaDash.stage.Fade;

public class GameOverScene extends GameMode {
	public boolean load() {
		return true;
	}

	public void onEnter() {
		Fade.startFade(0, 0xff000000, 5);
		SoundManager.stopMusic();
	}

	public void onExit() {
		Fade.stopFade();
	}

	public void onUpdate() {
		switch (modes[0]) {
		case 0:
			GameApp.paused = true;
			GameApp.collectGarbage();
			// Mode 1 only polls, so the pause and collection run once per entry.
			changeMode(0, 1);
			break;
		case 1:
			if (!GameApp.paused)
				requestMainMode(SceneRegistry.titleScene);
			break;
		}
	}

	public void render(Canvas canvas) {
	}
}
