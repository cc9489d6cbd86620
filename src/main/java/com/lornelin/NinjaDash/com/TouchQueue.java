/*
 * Passes touch events from the sender to the update tick through pooled MotionEvents. add copies
 * each event's action and position into incoming under a lock. flush moves them into snapshot,
 * clears incoming, and then sorts the copies into downEvents and upEvents for the tick to read.
 * init must run before add or flush, because it fills every pool slot.
 */
package com.lornelin.NinjaDash.com;

import android.view.MotionEvent;

public class TouchQueue {

	static boolean pending;
	
	static MotionEvent[] incoming = new MotionEvent[32 * 2];
	static int incomingCount = 0;

	public static MotionEvent[] snapshot = new MotionEvent[32 * 2];
	public static int snapshotCount = 0;
	public static MotionEvent[] downEvents = new MotionEvent[32 * 2];
	public static int downCount = 0;
	public static MotionEvent[] upEvents = new MotionEvent[32 * 2];
	public static int upCount = 0;
	
	public static void init() {
	    for (int i = 0; i < 32 * 2; i++) {
	        incoming[i] = MotionEvent.obtain(0, 0, 0, 0, 0, 0);
	        snapshot[i] = MotionEvent.obtain(0, 0, 0, 0, 0, 0);
	        downEvents[i] = MotionEvent.obtain(0, 0, 0, 0, 0, 0);
	        upEvents[i] = MotionEvent.obtain(0, 0, 0, 0, 0, 0);
	    }
	    reset();
	}
	
	public static void reset() {
	    incomingCount = 0;
	    snapshotCount = 0;
	    // Clears queued and snapshot counts; downCount and upCount keep their values until the
	    // next flush.
	    pending = false;
	}
	
	public static void add(MotionEvent event) {	
		synchronized (incoming) {
			// Events beyond 64 between flushes are dropped.
			if (incomingCount < 32 * 2) {
				MotionEvent target = incoming[incomingCount ++];
				target.setAction(event.getAction());
				target.setLocation(event.getX(), event.getY());
			}
		}
	}
	
	public static void flush() {	
		int i;
		int action;
		float x, y;
		MotionEvent e;
		synchronized (incoming) {
			snapshotCount = incomingCount;
			
			for (i = 0; i < snapshotCount; i++) {
			    e = incoming[i];
			    MotionEvent target = snapshot[i];
                target.setAction(e.getAction());
                target.setLocation(e.getX(), e.getY());
			}
			incomingCount = 0;
		}

		// The down and up lists are rebuilt from the snapshot on each flush, outside the lock.
		// Actions other than down and up go into neither list.
		downCount = 0;
		upCount = 0;

		for (i = 0; i < snapshotCount; i++) {
			e = snapshot[i];
	    	action = e.getAction();	    	
	    	x = e.getX();
	    	y = e.getY();

	    	switch (action) {
	    	case MotionEvent.ACTION_DOWN:
	    		MotionEvent target = downEvents[downCount ++];
	    		target.setAction(action);
	    		target.setLocation(x, y);
	    		break;
	    	case MotionEvent.ACTION_UP:
	    		target = upEvents[upCount ++];
	    		target.setAction(action);
	    		target.setLocation(x, y);
	    		break;
	    	}
		}
	}
	
	public static void finish() {
	}
}
