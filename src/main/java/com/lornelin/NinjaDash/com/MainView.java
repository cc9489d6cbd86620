/*
 * SurfaceView that renders the game on its own thread into an 800x360 offscreen bitmap. Each frame
 * is then scaled, keeping its aspect ratio, and centered on the screen. surfaceCreated starts the
 * thread, and surfaceDestroyed stops it and waits, so no frame is drawn after the surface is gone.
 * Touches are mapped from screen pixels back to 800x360 coordinates before being passed on.
 */
package com.lornelin.NinjaDash.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MainView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	private SurfaceHolder holder;
	private boolean running = false;
	private Thread thread = null;
	
	float scaleX, scaleY;
	float drawWidth, drawHeight;
	float offsetX, offsetY;
	
	Bitmap buffer = null;
	Canvas bufferCanvas = null;

	public MainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MainView(Context context) {
		super(context);
		init();
	}

	private void init() {
		holder = getHolder();
		holder.addCallback(this);
		setFocusable(true);
		requestFocus();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		running = true;
		thread = new Thread(this);
		thread.start();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		running = false;
		try {
			thread.join();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}
	
	@Override
	public void run() {

		long startTime = 0;
		long duration;
		
		scaleX = this.getWidth() / 800.0F;
		scaleY = this.getHeight() / 360.0F;
		
		// The smaller scale wins so the whole 800x360 frame fits. On a 1600x900 screen, scaleX 2
		// and scaleY 2.5 both become 2, giving a 1600x720 image with offsetY 90.
		if (scaleX > scaleY) {
		    scaleX = scaleY;
        } else {
            scaleY = scaleX;
        }
		
		drawWidth = 800 * scaleX;
		drawHeight = 360 * scaleY;
		
		offsetX = (this.getWidth() - drawWidth) / 2;
		offsetY = (this.getHeight() - drawHeight) / 2;
		
		Rect srcRect = new Rect(0, 0, 800, 360);
		Rect dstRect = new Rect((int)offsetX, (int)offsetY,
								(int)(offsetX + drawWidth),
								(int)(offsetY + drawHeight));
		
		// This setup reruns each time the surface is created, so the old buffer is recycled before
		// a new one is made.
		if (buffer != null) {
		    buffer.recycle();
		}
		buffer = Bitmap.createBitmap(800, 360, 
		                             Bitmap.Config.ARGB_8888);
		bufferCanvas = new Canvas(buffer);
		
		while (running) {
			duration = System.currentTimeMillis() - startTime;
			startTime += duration;
			if (duration < 50) {
				try {
					Thread.sleep(50 - duration);
					startTime += 50 - duration;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// REPLACE resets the clip to the full buffer each frame, undoing any clip left by the
			// previous frame.
			bufferCanvas.clipRect(0, 0, 800, 360, Region.Op.REPLACE);
			ModeBase.main(bufferCanvas);
			Canvas canvas = holder.lockCanvas();
			// lockCanvas can return null when the surface is unavailable, and that frame is then
			// skipped.
			if (canvas != null) {
				canvas.drawBitmap(buffer, srcRect, dstRect, null);
				holder.unlockCanvasAndPost(canvas);
			}
			
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    // Undoes the offset and scale, so handlers see coordinates in the 800x360 space.
	    event.setLocation((event.getX() - offsetX) / scaleX, (event.getY() - offsetY) / scaleY);
	    MotionEventMgr.onTouchEvent(event);
	    return true;
	}
}
