/*
 * Runs the ranking screens as a game mode, with mModes[0] choosing the path: 0 shows the
 * score-entry screen and 1 shows the ranking list. In each path, sub-step 0 opens the screen once
 * and sub-step 1 polls every frame until SystemMgr.sIsPause is false before deciding where to go.
 * The entry path can lead on to the list path, and both end at the title.
 */
package com.lornelin.NinjaDash.Mode;

import android.graphics.Canvas;
import android.graphics.Color;

import com.lornelin.NinjaDash.Primitive.ScreenEffect;
import com.lornelin.NinjaDash.com.ModeBase;
import com.lornelin.NinjaDash.com.SoundMgr;
import com.lornelin.NinjaDash.com.SystemMgr;
import com.lornelin.menuelib.rev1.Ranking.RankingManager;

public class ModeLookRanking extends ModeBase {

	public ModeLookRanking() {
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
		case 0: {
				switch(mModes[1]) {
				case 0:
					SystemMgr.showEntryScore();
					changeMode(1,1);
					break;
				case 1:
					if(SystemMgr.sIsPause==false) {
						final int resultCode = RankingManager.getResultCode();
						// No entry result yet, or any code not tested here, leaves the mode
						// waiting for the next frame.
						if(resultCode==RankingManager.ENTRY_SCORE_RESULT_ENTRY_NULL) {
							break;
						}else if(resultCode==RankingManager.ENTRY_SCORE_RESULT_BACK) {
							requestMainmode(ModeMgr.mModeTitle);
						}else if(resultCode==RankingManager.ENTRY_SCORE_RESULT_ENTRY_NEXT) {
							changeMode(0,1);
						}
					}
					break;
				}
			}
			break;
		case 1:
			{
				switch(mModes[1]) {
				case 0:
					SystemMgr.showLookRanking();
					changeMode(1,1);
					break;
				case 1:
					if(SystemMgr.sIsPause==false) {
						requestMainmode(ModeMgr.mModeTitle);
						changeMode(0,2);
					}
					break;
				}
			}
			break;
		}
	}

	@Override
	public void draw(Canvas c) {
	}

}
