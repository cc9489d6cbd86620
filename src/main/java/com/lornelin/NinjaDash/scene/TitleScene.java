/*
 * Title menu. Mode 0 renders the static screen once into the cache canvas and starts title music.
 * Mode 1 polls the sound toggle and four menu buttons. A menu hit fades to black, and after the
 * fade the scene switches to the chosen target or the activity finishes. Otherwise each frame
 * draws the cached screen, the live sound toggle and the fade.
 */
package com.lornelin.NinjaDash.scene;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.lornelin.NinjaDash.R;
import com.lornelin.NinjaDash.data.SaveData;
import com.lornelin.NinjaDash.com.BitmapFont;
import com.lornelin.NinjaDash.com.GameApp;
import com.lornelin.NinjaDash.com.GameMode;
import com.lornelin.NinjaDash.com.SoundManager;
import com.lornelin.NinjaDash.com.SpriteManager;
import com.lornelin.NinjaDash.com.TouchQueue;
import com.lornelin.NinjaDash.stage.Fade;
import com.lornelin.NinjaDash.stage.Ninja;
import com.lornelin.NinjaDash.stage.Scene;

public class TitleScene extends GameMode {
	/**
	 * Four 80 px buttons, 128 px apart; the index matches menuIcons and the selected switch.
	 */
	Rect[] menuRects = new Rect[] { //
	new Rect(168, 8 + 254, 168 + 80, 8 + 254 + 80),//
			new Rect(296, 8 + 254, 296 + 80, 8 + 254 + 80),//
			new Rect(424, 8 + 254, 424 + 80, 8 + 254 + 80),//
			new Rect(552, 8 + 254, 552 + 80, 8 + 254 + 80),//
	};

	/**
	 * A one-element array so the same hitTest call used for the menu can test it.
	 */
	Rect[] soundToggleRect = new Rect[] { //
	new Rect(0, 312, 0 + 48, 312 + 48),//
	};

	static int[] menuIcons = new int[] { 0, 1, 2, 3 };

	/**
	 * Stays -1 until a menu button is hit; render reads it once the fade ends.
	 */
	int selected;

	Ninja ninja;

	public TitleScene() {
		ninja = Scene.ninja;
	}

	public boolean load() {
		return true;
	}

	public void onEnter() {
		Scene.reset();
		// Cleared so a choice from a previous visit cannot fire again on entry.
		selected = -1;
	}

	public void onExit() {
		SoundManager.stopMusic();
	}

	/**
	 * Pausing on the title ends the activity, while PlayScene returns here instead.
	 */
	public void onPause() {
		SoundManager.stopMusic();
		GameApp.activity.finish();
	}

	public void onUpdate() {
		switch (modes[0]) {
		case 1:
			switch (modes[1]) {
			case 0:
				// The toggle is polled only in sub-mode 0, before any menu choice is made.
				toggleSound();
				selected = GameApp.hitTest(menuRects, TouchQueue.downEvents, TouchQueue.downCount);
				if (selected != -1) {
					SoundManager.playSound(0);
					Fade.startFade(0, 0xff000000, 10);
					// Sub-mode 1 stops further input while the fade to black runs.
					requestMode(1, 1);
				}
				break;
			case 1:
				break;
			}
			Fade.updateFade();
			return;
		case 2:
			break;
		}
		Fade.updateFade();
	}

	public void render(Canvas canvas) {
		Canvas c = SpriteManager.cacheCanvas;
		switch (modes[0]) {
		case 0:
			SpriteManager.drawSprite(c, 2, 0, 0, 0, 0, 800, 360);

			PlayScene.drawEmpty(c);

			BitmapFont.drawText(c, 4, 4, "HI " + SaveData.values[1], 6);
			SpriteManager.drawSprite(c, 0, 148, 8, 0, 0, 552, 256);
			for (int i = 0; i < menuIcons.length; i++) {
				int srcX = menuIcons[i] * 80;
				int srcY = 256;
				SpriteManager.drawSprite(c, 0, menuRects[i].left, menuRects[i].top, srcX, srcY, 80, 80);
			}
			// Two 400 px strips taken from the same sheet area cover the full 800 px width at y
			// 340.
			for (int i = 0; i < 2; i++) {
				SpriteManager.drawSprite(c, 0, i * 400, 480 - 140, 0, 480 - 140, 400, 20);
			}

			SoundManager.playMusic(R.raw.title);
			// Switching to mode 1 keeps this cache drawing and music start to one frame per entry.
			requestMode(0, 1);
			break;
		case 1:
			if (Fade.isDone()) {
				if (selected != -1)
					SoundManager.stopMusic();
				// Buttons 1 and 2 both lead to gameOverScene, and 3 closes the activity.
				switch (selected) {
				case 0:
					requestMainMode(SceneRegistry.playScene);
					break;
				case 1:
					requestMainMode(SceneRegistry.gameOverScene);
					break;
				case 2:
					requestMainMode(SceneRegistry.gameOverScene);
					break;
				case 3:
					GameApp.activity.finish();
					break;
				}
				if (selected != -1)
					return;
			}
			break;
		}

		canvas.drawBitmap(SpriteManager.bitmaps[3], 0, 0, null);
		drawSoundToggle(canvas);
		Fade.drawFade(canvas);
	}

	private void toggleSound() {
		int hit = GameApp.hitTest(soundToggleRect, TouchQueue.downEvents, TouchQueue.downCount);
		if (hit != -1) {
			// XOR flips the flag between 0 and 1. Turning sound on restarts title music, and
			// turning it off stops music before disabling. The change is saved at once.
			SaveData.values[4] ^= 1;
			if (SaveData.values[4] != 0) {
				SoundManager.enabled = true;
				SoundManager.playMusic(R.raw.title);
			} else {
				SoundManager.stopMusic();
				SoundManager.enabled = false;
			}
			SaveData.save();
		}
	}

	private void drawSoundToggle(Canvas canvas) {
		int src = 880;
		// The on icon is at y 880 and the off icon 48 px below it, at y 928.
		if (SaveData.values[4] == 0) {
			src += 48;
		}
		SpriteManager.drawSprite(canvas, 0, soundToggleRect[0].left, soundToggleRect[0].top, 728, src, 48, 48);
	}
}
