/*
 * Drives the player runner through a small state machine over actions INIT (a walk-in with READY
 * and GO text), RUN, JUMP, HIT and DROP. Positions and velocities are fixed point, so value >> 8
 * gives pixels. Jumps spend a gauge, mJumpingFrame, which running refills and whose size grows
 * with the stored level. Running also raises ModeMain.mScore and checks for a level-up, which
 * re-runs initStatus. exec applies gravity and hands landing to the ground object; draw and the
 * gauge and notification methods only read the resulting state.
 */
package com.lornelin.NinjaDash.Primitive;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.lornelin.NinjaDash.Data.DataMgr;
import com.lornelin.NinjaDash.Data.Sound;
import com.lornelin.NinjaDash.Mode.ModeMain;
import com.lornelin.NinjaDash.com.AsciiText;
import com.lornelin.NinjaDash.com.ImageMgr;
import com.lornelin.NinjaDash.com.MotionEventMgr;
import com.lornelin.NinjaDash.com.SoundMgr;
import com.lornelin.NinjaDash.com.SystemMgr;

public class Chara extends Primitive {

	public static final int ACTION_INIT = 0;
	public static final int ACTION_RUN = 1, ACTION_JUMP = 2, ACTION_HIT = 3, ACTION_DROP = 4;
	
	static final int GAUGE_X = 16;
	static final int GAUGE_Y = 80;
	static final int GAUGE_W = 16;
	static final int GAUGE_H = 200;
	
	/**
	 * Base gauge cost: a ground jump takes this << 3 (800), and the n-th air jump takes n times
	 * this.
	 */
	static final int CONSUMINGJUMPING_FRAME = 100;
	static final int LEVEL1_JUMPING_FRAME = 4000;
	/**
	 * Gauge capacity. initStatus sets it to 4000 + 40 per level, e.g. 4200 at level 5.
	 */
	int mJumpingFrameMax = LEVEL1_JUMPING_FRAME;
	static final int LEVEL1_RECOVERJUMPING_FRAME = 100;
	/**
	 * Gauge refill per RUN frame. initStatus adds 2 for every full 10 levels, e.g. 104 at level
	 * 25.
	 */
	int mRecoverJumpingFrame = LEVEL1_RECOVERJUMPING_FRAME;
	int mConsumeJumpingFrame = CONSUMINGJUMPING_FRAME;
	
	
	
	/**
	 * Upward launch speed, -18 px per frame in fixed point. An air jump adds AIRJUMP_VY, giving
	 * -3328, a weaker lift.
	 */
	static final int JUMP_VY = -4608;
	static final int AIRJUMP_VY = 1280;
	
	static final int POSE_RUN0 = 0, POSE_RUN1 = 1, POSE_RUN2 = 2, POSE_JUMP0 = 3, POSE_JUMP1 = 4;
	static final int POSE_HIT = 5;
	/**
	 * One sprite row per class, chosen in initStatus. Each row holds three run frames, two jump
	 * frames and a hit frame, read from the sheet at y 360, 488, 616 or 744.
	 */
	static final Pose[][] mPlayerPoses = {
		//basic
		{
			//全身
			new Pose(-40, -116, 0, 360, 80, 120, 0, 0, 0, 0),
			new Pose(-40, -116, 80, 360, 80, 120, 0, 0, 0, 0),
			new Pose(-40, -116, 160, 360, 80, 120, 0, 0, 0, 0),
			new Pose(-40, -116, 240, 360, 80, 120, 0, 0, 0, 0),
			new Pose(-40, -116, 320, 360, 80, 120, 0, 0, 0, 0),
			//ぶつかる
			new Pose(-48, -116, 400, 360, 80, 120, 0, 0, 0, 0),
		},
		//class2
		{
			//全身
			new Pose(-40, -116, 0, 488, 80, 120, 0, 0, 0, 0),
			new Pose(-40, -116, 80, 488, 80, 120, 0, 0, 0, 0),
			new Pose(-40, -116, 160, 488, 80, 120, 0, 0, 0, 0),
			new Pose(-40, -116, 240, 488, 80, 120, 0, 0, 0, 0),
			new Pose(-40, -116, 320, 488, 80, 120, 0, 0, 0, 0),
			//ぶつかる
			new Pose(-48, -116, 400, 488, 80, 120, 0, 0, 0, 0),
		},
		//class3
		{
			//全身
			new Pose(-40, -116, 0, 616, 80, 120, 0, 0, 0, 0),
			new Pose(-40, -116, 80, 616, 80, 120, 0, 0, 0, 0),
			new Pose(-40, -116, 160, 616, 80, 120, 0, 0, 0, 0),
			new Pose(-40, -116, 240, 616, 80, 120, 0, 0, 0, 0),
			new Pose(-40, -116, 320, 616, 80, 120, 0, 0, 0, 0),
			//ぶつかる
			new Pose(-48, -116, 400, 616, 80, 120, 0, 0, 0, 0),
		},
		//class4
		{
			//全身
			new Pose(-40, -116, 0, 744, 80, 120, 0, 0, 0, 0),
			new Pose(-40, -116, 80, 744, 80, 120, 0, 0, 0, 0),
			new Pose(-40, -116, 160, 744, 80, 120, 0, 0, 0, 0),
			new Pose(-40, -116, 240, 744, 80, 120, 0, 0, 0, 0),
			new Pose(-40, -116, 320, 744, 80, 120, 0, 0, 0, 0),
			//ぶつかる
			new Pose(-48, -116, 400, 744, 80, 120, 0, 0, 0, 0),
		},
	};
	/**
	 * Starting pose for each action, indexed by the ACTION_ constants, so it needs one entry per
	 * action.
	 */
	static final int[] mInitialPoseIndexes = {
		POSE_RUN0,
		POSE_RUN0,
		POSE_JUMP0,
		POSE_HIT,
		POSE_RUN0,
	};
	
	
	Pose[] mPoses;
	
