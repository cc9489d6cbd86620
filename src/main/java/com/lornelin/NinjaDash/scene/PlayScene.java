/*
 * Runs one play session as a state machine on modes[0]. In mode 0 the first render draws the
 * background into the cache canvas and starts a run, then waits for the fade. Mode 1 plays until
 * the ninja falls below a depth. Mode 2 adds the score to SaveData and shows a result panel with
 * retry and title buttons. Collection icons and the next threshold come from comparing
 * SaveData.values[3] with gradeThresholds.
 */
package com.lornelin.NinjaDash.scene;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lornelin.NinjaDash.R;
import com.lornelin.NinjaDash.data.SaveData;
import com.lornelin.NinjaDash.com.BitmapFont;
import com.lornelin.NinjaDash.com.DigitRenderer;
import com.lornelin.NinjaDash.com.GameApp;
import com.lornelin.NinjaDash.com.GameMode;
import com.lornelin.NinjaDash.com.SoundManager;
import com.lornelin.NinjaDash.com.SpriteManager;
import com.lornelin.NinjaDash.com.TouchQueue;
import com.lornelin.NinjaDash.stage.Fade;
import com.lornelin.NinjaDash.stage.Ninja;
import com.lornelin.NinjaDash.stage.Scene;
import com.lornelin.NinjaDash.stage.Sprite;

public class PlayScene extends GameMode {
	public static long startTime;

	Ninja ninja;
	public static int score;

	Paint paint = new Paint();

	/**
	 * Ascending levels, set in the static block, each unlocking one collection icon once the saved
	 * level reaches it.
	 */
	public static int[] gradeThresholds;

	/**
	 * Compared with gradeIndex results to decide how many background variants are offered.
	 */
	public static int tier1 = 1;
	public static int tier2 = 2;
	public static int tier3 = 3;
	public static int tier4 = 4;
	public static int tier5 = 5;
	public static int tier6 = 6;
	public static int tier7 = 7;
	public static int tier8 = 8;
	public static int tier9 = 9;
	public static int tier10 = 10;

	/**
	 * Counts thresholds at or below the saved level; because the list ascends, this is also the
	 * index of the first unmet one. For example, level 17 meets 4, 10 and 17, giving 3.
	 */
	public static int gradeIndex() {
		int grade = SaveData.values[3];
		int count = 0;
		for (int i = 0; i < gradeThresholds.length; i++) {
			if (grade >= gradeThresholds[i])
				count++;
		}
		return count;
	}

	public static Sprite[] collectibles;

	public PlayScene() {
		ninja = Scene.ninja;
	}

	public boolean load() {
		return false;
	}

	/**
	 * Builds three 80 px buttons at x 684, 88 px apart; the third spans y 184 to 264.
	 */
	private void initRects() {
		for (int i = 0; i < rowImages.length; i++) {
			rowRects[i] = new Rect();
			rowRects[i].set(684, 8 + i * 88, 684 + 80, 8 + i * 88 + 80);
		}
	}

	/**
	 * Sprite-sheet columns for the result buttons, drawn from srcX = column * 80 (0, 80, 320) in
	 * the row at y 256.
	 */
	static int[] rowImages = new int[] { 0, 1, 4 };
	static Rect[] rowRects = new Rect[rowImages.length];

	public void onEnter() {
		initRects();
		// Positions are passed multiplied by 1024, matching the 1024 * 106 fall check in onUpdate.
		ninja.spawn(-1024 * 8, 1024 * 58);
		Fade.startFade(0xff000000, 0, 10);
	}

	public void onExit() {
	}

	/**
	 * Called for the first run and each retry. The play count is incremented and saved here, so a
	 * run counts even if it is abandoned.
	 */
	public void startRun() {
		Scene.reset();
		ninja.spawn(-1024 * 8, 1024 * 58);
		Scene.background.init();
		startTime = System.currentTimeMillis();
		score = 0;
		newRecord = false;
		phase = 0;
		phaseTimer = 0;
		SaveData.values[0]++;
		SaveData.save();
		SoundManager.playMusic(R.raw.main);
		System.gc();
	}

