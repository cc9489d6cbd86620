/*
 * Base game object holding position, velocity, action and frame state, with empty exec and draw
 * for subclasses to override.
 */
package com.lornelin.NinjaDash.Primitive;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Comparator;

public class Primitive
{
	public  int mX, mY, mZ;
	public  int mVx, mVy, mVz;
	public  int mAction ;
	public  int mFrame ;
	public  int mType;
	public  boolean mIsUse;
	public  Rect mCollision = new Rect();
	public void exec()
	{
		
	}
	
	public void draw(Canvas c)
	{
		
	}

	
	/**
	 * Sorts by ascending mZ, e.g. mZ 3 before 5.
	 */
	public static Comparator<Primitive> compareZ = new Comparator<Primitive>() {
		@Override
		public int compare(Primitive object1, Primitive object2) {
			return object1.mZ - object2.mZ;
		}
	};
}
