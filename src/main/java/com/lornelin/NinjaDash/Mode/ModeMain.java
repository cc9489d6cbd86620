/*
 * Runs one play session and its result screen. mModes[0] moves from MODE_INIT, where draw composes
 * the background once, resets the run and waits for the fade, to MODE_MAIN. MODE_MAIN ends the run
 * when the character falls below DEAD_Y and moves to MODE_RESULT, which saves the scores and
 * offers retry, ranking or title buttons. Saved values in DataMgr.mValues decide the grade, the
 * unlocked collections and the background.
 */
package com.lornelin.NinjaDash.Mode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lornelin.NinjaDash.Data.DataMgr;
import com.lornelin.NinjaDash.Data.Sound;
import com.lornelin.NinjaDash.Primitive.Chara;
import com.lornelin.NinjaDash.Primitive.Pose;
import com.lornelin.NinjaDash.Primitive.PrimitiveMgr;
import com.lornelin.NinjaDash.Primitive.ScreenEffect;
import com.lornelin.NinjaDash.R;
import com.lornelin.NinjaDash.com.AsciiText;
import com.lornelin.NinjaDash.com.Digit;
import com.lornelin.NinjaDash.com.ImageMgr;
import com.lornelin.NinjaDash.com.ModeBase;
import com.lornelin.NinjaDash.com.MotionEventMgr;
import com.lornelin.NinjaDash.com.SoundMgr;
import com.lornelin.NinjaDash.com.SystemMgr;
import com.lornelin.menuelib.rev1.Dialog.ReviewDialog;

public class ModeMain extends ModeBase {
	public static final int CHARA_X		=-8192;						// 自機の開始位置
	public static final int CHARA_Y		=59392;
	public static final int DEAD_Y		=108544;					// 落ちたら死ぬ高さ

	public static final int SCORE_VALUE_MAX = 999999999;

	// モード(メイン)
	static final int MODE_INIT	= 0;
	static final int MODE_MAIN	= 1;
	static final int MODE_RESULT= 2;

	Chara mChara;					// 自機
	public static int mScore;		// スコア
	public static long mStartTime;	// 開始時間
	static boolean mNewRecord;		// 記録更新
	static final int RESULT_X0		=144;
	static final int RESULT_Y0		=32;
	static final int RESULT_YS		=34;
	static final int NEWRECORD_Y	=176;

	// ゲーム収集場面
	public static int COLLECTION_WALL1	= 1;
	public static int COLLECTION_ITEM0	= 2;
	public static int COLLECTION_BG1	= 3;
	public static int COLLECTION_WALL2	= 4;
	public static int COLLECTION_WALL3	= 5;

	public static int COLLECTION_ITEM1	= 6;
	public static int COLLECTION_BG2	= 7;
	public static int COLLECTION_WALL4	= 8;

	public static int COLLECTION_WALL5	= 9;
	public static int COLLECTION_ITEM2	= 10;

	// リザルト
	static final int MENU_U		=0;
	static final int MENU_V		=256;
	static final int MENU_W		=80;
	static final int MENU_H		=80;
	static final int MENU_X0	=684;
	static final int MENU_Y0	=8;
	static final int MENU_YS	=88;
	/**
	 * 0 = menu hidden, 1 = buttons sliding and fading in for 10 frames, 2 = buttons shown and
	 * accepting taps.
	 */
	int mMenuMode;
	int mMenuFrame;
	Paint mMenuPaint =new Paint();
	/**
	 * The position here is the index getClickedRect returns (0 retry, 1 ranking, 2 title); the
	 * icon's source x is MENU_U + no * MENU_W.
	 */
	static int mMenuIconNos[] = {
		0,
		1,
		4,
	};
	static Rect mMenuRects[] =new Rect[mMenuIconNos.length];
	// コレクション収集条件
	public static int mCollectionConditions[]		= {4,10,17,28,35,40,50,60,70,99};
	public static Pose mCollections[]	= {
		new Pose( 104, 18, 480, 64,  288, 16,0,0,0,0),
		new Pose( 130,150, 480, 80,  176, 64,0,0,0,0),
		new Pose(  64,100, 480,144,   64, 80,0,0,0,0),
		new Pose( 288,138, 544,144,   64, 32,0,0,0,0),
		new Pose( 138, 60, 480,224,   64, 64,0,0,0,0),

		new Pose( 660,140, 656, 80,   96, 64,0,0,0,0),
		new Pose( 690,210, 544,176,   96, 48,0,0,0,0),
		new Pose( 434, 44, 544,224,   32, 32,0,0,0,0),

		new Pose( 578,  8, 576,224,   32, 32,0,0,0,0),
		new Pose( 458,130, 640,144,  128,112,0,0,0,0),
	};

