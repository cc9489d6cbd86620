/*
 * Holds one sprite frame: where it sits in a bitmap, how far to offset it when drawn, and a
 * collision box stored with 8 fraction bits.
 */
package com.lornelin.NinjaDash.Primitive;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Pose
{
	int ofsX ;
	int ofsY ;
	int u;
	int v;		
	int w;
	int h;
	int cx0, cy0, cx1, cy1;//8bitFix
	public Pose(int ofsX, int ofsY, int u, int v, int w, int h,
			int cx0, int cy0, int cx1, int cy1)
	{
		this.ofsX = ofsX;
		this.ofsY = ofsY;
		this.u = u;
		this.v = v;
		this.w = w;	
		this.h = h;
		setCollision(cx0, cy0, cx1, cy1);
	}
	/**
	 * Shifts the box into fixed point, so updateCurrentCollision needs x and y in fixed point too.
	 */
	public void setCollision(int cx0, int cy0, int cx1, int cy1)
	{
		this.cx0 = (cx0<<8);
		this.cy0 = (cy0<<8);
		this.cx1 = (cx1<<8);
		this.cy1 = (cy1<<8);
	}
	public void updateCurrentCollision(Rect r, int x, int y)
	{
		r.set(cx0 + x, cy0 + y, cx1 + x, cy1 + y);
	}
	
	/**
	 * Reused by every draw call, so their contents hold only the last drawn pose.
	 */
	static Rect srcRect = new Rect();
	static Rect dstRect = new Rect();
	public static void draw(Canvas c, Bitmap bmp, int x, int y, Pose ps, Paint p)
	{
		srcRect.set(ps.u, ps.v, ps.u+ps.w, ps.v+ps.h);
		// Destination is the same size as the source, so nothing is scaled; it lands at x+ofsX,
		// y+ofsY.
		dstRect.set(0, 0, ps.w, ps.h);
		dstRect.offset(ps.ofsX, ps.ofsY);
		dstRect.offset(x, y);
		c.drawBitmap(bmp, srcRect, dstRect, p);
	}
}
