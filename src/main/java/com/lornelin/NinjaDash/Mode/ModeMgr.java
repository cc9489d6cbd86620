/*
 * Holds one shared instance of each game mode, created when the class loads; modes switch by
 * passing these fields to requestMainmode.
 */
package com.lornelin.NinjaDash.Mode;

// 実行モード(メインモード)マネージャクラス
public class ModeMgr {

	// モード
	public static ModeInit			mModeInit			=new ModeInit();
	public static ModeTitle			mModeTitle			=new ModeTitle();
	public static ModeMain			mModeMain			=new ModeMain();
	public static ModeLookRanking	mModeLookRanking	=new ModeLookRanking();
	public static ModeMoreApp		mModeMoreApp		=new ModeMoreApp();

	public ModeMgr() {
	}
}
