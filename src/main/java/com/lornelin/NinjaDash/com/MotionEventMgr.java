/*
 * Hands touch input from the UI thread to the update pass through fixed pools of reusable
 * MotionEvent objects. onTouchEvent copies the action and position into a pending queue under a
 * lock. transfer, called on each update by ModeBase.main, moves the queue into refMotionEvents,
 * empties it, and sorts DOWN and UP events into their own arrays for modes to read. init must run
 * before any touch arrives, because the pools hold null until then.
 */
package com.lornelin.NinjaDash.com;

import android.view.MotionEvent;

public class MotionEventMgr {
	public static final int MOTION_EVENT_MAX = 64;
	static MotionEvent[] motionEvents = new MotionEvent[MOTION_EVENT_MAX];
	static int motionEventCount = 0;
	static boolean mRequestResetListener = false;

	static final int DIFF_FLICK_START = 16*16;
	static boolean mIsDrag = false;
	static boolean mIsFlick = false;
	static int mDragStartX;
	static int mDragStartY;
	static int mDragDiffX;
	static int mDragDiffY;
	static int mDragTargetX;
	static int mDragTargetY;
	static int mDragVX;
	static int mDragVY;
	static int mDragFrame;
	static int mFlickMoveFrame;

	public static MotionEvent[] refMotionEvents = new MotionEvent[MOTION_EVENT_MAX];
	public static int refMotionEventCount = 0;
	public static MotionEvent[] refMotionDownEvents = new MotionEvent[MOTION_EVENT_MAX];
	public static int refMotionDownEventCount = 0;
	public static MotionEvent[] refMotionUpEvents = new MotionEvent[MOTION_EVENT_MAX];
	public static int refMotionUpEventCount = 0;

	public static void reset() {
		motionEventCount=0;
		refMotionEventCount=0;
		mRequestResetListener=false;
	}

	public static void init() {
		for(int i=0;i<MOTION_EVENT_MAX;i++) {
			// Events are allocated once here and then overwritten in place, so no event objects
			// are created per touch.
			motionEvents[i] = MotionEvent.obtain(0, 0, 0, 0, 0, 0);
			refMotionEvents[i] = MotionEvent.obtain(0, 0, 0, 0, 0, 0);
			refMotionDownEvents[i] = MotionEvent.obtain(0, 0, 0, 0, 0, 0);
			refMotionUpEvents[i] = MotionEvent.obtain(0, 0, 0, 0, 0, 0);
		}
		reset();
	}

	public static void onTouchEvent(MotionEvent event) {
		synchronized (motionEvents) {
			// Touches beyond 64 per update are dropped.
			if (motionEventCount < MOTION_EVENT_MAX) {
				MotionEvent e = motionEvents[motionEventCount++];
				e.setAction(event.getAction());
				e.setLocation(event.getX(), event.getY());
			}
		}
	}

	public static void transfer(){
		synchronized (motionEvents) {
			refMotionEventCount = motionEventCount;
			for (int i=0; i<refMotionEventCount;i++) {
				MotionEvent src = motionEvents[i];
				MotionEvent dst = refMotionEvents[i];
				dst.setAction(src.getAction());
				dst.setLocation(src.getX(), src.getY());
			}
			// Empties the queue while still holding the lock, so no touch is lost or seen twice.
			motionEventCount=0;
		}

		refMotionDownEventCount = 0;
		refMotionUpEventCount = 0;

		for (int i=0; i<refMotionEventCount;i++) {
			MotionEvent src = refMotionEvents[i];
			int action = src.getAction();
			float x = src.getX();
			float y = src.getY();
			MotionEvent dst;
			// Only ACTION_DOWN and ACTION_UP are split out; moves and all other actions stay only
			// in refMotionEvents.
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				dst = refMotionDownEvents[refMotionDownEventCount++];
				dst.setAction(action);
				dst.setLocation(x, y);
				break;

			case MotionEvent.ACTION_UP:
				dst = refMotionUpEvents[refMotionUpEventCount++];
				dst.setAction(action);
				dst.setLocation(x, y);
				break;

			default:
				break;
			}
		}
	}

	public static void exec() {
	}
}
