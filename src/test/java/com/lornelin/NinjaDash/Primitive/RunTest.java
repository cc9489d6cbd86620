/*
 * Plays whole runs through the launcher activity with the frame loop stepped by hand: startRun
 * taps PLAY and waits for the runner, flatFrames flattens the ground each frame, and fallIntoPit
 * fills it with pits until sub-mode 0 reaches 2, the result. The tests check score, jump gauge,
 * grade-up, saved records, the dialog at the result, the result's buttons, the back key and the
 * saved data after a relaunch.
 */
package com.lornelin.NinjaDash.Primitive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.lornelin.NinjaDash.Data.DataMgr;
import com.lornelin.NinjaDash.Mode.ModeMain;
import com.lornelin.NinjaDash.Mode.ModeMgr;
import com.lornelin.NinjaDash.R;
import com.lornelin.NinjaDash.com.GameTest;
import com.lornelin.NinjaDash.com.Launch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

/** A run, from PLAY on the title to the result, played from the launcher activity. */
public class RunTest extends GameTest {
	/**
	 * Colour of the NEW RECORD!! text.
	 */
	static final int GOLD = 0xfffeef48;
	Chara mChara = PrimitiveMgr.mChara;

	/** Frames on flat ground, so the random columns ahead cannot end the run. */
	void flatFrames(int n) {
		for (int i = 0; i < n; i++) {
			Arrays.fill(PrimitiveMgr.mGround.mHeights, 0);
			frames(1);
		}
	}

	/** PLAY on the title, then the fade and the intro, until the runner runs. */
	void startRun() {
		toTitle();
		tap(208, 302);
		framesUntil(ModeMgr.mModeMain);
		// At most 200 frames, so a runner that never reaches ACTION_RUN fails the assertions after
		// instead of hanging the test.
		for (int i = 0; i < 200 && mChara.getAction() != Chara.ACTION_RUN; i++) flatFrames(1);
	}

	/** Pits ahead, until the run ends. */
	void fallIntoPit() {
		// Height -4 everywhere is a pit, as GroundTest shows; the loop stops once sub-mode 0 reads
		// 2, or after 100 frames.
		for (int i = 0; i < 100 && subMode(0) != 2; i++) {
			Arrays.fill(PrimitiveMgr.mGround.mHeights, -4);
			frames(1);
		}
	}

	@Test
	public void runScoresJumpsLandsAndEndsInPit() throws Exception {
		toTitle();
		MediaPlayer title = Launch.sLastPlayer;
		startRun();
		assertEquals(Chara.ACTION_RUN, mChara.getAction());
		assertEquals("main", Launch.music());
		// The title's player is released to END, not just paused, when the main music starts.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(title).getState());
		int score = ModeMain.mScore;
		flatFrames(5);
		assertTrue(ModeMain.mScore > score);

		int gauge = mChara.mJumpingFrame;
		tap(400, 200);
		flatFrames(1);
		assertEquals(Chara.ACTION_JUMP, mChara.getAction());
		// The jump has spent some of the gauge.
		assertTrue(mChara.mJumpingFrame < gauge);
		assertTrue(played(R.raw.sejump));
		flatFrames(40);
		// Forty flat frames are enough to land and run again.
		assertEquals(Chara.ACTION_RUN, mChara.getAction());

		fallIntoPit();
		assertEquals(2, subMode(0));
		assertEquals(ModeMgr.mModeMain, mode());
	}

