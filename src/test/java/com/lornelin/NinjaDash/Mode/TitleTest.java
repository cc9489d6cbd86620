/*
 * Drives the title through taps at screen coordinates and real key events, checking the mode
 * reached, the music, the saved sound flag and the screens the game starts as activities. Started
 * screens are opened with openStarted(), which pauses the game under them, and closed with
 * press(), which resumes it; openFromTitle and backToTitle wrap that round trip.
 */
package com.lornelin.NinjaDash.Mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.lornelin.NinjaDash.com.GameTest;
import com.lornelin.NinjaDash.com.Launch;
import com.lornelin.NinjaDash.com.ModeBase;
import com.lornelin.NinjaDash.com.SystemMgr;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The title's buttons, the back key and pausing, played from the launcher activity. */
public class TitleTest extends GameTest {
	/**
	 * Colours of the sound button's pixel at 2, 314: green while sound is on, grey while off.
	 */
	static final int SOUND_ON = 0xff43a047, SOUND_OFF = 0xff757575;

	/** Taps the title button at x, then opens the screen that the chosen mode starts. */
	ActivityController<? extends Activity> openFromTitle(int x, ModeBase chosen) {
		toTitle();
		// Along y 302 the tests use x 208 for PLAY, 336 for the ranking, 464 for more and 592 for
		// quit.
		tap(x, 302);
		framesUntil(chosen);
		frames(1);
		return openStarted();
	}

	/** Presses BACK on an open screen; the game goes back to the title. */
	void backToTitle(ActivityController<? extends Activity> screen) {
		press(screen, "BACK");
		framesUntil(ModeMgr.mModeTitle);
		assertEquals(ModeMgr.mModeTitle, mode());
	}

	@Test
	public void soundToggleStopsMusicAndIsKeptAcrossLaunches() throws Exception {
		toTitle();
		assertEquals(SOUND_ON, screen.getPixel(2, 314));
		// Tapping the sound button at 24, 336 stops the music within one frame and saves sound as
		// 0.
		tap(24, 336);
		frames(1);
		assertNull(Launch.music());
		assertEquals(0, saved().getInt("sound", 1));
		assertEquals(SOUND_OFF, screen.getPixel(2, 314));

		// relaunch() destroys the activity and starts it afresh, so the off state seen next must
		// come from the saved preferences.
		relaunch();
		toTitle();
		assertNull(Launch.music());
		assertEquals(SOUND_OFF, screen.getPixel(2, 314));
		tap(24, 336);
		frames(1);
		assertEquals("title", Launch.music());
		assertEquals(1, saved().getInt("sound", 0));
	}

	@Test
	public void rankEntersHighScoreThenShowsRankingThenTitle() {
		// Saved before any frame runs, so the load finds 777 as the high score.
		saved().edit().putInt("score", 777).commit();
		toTitle();
		tap(336, 302);
		framesUntil(ModeMgr.mModeLookRanking);
		frames(1);
		// The music stops while the entry screen is up.
		assertNull(Launch.music());
		ActivityController<? extends Activity> entry = openStarted();
		assertTrue(Launch.words(entry.get().getWindow().getDecorView()).contains("SCORE 777"));
		// ENTRY closes the entry screen and the game resumes; two frames later it has started the
		// ranking screen, which lists the score first.
		press(entry, "ENTRY");
		frames(2);
		ActivityController<? extends Activity> ranking = openStarted();
		assertTrue(Launch.words(ranking.get().getWindow().getDecorView()).contains("1. 777"));
		backToTitle(ranking);
	}

	@Test
	public void rankBackLeadsToTitle() {
		ActivityController<? extends Activity> entry = openFromTitle(336, ModeMgr.mModeLookRanking);
		frames(3);
		assertEquals(ModeMgr.mModeLookRanking, mode());
		backToTitle(entry);
	}

	@Test
	public void moreShowsRankingIndexThenTitle() {
		ActivityController<? extends Activity> index = openFromTitle(464, ModeMgr.mModeMoreApp);
		assertTrue(Launch.words(index.get().getWindow().getDecorView()).contains("RANKINGS"));
		frames(3);
		assertEquals(ModeMgr.mModeMoreApp, mode());
		backToTitle(index);
	}

	@Test
	public void quitFinishesTheActivity() {
		toTitle();
		tap(592, 302);
		// Quit does not finish at once: after 5 frames the activity is still running, and by 15 it
		// is finishing.
		frames(5);
		assertFalse(game.get().isFinishing());
		frames(10);
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void backKeyOnTitleStopsMusicAndFinishes() {
		toTitle();
		// Goes through NinjaDashActivity.onKeyDown, so SystemMgr.onKeycodeBack handles it while
		// the title runs.
		game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(Launch.music());
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void pauseAndResumeMusic() {
		toTitle();
		// ActivityController.pause() calls onPause, which reaches SystemMgr.onPause and then
		// ModeBase.onPause.
		game.pause();
		assertTrue(SystemMgr.sIsPause);
		assertNull(Launch.music());
		game.resume();
		assertFalse(SystemMgr.sIsPause);
		assertEquals("title", Launch.music());
	}
}