	int mJumpingFrame;	//ジャンプ残り
	
	int mAction;
	int mMode;
	
	public int mVx;
	public int mVy;
	int mPoseNo;
	int mFrame;
	
	
	boolean mIsLanding;	//着地中か否か(vyが0になるタイミングが出てくるから)
	public boolean mIsDead;
	
	boolean mIsJumping;
	
	/**
	 * Air jumps since the last ground jump; each one costs more gauge than the one before.
	 */
	int mAirJumpCount;
	int mAirJumpVy;
	
	/**
	 * Frames left to show the GRADE UP text. It is set to 20 on a level-up and counted down in
	 * exec.
	 */
	int mNotifyLevelUpFrame;
	
	public static int[] mLevelUpScores = new int[99];
	/**
	 * Builds cumulative score thresholds. Entry 0 is 2000, and entry i adds 3000 * i to entry i-1,
	 * plus bigger bonuses past 10, 25, 50, 80 and 90. For example, entry 1 is 5000, entry 2 is
	 * 11000, and entry 11 adds 7000 * 11 = 77000.
	 */
	public static void makeLevelUpScores() {
		mLevelUpScores[0] = 2000;
		for ( int i = 1; i < mLevelUpScores.length; i++ ) {
			mLevelUpScores[i] = mLevelUpScores[i - 1] + 3000 * i;
			
			if ( i > 10 )	mLevelUpScores[i] += 4000 * i;
			if ( i > 25 )	mLevelUpScores[i] += 10000 * i;
			if ( i > 50 )	mLevelUpScores[i] += 20000 * i;
			if ( i > 80 )	mLevelUpScores[i] += 25000 * i;
			if ( i > 90 )	mLevelUpScores[i] += 30000 * i;
			
			Log.d("exp =", "" + mLevelUpScores[i]);
		}
	}
	public void checkLevelUp() {
		// Progress is this run's score plus the stored total. At most one grade is
		// gained per call, and nothing past index 98.
		int gotScore = ModeMain.mScore + DataMgr.mValues[DataMgr.SCORE_TOTAL];
		int lv = DataMgr.mValues[DataMgr.LEVEL];
		if ( lv < mLevelUpScores.length ) {
			if ( gotScore > mLevelUpScores[lv] ) {
				mNotifyLevelUpFrame = 20;
				DataMgr.mValues[DataMgr.LEVEL]++;
				DataMgr.save();
				SoundMgr.playSe(Sound.SE_CHEER);
				
				initStatus();
			}
		}
	}
	public void initStatus() {
		//status設定
		int lv = DataMgr.mValues[DataMgr.LEVEL];
		// The class (0 to 3) is the number of collection thresholds the collected count reaches,
		// and it selects the sprite row.
		int cls = 0;
		int count = ModeMain.getCollectedCollectionCount();
		if ( count >= ModeMain.COLLECTION_ITEM0 )	cls++;
		if ( count >= ModeMain.COLLECTION_ITEM1 )	cls++;
		if ( count >= ModeMain.COLLECTION_ITEM2 )	cls++;
		
		mPoses = mPlayerPoses[cls];
		mJumpingFrameMax = LEVEL1_JUMPING_FRAME + lv * 40;
		mRecoverJumpingFrame = LEVEL1_RECOVERJUMPING_FRAME + 2 * (lv / 10);
		mJumpingFrame = mJumpingFrameMax;	//lvがあがったら全回復
	}
	
