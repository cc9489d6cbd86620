/*
 * Maps each sound-effect id to a raw resource. ModeInit passes an instance together with SE_MAX to
 * SoundMgr.init, and load registers each id.
 */
package com.lornelin.NinjaDash.Data;

import com.lornelin.NinjaDash.R;
import com.lornelin.NinjaDash.com.SoundDataLoader;
import com.lornelin.NinjaDash.com.SoundMgr;

public class Sound implements SoundDataLoader {
	public final static int SE_HIT_HARD	= 0;	// ヒット音
	public final static int SE_JUMP		= 1;	// ジャンプ音
	public final static int SE_CHEER	= 2;	// 歓声
	public final static int SE_GAMEOVER	= 3;	// ゲームオーバー
	/**
	 * Equals the number of ids, so a new effect takes this index and SE_MAX moves up by one.
	 */
	public final static int SE_MAX		= 4;	// MAX (SEの最大数を定義したものなので順番を大事にしてな)

	public Sound() {
	}

	@Override
	public boolean load() {
		SoundMgr.loadSound(SE_HIT_HARD,	R.raw.se5);
		SoundMgr.loadSound(SE_JUMP,		R.raw.sejump);
		SoundMgr.loadSound(SE_CHEER,	R.raw.point2);
		SoundMgr.loadSound(SE_GAMEOVER,	R.raw.jp106);
		return true;
	}

}