	public void onUpdate() {
		switch (modes[0]) {
		case 0:
			switch (modes[1]) {
			case 1:
				if (Fade.isDone())
					requestMode(0, 1);
				break;
			}
			Fade.updateFade();
			break;
		case 1:
			// Falling below this depth ends the run. The return skips Scene.updateAll on that
			// frame.
			if (Scene.ninja.posY > 1024 * 106) {
				Scene.ninja.invincible = true;
				requestMode(0, 2);
				return;
			}
			break;
		case 2:
			finishRun();
			break;
		}
		Scene.updateAll();
	}

	public void render(Canvas canvas) {
		Canvas c = SpriteManager.cacheCanvas;
		switch (modes[0]) {
		case 0:
			switch (modes[1]) {
			case 0:
				// The background variant is playCount modulo fields, offset by 360 px per variant.
				// Fields is 1, rises to 2 at three collected grades and to 3 at seven. For
				// example, 5 plays with 3 fields give srcY 720. The count is read before startRun
				// increments it.
				int grade = gradeIndex();
				int fields = 1;
				if (grade >= tier3) {
					fields++;
					if (grade >= tier7)
						fields++;
				}
				SpriteManager.drawSprite(c, 2, 0, 0, 0, 360 * (SaveData.values[0] % fields), 800, 360);

				drawEmpty(c);
				BitmapFont.drawText(c, 8, 8, "SCORE", 4);
				BitmapFont.drawTextRight(c, 800 - 8, 8, "GRADE", 4);

				// Moving to sub-mode 1 makes this one-time setup run once per run.
				startRun();
				changeMode(1, 1);
				return;
			}
			Fade.drawFade(canvas);
			break;
		}
		canvas.drawBitmap(SpriteManager.bitmaps[3], 0, 0, null);
		Scene.drawAll(canvas);
		ninja.drawGauge(canvas);
		ninja.drawGradeText(canvas);
		// The x position grows with the digit count; three digits shift it two digitSpacing steps
		// right.
		DigitRenderer.drawNumber(canvas, 4 + (Integer.toString(score).length() - 1) * DigitRenderer.digitSpacing, 36,
				score);
		DigitRenderer.drawNumber(canvas, 760, 36, SaveData.values[3]);

		if (modes[0] == 2) {
			drawResult(canvas);
		}
	}

	int phase;
	int phaseTimer;
	static boolean newRecord;

	/**
	 * Sub-mode 0 runs once: it settles the best score, adds to the total and saves. Phase 1 then
	 * waits 10 frames, and phase 2 reads touches on the buttons. Every path increments
	 * modeTimers[0], which drives the record blink.
	 */
	public void finishRun() {
		switch (modes[1]) {
		case 0:
			phase = 1;
			phaseTimer = 0;
			if (score > SaveData.values[1]) {
				SoundManager.playSound(2);
				SaveData.values[1] = score;
				newRecord = true;
			} else {
				SoundManager.playSound(3);
			}
			SaveData.values[2] += score;
			// Clamps the total at nine digits so repeated adding cannot overflow int.
			if (SaveData.values[2] > 999999999)
				SaveData.values[2] = 999999999;
			SaveData.save();
			Fade.startFade(0x80000000, 0, 10);
			requestMode(1, 1);
			break;
		}
		switch (phase) {
		case 1:
			phaseTimer++;
			if (phaseTimer >= 10) {
				phase = 2;
				phaseTimer = 0;
			}
			break;
		case 2:
			// The code treats the result as the touched row index, with 0 meaning retry;
			// requestMode(0, 0) replays the mode-0 render that calls startRun.
			int hit = GameApp.hitTest(rowRects, TouchQueue.downEvents, TouchQueue.downCount);
			switch (hit) {
			case 0:
				requestMode(0, 0);
				modeTimers[0]++;
				return;
			case 1:
			case 2:
				requestMainMode(SceneRegistry.titleScene);
				modeTimers[0]++;
				return;
			}
			break;
		}
		modeTimers[0]++;
	}