	public void init(int x, int y) {
		mX = x;
		mY = y;
		
		// 2048 is 8 px per frame for the walk-in.
		mVx = 2048;
		mVy = 0;
		
		mNotifyLevelUpFrame = 0;
		
		initStatus();
		
		mIsDead = false;
		mIsLanding = true;
		
		mAirJumpCount = 0;
		
		mPaintGaugeBaseFill.setColor(0xff606060);
		mPaintGaugeBaseFill.setStyle(Paint.Style.FILL);
		
		mPaintGaugeBaseStroke.setColor(0xff808080);
		mPaintGaugeBaseStroke.setStyle(Paint.Style.STROKE);
		mPaintGaugeBaseStroke.setStrokeWidth(1);
		
		mPaintGauge.setColor(0xffc0c0c0);
		mPaintGauge.setStyle(Paint.Style.FILL);
		
		setAction(ACTION_INIT);
	}
	
	public void setAction(int action) {
		mAction = action;
		mPoseNo = mInitialPoseIndexes[mAction];
		mFrame = 0;
		mMode = 0;
	}
	public void setJump() {
		EffectMgr.createEffect(PrimitiveMgr.EFFECT_JUMP, mX, mY);
		
		mAirJumpCount = 0;
		
		mAirJumpVy = 0;
		mVy = JUMP_VY;
		mIsLanding = false;
		mIsJumping = true;
		

		// A ground jump costs 800. With less than 800 left, the gauge goes negative and JUMP then
		// clamps it.
		mJumpingFrame -= mConsumeJumpingFrame << 3;
		
		setAction(ACTION_JUMP);
	}
	
	public int getAction() { return mAction; }

