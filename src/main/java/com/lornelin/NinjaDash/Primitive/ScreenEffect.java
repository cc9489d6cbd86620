/*
 * Runs a single shared full-screen colour fade: startFade sets start, end and per-frame step, exec
 * steps it once per update, and draw fills the canvas while the fade is active.
 */
package com.lornelin.NinjaDash.Primitive;

import android.graphics.Canvas;

import com.lornelin.NinjaDash.com.SystemMgr;

public class ScreenEffect extends Primitive
{
	static public ScreenEffect obj = new ScreenEffect();
	
	final static int NONE = 0;
	final static int FADE = 1;

	private int mMode ;
	private int mFadeFrame;
	private int[][] mARGB = new int[][]{new int[4],new int[4],new int[4]};
	public static void startFade(int argb0, int argb1, int baseFrame)
	{
		SystemMgr.toArgb(argb0, obj.mARGB[0]);
		SystemMgr.toArgb(argb1, obj.mARGB[1]);
		for(int xx = 0 ; xx < 4; xx++)
		{
			// baseFrame must be non-zero; integer division drops the remainder, so the last step
			// snaps to the end colour.
			obj.mARGB[2][xx] = (obj.mARGB[1][xx] - obj.mARGB[0][xx])/baseFrame;
		}
		obj.mMode = FADE;
		obj.mFadeFrame = baseFrame;
	}
	public static void reset()
	{
		obj.mMode = NONE;
		obj.mFadeFrame = 0;
	}
	public static boolean isFinished()
	{
		return obj.mFadeFrame == 0;
	}
	public static void update()
	{
		obj.exec();
	}
	public static void render(Canvas c)
	{
		obj.draw(c);
	}

	
	public void init()
	{
		ScreenEffect.reset();
		obj.mFadeFrame  = 0;
	}
	
	
	@Override
	public void exec()
	{
		switch(mMode)
		{
		case FADE:
			// Post-decrement: with baseFrame 3 it steps three times, and isFinished turns true on
			// the third; the next call copies the end colour and resets, after which draw paints
			// nothing.
			if(mFadeFrame-- > 0)
			{
				for(int i = 0; i < 4; i++)
				{
					mARGB[0][i] += mARGB[2][i];
				}
			}
			else
			{
				mFadeFrame = 0;
				for(int i = 0; i < 4; i++)
				{
					mARGB[0][i] = mARGB[1][i];
				}
				ScreenEffect.reset();
			}
			break;
		}
	}
	@Override
	public void draw(Canvas c)
	{
		switch(mMode)
		{
		case FADE:
			c.drawARGB(mARGB[0][0]>>8, mARGB[0][1]>>8, mARGB[0][2]>>8, mARGB[0][3]>>8);
			break;
		}
	}
}
