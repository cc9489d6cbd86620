/*
 * Bootstraps the game: onEnter resets the stage and starts a fade from white, load loads sprites,
 * and the first update sets up four sound slots, reads saved data and hands off to the title
 * scene.
 */
package com.lornelin.NinjaDash.scene;

import android.graphics.Canvas;

import com.lornelin.NinjaDash.data.SaveData;
import com.lornelin.NinjaDash.data.SoundRegistry;
import com.lornelin.NinjaDash.com.GameApp;
import com.lornelin.NinjaDash.com.GameMode;
import com.lornelin.NinjaDash.com.SoundManager;
import com.lornelin.NinjaDash.com.SpriteManager;
import com.lornelin.NinjaDash.stage.Fade;
import com.lornelin.NinjaDash.stage.Scene;

public class LoadingScene extends GameMode {
	public void onEnter() {
		Scene.initAll();
		Fade.startFade(0xffffffff, 0, 10);
	}

	public void onExit() {
	}

	public boolean load() {
		SpriteManager.load(GameApp.activity.getResources());
		return false;
	}

	public void onUpdate() {
		SoundManager.init(new SoundRegistry(), 4);
		SaveData.load();
		// Index 4 holds the saved sound flag, and any nonzero value enables sound.
		SoundManager.enabled = (SaveData.values[4] != 0);
		requestMainMode(SceneRegistry.titleScene);
	}

	public void render(Canvas canvas) {
		canvas.drawColor(0xffffffff);
	}
}
