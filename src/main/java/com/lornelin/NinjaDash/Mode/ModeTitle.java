/*
 * Runs the title screen. Case 0 of draw composes the background, collected items, high score,
 * title art, four menu icons and a ground strip into the shared work canvas, then requests mode 1.
 * After that, every frame blits the work bitmap and overlays the sound toggle and the screen fade.
 * exec polls taps on the sound icon and the menu icons. A menu tap starts a fade to black; once
 * the fade finishes, draw stops the music and either hands over to the chosen mode or closes the
 * activity.
 */
package com.lornelin.NinjaDash.Mode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Menu;
import android.view.MenuItem;

import com.lornelin.NinjaDash.Data.DataMgr;
import com.lornelin.NinjaDash.Data.Sound;
import com.lornelin.NinjaDash.Primitive.Chara;
import com.lornelin.NinjaDash.Primitive.PrimitiveMgr;
import com.lornelin.NinjaDash.Primitive.ScreenEffect;
import com.lornelin.NinjaDash.R;
import com.lornelin.NinjaDash.com.AsciiText;
import com.lornelin.NinjaDash.com.ImageMgr;
import com.lornelin.NinjaDash.com.ModeBase;
import com.lornelin.NinjaDash.com.MotionEventMgr;
import com.lornelin.NinjaDash.com.SoundMgr;
import com.lornelin.NinjaDash.com.SystemMgr;

public class ModeTitle extends ModeBase {
	
	final static int BGM_TITLE = R.raw.title;
	
	final static int TITLE_X = 148;
	final static int TITLE_Y = 8;
	final static int TITLE_W = 552;
	final static int TITLE_H = 256;
	
	final static int MENU_X0 = 168;
	final static int MENU_Y0 = 262;
	final static int MENU_W = 80;
	final static int MENU_H = 80;
	final static int MENU_V = 256;
	final static int MENU_XS = 128;
	final static int MENU_U = 0;
	
	final static int HI_X = 4;
	final static int HI_Y = 4;
	
	
	final static int COPYRIGHT_U = 696;
	final static int COPYRIGHT_V = 1000;
	final static int COPYRIGHT_H = 24;
	final static int COPYRIGHT_W = 328;
	
	/**
	 * Tap areas for the four menu icons, each 80x80, placed at MENU_X0 + i * MENU_XS across and
	 * MENU_Y0 down. For example, icon 2 spans x 424 to 504 and y 262 to 342. draw places each icon
	 * at its rect's top-left, so changing a rect moves both the tap area and the drawn icon.
	 */
	Rect[] mMenuRects = {
			new Rect(168, 262, 248, 342),
			new Rect(296, 262, 376, 342),
			new Rect(424, 262, 504, 342),
			new Rect(552, 262, 632, 342),
	};
	
	/**
	 * Single tap area for the sound toggle at the left edge; drawSoundSetting draws the 48x48 icon
	 * at its top-left.
	 */
	Rect[] mSoundRects = {
			new Rect(0, 312, 48, 360)
	};
	
	/**
	 * Icon number for each menu slot. The source x is MENU_U + number * MENU_W at y MENU_V, so
	 * icon 3 is read from x 240.
	 */
	static int[] mMenuIconNos = {
		0, 1, 2, 3
	};
	
	/**
	 * Index of the tapped menu rect, or -1 when none. 0 starts the game, 1 opens the ranking, 2
	 * opens the more-apps mode and 3 closes the activity.
	 */
	int mSelected;
	
	Chara mChara;
	
	public ModeTitle() {
		mChara = PrimitiveMgr.mChara;
	}

	@Override
	public void prepareOptionsMenu(Menu menu) {
		
	}
	@Override
	public boolean optionsItemSelected(MenuItem item) {
		return true;
	}

	@Override
	public boolean load() {
		
		return true;
	}
	
	@Override
	public void init() {
		PrimitiveMgr.init();
		
		// Reset to -1 so the hand-over in draw's case 1 does nothing until a menu icon is tapped.
		mSelected = -1;
	}
	
	@Override
	public void exit() {
		SoundMgr.stopBgm();
	}
	
	@Override
	public void keycodeBack() {
		SoundMgr.stopBgm();
		SystemMgr.sActivity.finish();
	}
	
