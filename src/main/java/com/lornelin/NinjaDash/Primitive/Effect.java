/*
 * A pooled short-lived sprite. setAppear claims it, exec ages it and frees it, and draw shows it
 * while in use. Type 0 is stored in world space by adding the ground's mWorldX and drawn by
 * subtracting the current mWorldX, so it stays fixed on the scrolling ground.
 */
package com.lornelin.NinjaDash.Primitive;

import android.graphics.Canvas;

import com.lornelin.NinjaDash.com.ImageMgr;

public class Effect extends Primitive {

	static final int ACTION0_INIT = 0, ACTION0_NORMAL = 1, ACTION0_DISAPPEAR = 2;
	static final int ACTION0_EXIT = 9999;
	
	static final int POSE_MAX = 8;
	/**
	 * One pose row per type; only row 0 exists, so the type must be 0.
	 */
	public final static Pose[][] mEffectPoses = {
		{
			new Pose(-36, -36, 0, 864, 48, 48, 0, 0, 0, 0),
		},
	};
	
	Pose mPose;
	int mPoseNo;
	Pose[] mPoses;
	
	
	public static void initialzie() {
		
	}
	
	public void setAppear(int type, int x, int y) {
		mType = type;
		mPoseNo = 0;
		mPoses = mEffectPoses[mType];
		mPose = mPoses[mPoseNo];
		mX = x;
		mY = y;
		mAction = ACTION0_NORMAL;
		mFrame = 0;
		
		switch ( mType ) {
		case 0:
			mX += PrimitiveMgr.mGround.mWorldX;
			break;
		}
		
		mIsUse = true;
	}
	
	public void init() {
		mIsUse = false;
	}
	
	public void exec() {
		if ( mIsUse ) {
			switch ( mType ) {
			case 0:
				// Freed on the exec call that sees mFrame 11, the twelfth call after setAppear.
				if ( mFrame > 10 ) {
					mIsUse = false;
				}
				break;
			}
			mFrame++;
		}
	}
	public void draw(Canvas c) {
		if ( mIsUse ) {
			int x = mX >> 8;
			int y = mY >> 8;
			switch ( mType ) {
			case 0:
				x -= PrimitiveMgr.mGround.mWorldX >> 8;
				break;
			}
			
			Pose.draw(c, ImageMgr.mBitmaps[ImageMgr.BANK_COM], x, y, mPose, null);
		}
	}
	
}