	public ModeMain() {
		mChara = PrimitiveMgr.mChara;
	}

	/**
	 * Counts the thresholds at or below the saved grade, which is also the index of the first
	 * locked collection because the list ascends. For example, grade 17 passes 4, 10 and 17 and
	 * gives 3, while the default grade 1 gives 0.
	 */
	public static int getCollectedCollectionCount() {
		final int level = DataMgr.mValues[DataMgr.LEVEL];
		int collectionIndex = 0;
		for(int i=0;i<mCollectionConditions.length;i++) {
			if(level >= mCollectionConditions[i]) {
				collectionIndex++;
			}
		}
		return collectionIndex;
	}

	@Override
	public boolean load() {
		return false;
	}

	/**
	 * Button i covers y from 8+88i to 88+88i, and draw places its icons with these same rects.
	 */
	private void initMenu() {
		for(int i=0;i<mMenuIconNos.length;i++) {
			mMenuRects[i] =new Rect();
			mMenuRects[i].set(MENU_X0,MENU_Y0+i*MENU_YS,MENU_X0+MENU_W,MENU_Y0+i*MENU_YS+MENU_H);
		}
	}

	@Override
	public void init() {
		initMenu();

		mChara.init(CHARA_X, CHARA_Y);
		ScreenEffect.startFade(Color.BLACK,Color.TRANSPARENT,10);
	}

	@Override
	public void exit() {
	}

	/**
	 * Counts and saves the play before the music starts, so a run is counted even if it is
	 * abandoned. draw calls this during MODE_INIT after it has read PLAYCOUNT.
	 */
	public void initGame() {
		PrimitiveMgr.init();
		mChara.init(CHARA_X, CHARA_Y);
		PrimitiveMgr.mGround.init();
		mStartTime =System.currentTimeMillis();
		mScore =0;
		mNewRecord =false;
		mMenuMode =0;
		mMenuFrame =0;
		DataMgr.mValues[DataMgr.PLAYCOUNT]++;
		DataMgr.save();
		SoundMgr.playBgm(R.raw.main);
		System.gc();
	}

	@Override
	public void exec() {
		switch(mModes[0]) {
		case MODE_INIT:
			{
				switch(mModes[1]) {
				case 1:
					if(ScreenEffect.isFinished()) {
						requestMode(0,MODE_MAIN);
					}
					break;
				}
			}
			ScreenEffect.update();
			break;
		case MODE_MAIN:
			{
				if(PrimitiveMgr.mChara.mY > DEAD_Y) {
					PrimitiveMgr.mChara.mIsDead =true;
					// Returning here skips PrimitiveMgr.exec on the frame the fall is detected.
					requestMode(0,ModeMain.MODE_RESULT);
					// レビューダイアログ表示
					ReviewDialog.show(SystemMgr.sActivity,
										SystemMgr.sActivity.getResources().getDrawable(R.drawable.icon),
										SystemMgr.sActivity.getString(R.string.info_account_name));
					return;
				}
			}
			break;
		case MODE_RESULT:
			execResult();
			break;
		}
		PrimitiveMgr.exec();
	}

