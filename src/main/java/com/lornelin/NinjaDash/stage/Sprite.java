/*
 * Describes one rectangle of the shared sprite sheet and where it lands relative to an anchor
 * point. drawFrame copies that rectangle unscaled to x,y plus the offset, using two static Rects
 * that every call reuses.
 */
package com.lornelin.NinjaDash.stage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Sprite { // 기본 스프라이트
	int offsetX;

	int offsetY;

	int srcX;

	int srcY;

	int width;

	int height;

	int fixedX;
	int fixedY;
	int fixedU;
	int fixedV;

	static Rect srcRect = new Rect();
	static Rect dstRect = new Rect();

	public Sprite(int offsetX, int offsetY, int srcX, int srcY, int width,
			int height, int fixedX, int fixedY, int fixedU, int fixedV) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.srcX = srcX;
		this.srcY = srcY;
		this.width = width;
		this.height = height;
		setFixed(fixedX, fixedY, fixedU, fixedV);
	}

	public void setFixed(int fixedX, int fixedY, int fixedU, int fixedV) {
		// Stored at 256 units per pixel, but drawFrame never reads these.
		this.fixedX = fixedX << 8;
		this.fixedY = fixedY << 8;
		this.fixedU = fixedU << 8;
		this.fixedV = fixedV << 8;
	}

	public static void drawFrame(Canvas canvas, Bitmap bitmap, int x, int y,
			Sprite frame, Paint paint) {
		srcRect.set(frame.srcX, frame.srcY, frame.srcX + frame.width,
				frame.srcY + frame.height);
		dstRect.set(0, 0, frame.width, frame.height);
		// Example: offset -40,-116 at x 100, y 232 gives left 60, top 116, so the anchor is near
		// the image's bottom centre.
		dstRect.offset(frame.offsetX, frame.offsetY);
		dstRect.offset(x, y);
		canvas.drawBitmap(bitmap, srcRect, dstRect, paint);

	}

}
