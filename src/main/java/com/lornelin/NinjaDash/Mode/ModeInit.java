/*
 * Boots the game: load reads every bitmap from the app resources, init clears the primitive list
 * and starts a fade in from white, and exec sets up the sound effects, reads the saved values and
 * hands over to the title mode. Meanwhile draw only fills the screen white.
 */
package com.lornelin.NinjaDash.Mode;

import android.graphics.Canvas;
import android.graphics.Color;

import com.lornelin.NinjaDash.Data.DataMgr;
import com.lornelin.NinjaDash.Data.Sound;
import com.lornelin.NinjaDash.Primitive.PrimitiveMgr;
import com.lornelin.NinjaDash.Primitive.ScreenEffect;
import com.lornelin.NinjaDash.com.ImageMgr;
import com.lornelin.NinjaDash.com.ModeBase;
import com.lornelin.NinjaDash.com.SoundMgr;
import com.lornelin.NinjaDash.com.SystemMgr;

public class ModeInit extends ModeBase {
	static final int LOGO_U	=776;
	static final int LOGO_V	=880;
	static final int LOGO_W	=248;
	static final int LOGO_H	=96;

	@Override
	public boolean load() {
		ImageMgr.loadBitmaps(SystemMgr.sActivity.getResources());
		return false;
	}

	@Override
	public void init() {
		PrimitiveMgr.initPrimitiveList();
		ScreenEffect.startFade(Color.WHITE, Color.TRANSPARENT, 10);
	}

	@Override
	public void exit() {
	}

	@Override
	public void exec() {
		// サウンド初期化
		SoundMgr.init(new Sound(),Sound.SE_MAX);

		DataMgr.load();
		// A saved SOUND value of 0 turns sound off; any other value, including the default 1,
		// turns it on.
		SoundMgr.mIsPlaySound = (DataMgr.mValues[DataMgr.SOUND] !=0) ? true : false;

		requestMainmode(ModeMgr.mModeTitle);
	}

	@Override
	public void draw(Canvas c) {
		c.drawColor(Color.WHITE);
	}
}