	// 描画
	@Override
	public void draw(Canvas c) {
		Canvas cc = ImageMgr.mWorkCanvas;
		switch(mModes[0]) {
		case MODE_INIT:
			switch(mModes[1]) {
			case 0:
				{
					// bgs counts the unlocked backgrounds: 1, plus one from 3 collections and one
					// more from 7. PLAYCOUNT picks among them in turn; for example, bgs 2 and 5
					// plays give source x 360.
					final int level = getCollectedCollectionCount();
					int bgs=1;

					if(level >= COLLECTION_BG1) {
						bgs+=1;
					}
					if(level >= COLLECTION_BG2) {
						bgs+=1;
					}
					final int bgSrcX =(DataMgr.mValues[DataMgr.PLAYCOUNT] % bgs) * 360;
					ImageMgr.drawBitmap(cc, ImageMgr.BANK_BG, 0,0, 0,bgSrcX ,800,360);
					drawCollections(cc);
					AsciiText.draw(cc,8,8, "SCORE",4);
					AsciiText.drawR(cc,792,8, "GRADE",4);
					initGame();
					changeMode(1,1);
				}
				// Skips the blit and overlays on this frame; later frames blit the composed
				// BANK_WORK bitmap instead of redrawing the background.
				return;
			default:
				ScreenEffect.render(c);
				break;
			}
			break;
		}
		c.drawBitmap(ImageMgr.mBitmaps[ImageMgr.BANK_WORK], 0, 0, null);

		PrimitiveMgr.draw(c);
		mChara.drawJumpingGauge(c);
		mChara.drawNotifications(c);

		// スコア表示
		int x = 4;
		// x moves one Digit.xs per digit after the first, so 1234 is drawn at 4 + 3 * Digit.xs.
		int digits = Integer.toString(mScore).length()-1;
		x += Digit.xs * digits;
		Digit.draw(c, x , 36, mScore);

		// レベル表示
		x=760;
		Digit.draw(c, x , 36, DataMgr.mValues[DataMgr.LEVEL]);

		if(mModes[0] == MODE_RESULT) {
			drawResult(c);
		}
	}

	public void execResult() {
		switch(mModes[1]) {
		case 0:
			mMenuMode =1;
			mMenuFrame =0;
			// Runs once per result: a score above the saved best replaces it and plays the cheer,
			// while an equal or lower score plays the game-over sound.
			if(mScore > DataMgr.mValues[DataMgr.SCORE]) {
				SoundMgr.playSe(Sound.SE_CHEER);
				DataMgr.mValues[DataMgr.SCORE] =mScore;
				mNewRecord =true;
			}else {
				SoundMgr.playSe(Sound.SE_GAMEOVER);
			}
			DataMgr.mValues[DataMgr.SCORE_TOTAL] += mScore;
			// With mScore at most SCORE_VALUE_MAX, the sum is at most 1999999998, which is below
			// Integer.MAX_VALUE, so the clamp sees the true total.
			if(DataMgr.mValues[DataMgr.SCORE_TOTAL] > SCORE_VALUE_MAX) {
				DataMgr.mValues[DataMgr.SCORE_TOTAL] =SCORE_VALUE_MAX;
			}
			DataMgr.save();
			ScreenEffect.startFade(0x80000000, Color.TRANSPARENT, 10);
			requestMode(1,1);
			break;
		}
		switch(mMenuMode) {
		case 1:
			mMenuFrame++;
			if(mMenuFrame >= 10) {
				mMenuMode =2;
				mMenuFrame =0;
			}
			break;
		case 2:
			{
				switch(SystemMgr.getClickedRect(mMenuRects,MotionEventMgr.refMotionDownEvents,MotionEventMgr.refMotionDownEventCount)) {
				case 0:
					requestMode(0,MODE_INIT);
					mFrames[0]++;
					return;
				case 1:
					requestMainmode(ModeMgr.mModeLookRanking);
					mFrames[0]++;
					return;
				case 2:
					requestMainmode(ModeMgr.mModeTitle);
					mFrames[0]++;
					return;
				default:
					break;
				}
			}
			break;
		}
		mFrames[0]++;
	}

