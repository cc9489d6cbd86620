/*
 * Checks Ground.checkLanding for the runner held over cell 1 by setting that cell's height
 * directly: a column whose top a falling runner has passed catches it, a drop under a running
 * runner makes it fall, a column far above stops it, and a deep pit lets the fall go on.
 */
package com.lornelin.NinjaDash.Primitive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lornelin.NinjaDash.com.GameTest;

import org.junit.Before;
import org.junit.Test;

/** Landing on the column under the runner, stepping down, walls and pits. */
public class GroundTest extends GameTest {
	Chara mChara = PrimitiveMgr.mChara;
	Ground mGround = PrimitiveMgr.mGround;

	@Before
	public void runnerOverColumnOne() {
		toTitle();
		mGround.init(); // world x 0: the runner is over cell 1
		mChara.init(140 << 8, Ground.BASE_Y);
	}

	/** Top of a column of height h, in fixed point. */
	static int top(int h) {
		// Heights count cells upward from BASE0_Y, so screen y shrinks as h grows; the result is
		// shifted into the runner's 8-bit fixed point.
		return (Ground.BASE0_Y - Ground.CELL_HEIGHT * h) << 8;
	}

	void falling(int y) {
		mChara.setAction(Chara.ACTION_JUMP);
		mChara.mIsLanding = false;
		// A positive vy moves the runner down the screen.
		mChara.mVy = 1000;
		mChara.mY = y;
	}

	@Test
	public void landsOnColumnTop() {
		mGround.mHeights[1] = 2;
		falling(top(2) + (10 << 8));
		mGround.checkLanding(mChara);
		assertTrue(mChara.mIsLanding);
		// Ten pixels below the top, the runner is snapped up onto it, stopped and set running, and
		// the cell records the landing.
		assertEquals(top(2), mChara.mY);
		assertEquals(0, mChara.mVy);
		assertEquals(Chara.ACTION_RUN, mChara.getAction());
		assertEquals(1, mGround.mLandeds[1]);
	}

	@Test
	public void stepsDownWhenGroundDrops() {
		mChara.mY = top(0);
		mGround.mHeights[1] = -1;
		mGround.checkLanding(mChara);
		assertFalse(mChara.mIsLanding);
		assertEquals(Chara.ACTION_DROP, mChara.getAction());
	}

	@Test
	public void wallStopsRunner() {
		mGround.mHeights[1] = 3;
		falling(top(3) + (100 << 8));
		mChara.mVx = 4096;
		mGround.checkLanding(mChara);
		assertFalse(mChara.mIsLanding);
		assertEquals(Chara.ACTION_HIT, mChara.getAction());
		assertEquals(0, mChara.mVx);
		// The runner is pushed back by the 4096 of vx it had, and vx is zeroed.
		assertEquals((140 << 8) - 4096, mChara.mX);
	}

	@Test
	public void pitHasNoGround() {
		mGround.mHeights[1] = -4;
		falling(top(-4) + (50 << 8));
		mGround.checkLanding(mChara);
		assertFalse(mChara.mIsLanding);
		assertEquals(Chara.ACTION_JUMP, mChara.getAction());
	}
}
