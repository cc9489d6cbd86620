/*
 * Puts the shared runner on flat ground and drives Chara frame by frame, feeding taps through
 * MotionEventMgr.transfer() before each exec() as a game frame does. It checks the grade
 * thresholds against the saved total plus the run's score, the jump gauge's costs, refill and
 * clamp, and the score and speed steps.
 */
package com.lornelin.NinjaDash.Primitive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lornelin.NinjaDash.Data.DataMgr;
import com.lornelin.NinjaDash.Mode.ModeMain;
import com.lornelin.NinjaDash.com.GameTest;
import com.lornelin.NinjaDash.com.MotionEventMgr;

import org.junit.Before;
import org.junit.Test;

/** The runner's rules: grades, the jump gauge, the score steps and the speed. */
public class CharaTest extends GameTest {
	Chara mChara = PrimitiveMgr.mChara;

	@Before
	public void runnerOnFlatGround() {
		toTitle();
		PrimitiveMgr.mGround.init();
		// x 140 in 8-bit fixed point (140 << 8 = 35840), standing on the ground line.
		mChara.init(140 << 8, Ground.BASE_Y);
		mChara.setAction(Chara.ACTION_RUN);
		ModeMain.mScore = 0;
	}

	/** One frame of the runner, with a tap when asked. */
	void step(boolean tap) {
		if (tap) tap(400, 200);
		// transfer() moves queued touches into the lists that exec() reads; without it the tap
		// would not be seen this frame.
		MotionEventMgr.transfer();
		mChara.exec();
	}

	@Test
	public void gradesAtThresholdsOnePerFrameUpToTableEnd() {
		assertEquals(2000, Chara.mLevelUpScores[0]);
		assertEquals(5000, Chara.mLevelUpScores[1]);
		assertEquals(11000, Chara.mLevelUpScores[2]);
		// 4000 saved plus 1000 scored is 5000, which does not pass the second threshold, so the
		// level stays 1.
		DataMgr.mValues[DataMgr.SCORE_TOTAL] = 4000;
		ModeMain.mScore = 1000;
		mChara.checkLevelUp();
		assertEquals(1, DataMgr.mValues[DataMgr.LEVEL]); // 5000 is not past 5000
		ModeMain.mScore = 100000;
		// Each call raises at most one grade: 104000 passes all three thresholds, yet two calls
		// from 1 reach only 3.
		mChara.checkLevelUp();
		mChara.checkLevelUp();
		assertEquals(3, DataMgr.mValues[DataMgr.LEVEL]);
		assertEquals(3, saved().getInt("level", 0));
		DataMgr.mValues[DataMgr.LEVEL] = 98;
		ModeMain.mScore = 999999999;
		// From 98, two calls stop at 99, the table's end.
		mChara.checkLevelUp();
		mChara.checkLevelUp();
		assertEquals(99, DataMgr.mValues[DataMgr.LEVEL]);
	}

	@Test
	public void jumpAndAirJumpCostGaugeUntilEmpty() {
		int max = mChara.mJumpingFrameMax;
		step(true);
		assertEquals(Chara.ACTION_JUMP, mChara.getAction());
		// The gauge costs 800 for the ground jump, then 100 and 200 for the first two air jumps.
		assertEquals(max - 800, mChara.mJumpingFrame);
		step(true);
		assertEquals(max - 900, mChara.mJumpingFrame);
		step(true);
		assertEquals(max - 1100, mChara.mJumpingFrame);
		// The expected vy is built from -4608, 1280 and 300; 300 is also the per-frame change seen
		// once the gauge is empty.
		assertEquals(-4608 + 1280 + 300, mChara.mVy);

		mChara.mJumpingFrame = 250;
		step(true); // the third air jump costs 300
		// 250 is less than the 300 cost, yet the jump happens and the gauge floors at 0 instead of
		// going negative.
		assertEquals(0, mChara.mJumpingFrame);
		int vy = mChara.mVy;
		step(true); // an empty gauge takes no more taps
		assertEquals(vy + 300, mChara.mVy);
		// The count stays at 3: the tap on an empty gauge added no air jump.
		assertEquals(3, mChara.mAirJumpCount);
	}

	@Test
	public void gaugeRefillsWhileRunning() {
		mChara.mJumpingFrame = 1000;
		step(false);
		// Each running frame adds mRecoverJumpingFrame to the gauge.
		assertEquals(1000 + mChara.mRecoverJumpingFrame, mChara.mJumpingFrame);
		mChara.mJumpingFrame = mChara.mJumpingFrameMax + 5;
		step(false);
		// A gauge above its max is cut back to the max.
		assertEquals(mChara.mJumpingFrameMax, mChara.mJumpingFrame);
	}

	@Test
	public void scoreStepsBelowAndAbove1000AndSpeedCap() {
		ModeMain.mScore = 560;
		step(false);
		// Below 1000 a frame adds 20 points.
		assertEquals(580, ModeMain.mScore);
		ModeMain.mScore = 25000;
		step(false);
		assertEquals(25261, ModeMain.mScore);
		// From 25000 one frame adds 261, and vx becomes 4096 + (5 << 6) = 4416.
		assertEquals(4096 + (5 << 6), mChara.mVx);
		ModeMain.mScore = 20000000;
		step(false);
		assertEquals(20000010 + 100001, ModeMain.mScore);
		// At 20000000 one frame adds 100011, and vx stops at 10240.
		assertEquals(10240, mChara.mVx);
		ModeMain.mScore = 999999990;
		step(false);
		// Any step from 999999990 is clamped to 999999999, and exec has also raised the level past
		// 1.
		assertEquals(999999999, ModeMain.mScore);
		assertTrue(DataMgr.mValues[DataMgr.LEVEL] > 1);
	}
}