	public void drawResult(Canvas canvas) {
		canvas.drawColor(0x80000000);
		if (modes[1] >= 1) {
			BitmapFont.charSpacing = 20;
			BitmapFont.drawText(canvas, 144, 32, "SCORE        " + score, 0);
			BitmapFont.drawText(canvas, 144, 100, "GRADE        " + SaveData.values[3], 0);
			BitmapFont.drawText(canvas, 144, 168, "TOTAL        " + SaveData.values[2], 0);
			// NEXT is shown only while the saved level is a valid index into Ninja.thresholds.
			if (SaveData.values[3] <= Ninja.thresholds.length - 1) {
				BitmapFont.drawText(canvas, 144, 168 + 34, "(NEXT)       "
						+ Ninja.thresholds[SaveData.values[3]], 0);
			}
			BitmapFont.charSpacing = 18;
			// Bits above 3 of the timer flip every 8 frames, so the text blinks on for 8 frames
			// and off for 8.
			if (newRecord && (((modeTimers[0] >> 3) & 1) == 0)) {
				BitmapFont.drawText(canvas, 160, 66, "NEW RECORD!!", 7);
			}

			if (phase > 0) {
				switch (phase) {
				case 1:
					// During phase 1 the alpha rises with phaseTimer but stays at most 57 (64 * 9
					// / 10), then jumps to 255 in phase 2.
					paint.setAlpha(64 * phaseTimer / 10);
					break;
				case 2:
					paint.setAlpha(255);
					break;
				}
				for (int i = 0; i < rowImages.length; i++) {
					int srcX = rowImages[i] * 80;
					int srcY = 256;
					int x;
					if (phase == 1) {
						// slides in from the right while fading in
						x = rowRects[i].left + (4 << (10 - phaseTimer));
					} else {
						x = rowRects[i].left;
					}
					SpriteManager.drawSprite(canvas, 0, x, rowRects[i].top, srcX, srcY, 80, 80, paint);
				}
			}
			drawCollection(canvas);
		}
	}

	public static void drawEmpty(Canvas c) {
		// intentionally draws nothing
	}

	/**
	 * Locked icons come from srcX 880, unlocked ones from 480 + i * 40, placed at x = 56 + i * 72.
	 * The first locked index is the next goal; with all ten collected, no NEXT text is drawn.
	 * charSpacing is reset to 18 for later text.
	 */
	public static void drawCollection(Canvas canvas) {
		int collected = gradeIndex();
		int nextGradeIndex = -1;
		for (int i = 0; i < gradeThresholds.length; i++) {
			if (i >= collected) {
				SpriteManager.drawSprite(canvas, 0, 16 + i * 72 + 40, 304, 880, 288, 40, 40);
				if (nextGradeIndex == -1)
					nextGradeIndex = i;
			} else {
				SpriteManager.drawSprite(canvas, 0, 16 + i * 72 + 40, 304, 480 + i * 40, 288, 40, 40);
			}
		}
		BitmapFont.charSpacing = 16;
		BitmapFont.drawText(canvas, 8, 264, "COLLECTIONS", 7);
		if (nextGradeIndex != -1) {
			BitmapFont.drawTextRight(canvas, 560, 264, "(NEXT GRADE " + gradeThresholds[nextGradeIndex] + ")", 1);
		}
		BitmapFont.charSpacing = 18;
	}

	/**
	 * Pausing mid-game abandons the run and returns to the title.
	 */
	public void onPause() {
		requestMainMode(SceneRegistry.titleScene);
	}

	static {
		gradeThresholds = new int[] { 4, 10, 17, 28, 35, 40, 50, 60, 70, 99 };
		collectibles = new Sprite[] {
				new Sprite(104, 18, 480, 64, 288, 16, 0, 0, 0, 0),
				new Sprite(130, 150, 480, 80, 176, 64, 0, 0, 0, 0),
				new Sprite(64, 100, 480, 144, 64, 80, 0, 0, 0, 0),
				new Sprite(288, 138, 544, 144, 64, 32, 0, 0, 0, 0),
				new Sprite(138, 60, 480, 224, 64, 64, 0, 0, 0, 0),
				new Sprite(660, 140, 656, 80, 96, 64, 0, 0, 0, 0),
				new Sprite(690, 210, 544, 176, 96, 48, 0, 0, 0, 0),
				new Sprite(434, 44, 544, 224, 32, 32, 0, 0, 0, 0),
				new Sprite(578, 8, 576, 224, 32, 32, 0, 0, 0, 0),
				new Sprite(458, 130, 640, 144, 128, 112, 0, 0, 0, 0),
		};
	}
}
