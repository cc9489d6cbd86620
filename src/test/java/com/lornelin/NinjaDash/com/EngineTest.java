/*
 * Exercises ModeBase's per-level mode and frame counters, MotionEventMgr's queue,
 * SystemMgr.getClickedRect and the frame timing. Touches queued with onTouchEvent are only seen by
 * a frame after transfer() copies them into the ref arrays, and a mode change discards that queue.
 * The timing test runs SystemMgr's frame thread and MainView's drawing against a handler and a
 * mode that only count, then puts the handler back.
 */
package com.lornelin.NinjaDash.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

/** The mode levels and the touch queue that every job runs through. */
public class EngineTest extends GameTest {
	@Test
	public void subModeChangeResetsDeeperLevelsAndDropsTouches() {
		ModeBase m = new ModeBase();
		// Levels 0, 2 and 3 are set, with frames at levels 1 and 2, to see which ones
		// changeMode(1, 4) clears.
		m.mModes[0] = 2;
		m.mModes[2] = 3;
		m.mFrames[2] = 5;
		m.mModes[3] = 7;
		m.mFrames[1] = 9;
		tap(10, 10);
		// Changing level 1 keeps level 0, sets level 1 to 4 with its frames at 0, and zeroes every
		// deeper level's mode and frames.
		m.changeMode(1, 4);
		assertEquals(2, m.mModes[0]);
		assertEquals(4, m.mModes[1]);
		assertEquals(0, m.mFrames[1]);
		assertEquals(0, m.mModes[2] + m.mFrames[2] + m.mModes[3]);
		// The tap queued before the change is gone, so transfer finds nothing.
		MotionEventMgr.transfer();
		assertEquals(0, MotionEventMgr.refMotionEventCount);

		// requestMode only records the request; changeModeIfRequested applies it once, and a
		// second call without a new request leaves the hand-set 5 alone.
		m.requestMode(0, 1);
		m.changeModeIfRequested();
		assertEquals(1, m.mModes[0]);
		m.mModes[0] = 5;
		m.changeModeIfRequested();
		assertEquals(5, m.mModes[0]);
	}

	@Test
	public void touchesSplitIntoDownsAndUpsAtMost64() {
		touch(MotionEvent.ACTION_DOWN, 10, 20);
		touch(MotionEvent.ACTION_MOVE, 20, 30);
		touch(MotionEvent.ACTION_UP, 30, 40);
		MotionEventMgr.transfer();
		// All three events count in the total, but only DOWN and UP go into their own lists.
		assertEquals(3, MotionEventMgr.refMotionEventCount);
		assertEquals(1, MotionEventMgr.refMotionDownEventCount);
		assertEquals(20f, MotionEventMgr.refMotionDownEvents[0].getY(), 0);
		assertEquals(1, MotionEventMgr.refMotionUpEventCount);
		assertEquals(30f, MotionEventMgr.refMotionUpEvents[0].getX(), 0);

		for (int i = 0; i < 70; i++) touch(MotionEvent.ACTION_DOWN, i, i);
		MotionEventMgr.transfer();
		// Of 70 downs only the first 64 are kept, with x 0 to 63.
		assertEquals(64, MotionEventMgr.refMotionDownEventCount);
		assertEquals(63f, MotionEventMgr.refMotionDownEvents[63].getX(), 0);
		MotionEventMgr.transfer();
		// Each transfer starts from empty; the six downs dropped before are not carried over.
		assertEquals(0, MotionEventMgr.refMotionDownEventCount);
	}

	@Test
	public void clickedRectIsFirstEventsLowestRect() {
		Rect[] rects = {new Rect(0, 0, 100, 100), new Rect(50, 50, 150, 150)};
		MotionEvent both = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 60, 0);
		MotionEvent second = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120, 120, 0);
		MotionEvent none = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0);
		// The rects overlap from 50 to 100, so 60, 60 lies in both and the lower index 0 wins.
		assertEquals(0, SystemMgr.getClickedRect(rects, new MotionEvent[] {both}, 1));
		// The first event that hits any rect decides: second hits only rect 1, so 1 is returned
		// though the later event would give 0.
		assertEquals(1, SystemMgr.getClickedRect(rects, new MotionEvent[] {second, both}, 2));
		// An event that hits nothing is passed over for the next one.
		assertEquals(1, SystemMgr.getClickedRect(rects, new MotionEvent[] {none, second}, 2));
		// Only the first count events are looked at; with count 1 the hit in the second is
		// ignored, and with count 0 nothing is.
		assertEquals(-1, SystemMgr.getClickedRect(rects, new MotionEvent[] {none, both}, 1));
		assertEquals(-1, SystemMgr.getClickedRect(rects, new MotionEvent[] {both}, 0));
	}

	@Test
	public void frameThreadAndViewRunOneFramePer50ms() throws Exception {
		AtomicInteger posts = new AtomicInteger();
		Handler handler = SystemMgr.mHandler;
		// Handler's send methods all end in sendMessageAtTime, so overriding it counts each frame
		// the thread posts without running it.
		SystemMgr.mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				posts.incrementAndGet();
				return true;
			}
		};
		Thread thread = new Thread(SystemMgr.mMainThread);
		thread.start();
		Thread.sleep(1000);
		// Clearing sIsActive ends the thread's loop, and join waits for it to end.
		SystemMgr.sIsActive = false;
		thread.join();
		SystemMgr.mHandler = handler;
		// At 50 ms a frame one second gives about 20; 5 to 25 allows for timing slack.
		assertTrue(posts + " frames posted in 1 s", posts.get() >= 5 && posts.get() <= 25);

		AtomicInteger draws = new AtomicInteger();
		// Request and current are the same counting mode, so no mode switch happens, and
		// mIsExecuted is set as if a frame had already run.
		ModeBase.mRequestMainmode = ModeBase.mCurrentMainmode = new ModeBase() {
			@Override
			public void draw(Canvas c) {
				draws.incrementAndGet();
			}
		};
		ModeBase.mIsExecuted = true;
		MainView view = (MainView) ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0);
		// The SurfaceHolder callbacks are called by hand to bracket one second of drawing.
		view.surfaceCreated(view.getHolder());
		Thread.sleep(1000);
		view.surfaceDestroyed(view.getHolder());
		assertTrue(draws + " frames drawn in 1 s", draws.get() >= 5 && draws.get() <= 25);
	}
}