	static Paint mPaintGauge = new Paint();
	static Paint mPaintGaugeBaseFill = new Paint();
	static Paint mPaintGaugeBaseStroke = new Paint();
	public void exec() {
		// Only INIT and HIT skip the ground check. INIT also keeps mIsLanding true from init, so
		// the walk-in has no gravity.
		boolean isCheckLanding = true;
		
		switch ( mAction ) {
		case ACTION_INIT:
			isCheckLanding = false;
			
			//待機アニメーション
			mPoseNo = POSE_RUN0 + ((mFrame >> 2) & 1);
			mFrame++;
			
			switch ( mMode ){
			case 0:
				// Mode 0 runs right past 280 px and starts ground scrolling. Mode 1 then moves
				// back at half speed to 140 px and switches to RUN.
				mX += mVx;
				if ( mX > 280 << 8 ) {
					mMode = 1;
					PrimitiveMgr.mGround.mIsScroll = true;
				}
				break;
			case 1:
				mX -= mVx >> 1;
				if ( mX < 140 << 8 ) {
					mX = 140 << 8;
					setAction(ACTION_RUN);
				}
				break;
			}
			
			break;
		case ACTION_RUN:
			{
				// Speed grows by 64 per full 5000 points from 4096 (16 px) to the 10240 cap (40
				// px), which is reached at 480000 points.
				mVx = 0x1000 + ((ModeMain.mScore / 5000) << 6);
				if ( mVx > 10240 )	mVx = 10240;
			}
			mPoseNo = POSE_RUN0 + ((mFrame >> 2) % 3);
			mFrame++;
			// ジャンプ残りの回復
			if ( mJumpingFrame < mJumpingFrameMax ) {
				mJumpingFrame += mRecoverJumpingFrame;
			} else {
				mJumpingFrame =  mJumpingFrameMax;
			}
			
			//score
			ModeMain.mScore += 10;
			if ( ModeMain.mScore < 1000 ) {
				ModeMain.mScore += (ModeMain.mScore / 100) << 1;
			} else {
				int ms = (ModeMain.mScore / 1000) * 10;
				if ( ms > 100000 )	ms = 100000;
				ModeMain.mScore += ms + 1;
			}
			if ( ModeMain.mScore > ModeMain.SCORE_VALUE_MAX ) {
				ModeMain.mScore = ModeMain.SCORE_VALUE_MAX;
			}
			//lv
			checkLevelUp();
			
			//ジャンプ
			if ( !mIsDead ) {
				if ( MotionEventMgr.refMotionDownEventCount > 0 ) {
					setJump();
				}
			}
			
			break;
		case ACTION_JUMP:
			
			mIsLanding = false;
			mFrame++;
			
			switch ( mMode ) {
			case 0:
				// A new tap in the air is an air jump: vy becomes -3328 and the cost rises each
				// time, 100 then 200 then 300. A release only stops the flapping pose.
				if ( !mIsDead && MotionEventMgr.refMotionDownEventCount > 0 ) {
					EffectMgr.createEffect(PrimitiveMgr.EFFECT_JUMP, mX, mY);
					mAirJumpCount++;
					mAirJumpVy = AIRJUMP_VY;
					mVy = mAirJumpVy + JUMP_VY;
					
					mJumpingFrame -= mConsumeJumpingFrame * mAirJumpCount;
					
					mIsJumping = true;
				} else if ( MotionEventMgr.refMotionUpEventCount > 0 ) {
					mIsJumping = false;
				}
				
				// The clamp to 0 runs only while mIsJumping holds. At exactly 0 the pose becomes
				// POSE_RUN1 and mode 1 begins; mode 1 has no case, so taps are ignored until the
				// next setAction.
				if ( mIsJumping ) {
					if ( mJumpingFrame < 0 )	mJumpingFrame = 0;
					mPoseNo = POSE_JUMP0 + ((mFrame >> 2) & 1);
				} else {
					mPoseNo = POSE_JUMP0;
				}
				
				if ( mJumpingFrame == 0 ) {
					mPoseNo = POSE_RUN1;
					mMode = 1;
				}
				
				break;
			}
			break;
		case ACTION_HIT:
			isCheckLanding = false;
			break;
		case ACTION_DROP:
			//ジャンプ
			if ( !mIsDead ) {
				if ( MotionEventMgr.refMotionDownEventCount > 0 ) {
					setJump();
				}
			}
			break;
		}
		
		//落下
		if ( !mIsLanding ) {
			mVy += SystemMgr.GRAVITY;
			mY += mVy;
		}
		//着地チェック
		if ( isCheckLanding ) {
			PrimitiveMgr.mGround.checkLanding(this);
		}
		
		//通知系
		if ( mNotifyLevelUpFrame > 0 ) {
			mNotifyLevelUpFrame--;
		}
		
	}
	public void draw(Canvas c) {
		Pose pose = mPoses[mPoseNo];
		int x = mX >> 8;
		int y = mY >> 8;
		Pose.draw(c, ImageMgr.mBitmaps[ImageMgr.BANK_COM], x, y, pose, null);	//char
		
		//ini
		switch ( mAction ) {
		case ACTION_INIT:
			switch ( mMode ) {
			case 0:
				// READY blinks while bit 3 of the frame count is 0: 8 frames on, 8 frames off.
				if ( ( (mFrame >> 3) & 1) == 0 ) {
					// AsciiText.xs is shared spacing. It is widened to 32 for the big text and set
					// back to 18 afterwards, so later text keeps its spacing.
					AsciiText.xs = 32;
					AsciiText.drawC(c, 400, 128, "READY", AsciiText.COLOR_BLACK);
					AsciiText.xs = 18;
				}
				break;
			case 1:
				AsciiText.xs = 32;
				AsciiText.drawC(c, 400, 128, "G O !", AsciiText.COLOR_BLACK);
				AsciiText.xs = 18;
				break;
			}
			break;
		}
	}
	
	//ゲージフレーム
	public void drawJumpingGaugeBase(Canvas c) {
	}
	public void drawJumpingGauge(Canvas c) {
		// Scales the gauge to 0..134 px, e.g. 2000 of 4000 gives 67. The bar's source ends at y
		// 858 and its screen position ends at y 234, so it fills upward from a fixed bottom.
		int gauge = mJumpingFrame * 134 / mJumpingFrameMax;
		//basebar
		ImageMgr.drawBitmap(c, ImageMgr.BANK_COM, GAUGE_X, GAUGE_Y,
				968, 704, 56, 176);
		//bar
		ImageMgr.drawBitmap(c, ImageMgr.BANK_COM, 43, 234 - gauge,
				944, 858 - gauge, 10, gauge);
	}
	
	public void drawNotifications(Canvas c) {
		int x = mX >> 8;
		int y = mY >> 8;
		
		if ( mNotifyLevelUpFrame > 0 ) {
			// The text rises as the counter falls: 48 px above the player at 20, and 124 px above
			// at 1.
			AsciiText.drawC(c, x, y - 128 + (mNotifyLevelUpFrame << 2),
					"GRADE UP!", AsciiText.COLOR_BLACK);
		}
		
		
		
		
	}
	
	
}