	public void drawResult(Canvas c) {
		c.drawColor(Color.TRANSPARENT + 0x80000000);

		if(mModes[1] >= 1) {
			int x = RESULT_X0;
			AsciiText.xs =20;
			AsciiText.draw(c, x, RESULT_Y0 + RESULT_YS * 0, "SCORE" + "        " + mScore,0);
			AsciiText.draw(c, x, RESULT_Y0 + RESULT_YS * 2, "GRADE" + "        " + DataMgr.mValues[DataMgr.LEVEL],0);
			AsciiText.draw(c, x, RESULT_Y0 + RESULT_YS * 4, "TOTAL" + "        " + DataMgr.mValues[DataMgr.SCORE_TOTAL],0);
			// The NEXT line appears only while the grade is a valid index into
			// Chara.mLevelUpScores.
			if(DataMgr.mValues[DataMgr.LEVEL] <= Chara.mLevelUpScores.length-1) {
				AsciiText.draw(c, x, RESULT_Y0 + RESULT_YS * 5, "(NEXT)"+ "       " +
																	Chara.mLevelUpScores[DataMgr.mValues[DataMgr.LEVEL]],0);
			}
			AsciiText.xs =18;
			// 記録更新！
			if(mNewRecord == true && ((mFrames[0] >> 3) & 1) == 0) {
				AsciiText.draw(c, 160, NEWRECORD_Y-110, "NEW RECORD!!",AsciiText.COLOR_GOLD);
			}

			// メニュー表示
			if(mMenuMode > 0) {
				switch(mMenuMode) {
				case 1:
					// Alpha rises from 0 at frame 0 to 57 at frame 9, then jumps to 255 in mode 2.
					mMenuPaint.setAlpha(64 * mMenuFrame /10);
					break;
				case 2:
					mMenuPaint.setAlpha(255);
					break;
				}
				for(int i=0;i<mMenuIconNos.length;i++) {
					int menuX;
					if(mMenuMode == 1) {
						// The offset halves each frame: frame 1 adds 4 << 9 = 2048 pixels and
						// frame 9 adds 8, so the buttons slide in from the right.
						menuX = mMenuRects[i].left+(4 << (10-mMenuFrame));
					}else {
						menuX = mMenuRects[i].left;
					}
					ImageMgr.drawBitmap(c, ImageMgr.BANK_COM, menuX, mMenuRects[i].top, MENU_U + mMenuIconNos[i] * MENU_W, MENU_V,MENU_W,MENU_H,mMenuPaint);
				}
			}
			drawCollectionIcons(c);
		}
	}

	public static void drawCollections(Canvas c) {
	}

	// コレクションアイコン表示
	public static void drawCollectionIcons(Canvas c) {
		// Ends as the first locked index, which equals n; it stays -1 when all ten are unlocked,
		// and then the NEXT GRADE text is skipped.
		int nextGrade = -1;
		int n =getCollectedCollectionCount();
		for(int i = 0; i<mCollectionConditions.length; i++) {
			if(i >= n) {
				// Locked icons share one placeholder image, unlocked icon i comes from source x
				// 480 + 40i, and each slot sits at x 56 + 72i.
				ImageMgr.drawBitmap(c, ImageMgr.BANK_COM, 16+i*72+40,304,880,288,40,40);
				if(nextGrade == -1) {
					nextGrade =i;
				}
			}else {
				ImageMgr.drawBitmap(c, ImageMgr.BANK_COM, 16+i*72+40,304,480+i*40,288,40,40);
			}
		}
		AsciiText.xs =16;
		AsciiText.draw(c, 8, 264, "COLLECTIONS", AsciiText.COLOR_GOLD);
		if(nextGrade != -1) {
			AsciiText.drawR(c, 560, 264, "(NEXT GRADE " + mCollectionConditions[nextGrade] +")",1);
		}
		AsciiText.xs =18;
	}


	@Override
	public void keycodeBack() {
		requestMainmode(ModeMgr.mModeTitle);
	}

}