	@Test
	public void gradeUpRaisesAndSavesLevelAndRefillsGauge() throws Exception {
		// The saved total 4990 sits just under the 5000 threshold.
		saved().edit().putInt("scoreTotal", 4990).commit();
		startRun();
		tap(400, 200);
		flatFrames(1);
		// The jump spent gauge at 4990 + 10; the landing frame passes 5000.
		assertEquals(1, DataMgr.mValues[DataMgr.LEVEL]);
		assertTrue(mChara.mJumpingFrame < mChara.mJumpingFrameMax);
		// Up to 60 flat frames for the grade-up to come.
		for (int i = 0; i < 60 && DataMgr.mValues[DataMgr.LEVEL] == 1; i++) flatFrames(1);
		assertEquals(2, DataMgr.mValues[DataMgr.LEVEL]);
		assertEquals(2, saved().getInt("level", 0));
		// A grade-up refills the gauge to its max, which is 4080 at level 2.
		assertEquals(mChara.mJumpingFrameMax, mChara.mJumpingFrame);
		assertEquals(4080, mChara.mJumpingFrameMax);
		assertTrue(played(R.raw.point2));
		// GRADE UP! is drawn above the runner and moves 4 pixels for each step of
		// mNotifyLevelUpFrame.
		assertTrue(shows("GRADE UP!", (mChara.mX >> 8) - 80, (mChara.mY >> 8) - 128 + (mChara.mNotifyLevelUpFrame << 2), 18, Color.BLACK));
	}

	@Test
	public void resultSavesRecordAndRetryStartsNewRun() throws Exception {
		startRun();
		flatFrames(10);
		fallIntoPit();
		int score = ModeMain.mScore;
		// The result opens a dialog whose text includes NinjaDash.
		Dialog review = ShadowDialog.getLatestDialog();
		assertTrue(review.isShowing());
		assertTrue(Launch.words(review.getWindow().getDecorView()).contains("NinjaDash"));
		frames(1);
		assertEquals(score, saved().getInt("score", 0));
		assertEquals(score, saved().getInt("scoreTotal", 0));
		// With nothing saved before, this first run sets both the record and the total to its own
		// score, and playCount to 1.
		assertEquals(1, saved().getInt("playCount", 0));
		assertTrue(played(R.raw.point2));
		assertTrue(shows("SCORE        " + score, 144, 32, 20, Color.WHITE));
		assertTrue(shows("NEW RECORD!!", 160, 66, 18, GOLD));
		// A pixel inside the first collection slot, dark grey while locked.
		assertEquals(0xff303030, screen.getPixel(16 + 40 + 20, 304 + 20)); // first collection, locked

		// 724, 48 is retry; this first tap comes too early and is ignored, while a tap 10 frames
		// later restarts the run at sub-mode 0 and raises playCount to 2.
		tap(724, 48);
		frames(5);
		assertEquals(2, subMode(0));
		frames(10);
		tap(724, 48);
		frames(2);
		assertEquals(0, subMode(0));
		assertEquals(2, saved().getInt("playCount", 0));
	}

	@Test
	public void resultTitleAndRankingButtons() {
		startRun();
		fallIntoPit();
		// Twelve frames let the result take taps; at x 724, y 224 is title and y 136 is ranking.
		frames(12);
		tap(724, 224);
		framesUntil(ModeMgr.mModeTitle);
		assertEquals(ModeMgr.mModeTitle, mode());

		startRun();
		fallIntoPit();
		frames(12);
		tap(724, 136);
		framesUntil(ModeMgr.mModeLookRanking);
		frames(1);
		// The ranking screen is started with the saved high score as its score extra.
		assertEquals(DataMgr.mValues[DataMgr.SCORE],
				shadowOf(game.get()).getNextStartedActivityForResult().intent.getIntExtra("score", -1));
	}

	@Test
	public void backKeyDuringRunReturnsToTitle() {
		startRun();
		game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		framesUntil(ModeMgr.mModeTitle);
		assertEquals(ModeMgr.mModeTitle, mode());
		// Back during a run goes to the title without finishing the activity, and the title music
		// plays again.
		assertFalse(game.get().isFinishing());
		assertEquals("title", Launch.music());
	}

	@Test
	public void savedDataKeptAcrossLaunches() throws Exception {
		startRun();
		flatFrames(10);
		fallIntoPit();
		frames(1);
		// Copied before relaunch, so the comparison is against the values as they stood and not
		// the same array.
		int[] values = DataMgr.mValues.clone();
		relaunch();
		toTitle();
		assertTrue(Arrays.equals(values, DataMgr.mValues));
		assertTrue(shows("HI " + values[DataMgr.SCORE], 4, 4, 18, Color.BLACK));
	}
}
