/*
 * Shows the ranking index screen: the first exec pauses the game, opens the screen and moves to
 * step 1. Step 1 then polls each frame until SystemMgr.sIsPause is cleared and returns to the
 * title.
 */
package com.lornelin.NinjaDash.Mode;

import android.graphics.Canvas;
import android.graphics.Color;

import com.lornelin.NinjaDash.Primitive.ScreenEffect;
import com.lornelin.NinjaDash.com.ModeBase;
import com.lornelin.NinjaDash.com.SoundMgr;
import com.lornelin.NinjaDash.com.SystemMgr;

public class ModeMoreApp extends ModeBase {

	public ModeMoreApp() {
	}

	@Override
	public boolean load() {
		return true;
	}

	@Override
	public void init() {
		ScreenEffect.startFade(Color.TRANSPARENT,Color.BLACK,5);
		SoundMgr.stopBgm();
	}

	@Override
	public void exit() {
		ScreenEffect.reset();
	}

	@Override
	public void exec() {
		switch(mModes[0]) {
		case 0:
			// Setting the flag first keeps step 1 waiting until the flag is cleared again.
			SystemMgr.sIsPause =true;
			SystemMgr.showLookRankingIndex();
			changeMode(0,1);
			break;
		case 1:
			if(SystemMgr.sIsPause==false) {
				// タイトルに戻る
				requestMainmode(ModeMgr.mModeTitle);
			}
			break;
		}
	}

	@Override
	public void draw(Canvas c) {
	}

}