	@Override
	public void exec() {
		switch ( mModes[0] ) {
		case 0:
			break;
		case 1:
			switch ( mModes[1] ) {
			case 0:
				execSoundSetting();
				
				//クリック選択
				mSelected = SystemMgr.getClickedRect(mMenuRects,
						MotionEventMgr.refMotionDownEvents,
						MotionEventMgr.refMotionDownEventCount);
				// A hit plays a sound, starts the fade and calls requestMode(1, 1). draw's case 1
				// acts on mSelected only after ScreenEffect reports that the fade has finished.
				if ( mSelected != -1 ) {
					SoundMgr.playSe(Sound.SE_HIT_HARD);
					ScreenEffect.startFade(Color.TRANSPARENT, Color.BLACK, 10);
					requestMode(1, 1);
				}
				break;
				
			}
			break;
		
		}
		
		ScreenEffect.update();
	}
	@Override
	public void draw(Canvas c) {
		Canvas cc = ImageMgr.mWorkCanvas;
		
		int i;
		
		switch ( mModes[0] ) {
		// Draws into the off-screen work canvas, not into c. Later frames only blit that bitmap,
		// so anything drawn here appears only when this case runs.
		case 0:
			//背景
			ImageMgr.drawBitmap(cc, ImageMgr.BANK_BG, 0, 0, 0, 0, 800, 360);
			ModeMain.drawCollections(cc);
			
			AsciiText.draw(cc, HI_X, HI_Y, "HI " + DataMgr.mValues[DataMgr.SCORE], AsciiText.COLOR_BLACK);
			
			//タイトル
			ImageMgr.drawBitmap(cc, ImageMgr.BANK_COM, TITLE_X, TITLE_Y, 0, 0, TITLE_W, TITLE_H);
			
			//メニュー
			for ( i = 0; i < mMenuIconNos.length; i++ ) {
				ImageMgr.drawBitmap(cc, ImageMgr.BANK_COM,
						mMenuRects[i].left, mMenuRects[i].top,
						MENU_U + mMenuIconNos[i] * MENU_W, MENU_V, MENU_W, MENU_H);
			}
			//step
			for ( i = 0; i < 2; i++ ) {
				ImageMgr.drawBitmap(cc, ImageMgr.BANK_COM,
						i * 400, 340,
						0, 340,
						400, 20);
			}
			
			
			//タイトルbgm
			SoundMgr.playBgm(BGM_TITLE);
			
			// Moves on to case 1, so the composition and the title music start are not repeated
			// every frame.
			requestMode(0, 1);
			break;
		case 1:
			if ( ScreenEffect.isFinished() ) {
				if ( mSelected != -1 ) {
					SoundMgr.stopBgm();
				}
				switch ( mSelected ) {
				case 0:	//game
					requestMainmode(ModeMgr.mModeMain);
					break;
				case 1:	//rank
					requestMainmode(ModeMgr.mModeLookRanking);
					break;
				case 2:	//more
					requestMainmode(ModeMgr.mModeMoreApp);
					break;
				case 3:	//終了
					SystemMgr.sActivity.finish();
					break;
				}
				// Returns before the blit, so nothing more is drawn once the mode has been handed
				// over or the activity finished.
				if ( mSelected != -1 ) {
					return;
				}
			}
			break;
		}
		
		// The sound icon and the fade are drawn after the work bitmap so they sit on top. The icon
		// goes straight to c because its state can change without the work canvas being
		// recomposed.
		c.drawBitmap(ImageMgr.mBitmaps[ImageMgr.BANK_WORK], 0.0f, 0.0f, null);
		drawSoundSetting(c);
		
		ScreenEffect.render(c);
	}
	
	private void execSoundSetting() {
		if ( SystemMgr.getClickedRect(mSoundRects,
				MotionEventMgr.refMotionDownEvents,
				MotionEventMgr.refMotionDownEventCount)
				!= -1 ) {
			// XOR with 1 swaps 0 and 1. On enable, the flag is set before the music restarts; on
			// disable, the music stops before the flag is cleared. The new setting is saved at
			// once.
			DataMgr.mValues[DataMgr.SOUND] ^= 1;
			if ( DataMgr.mValues[DataMgr.SOUND] != 0 ) {
				SoundMgr.mIsPlaySound = true;
				SoundMgr.playBgm(BGM_TITLE);
			} else {
				SoundMgr.stopBgm();
				SoundMgr.mIsPlaySound = false;
			}
			DataMgr.save();
		}
	}
	private void drawSoundSetting(Canvas c) {
		// Picks the icon's source row from the saved setting: y 928 when sound is off, y 880 when
		// on, both at source x 728.
		int u = (DataMgr.mValues[DataMgr.SOUND] == 0) ? 928 : 880;
		ImageMgr.drawBitmap(c, ImageMgr.BANK_COM, mSoundRects[0].left, mSoundRects[0].top,
				728, u, 48, 48);
	}
	
	
}
