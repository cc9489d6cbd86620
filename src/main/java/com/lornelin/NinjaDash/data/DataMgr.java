/*
 * Keeps the saved game values in parallel arrays indexed by the constants below and copies them to
 * and from the app's private SharedPreferences. init must supply the Activity before load or save
 * is called. load fills every value from its key or its default, and save writes every value back
 * and commits.
 */
package com.lornelin.NinjaDash.Data;

import android.app.Activity;
import android.content.SharedPreferences;

public class DataMgr {
	// データ番号
	public final static int PLAYCOUNT		= 0;	// 実行回数
	public final static int SCORE			= 1;	// 最高スコア
	public final static int SCORE_TOTAL		= 2;	// 総合スコア
	public final static int LEVEL			= 3;	// レベル
	public final static int SOUND			= 4;	// サウンドON/OFF

	static Activity mActivity;
	public static String mNames[] = {
		"playCount",			// 実行回数
		"score",				// 最高スコア
		"scoreTotal",			// 総合スコア
		"level",				// レベル
		"sound",				// サウンドON/OFF
	};
	/**
	 * A new value needs an index constant plus an entry at that index in mNames and
	 * mDefaultValues, which load reads in step.
	 */
	public static int mValues[] = new int[mNames.length];		// 値
	public static int mDefaultValues[] = {
		0,		// 実行回数
		0,		// 最高スコア
		0,		// 総合スコア
		1,		// レベル
		1,		// サウンドON/OFF
	};

	// 初期化
	public static void init(Activity activity_) {
		mActivity = activity_;
	}

	// ロード
	public static void load() {
		SharedPreferences sp = mActivity.getSharedPreferences("game_club_ninjadash", Activity.MODE_PRIVATE);
		// 配列データの数だけ
		for(int i=0; i<mNames.length; i++) {
			mValues[i] = sp.getInt(mNames[i],mDefaultValues[i]);
		}
	}

	// セーブ
	public static void save() {
		SharedPreferences sp = mActivity.getSharedPreferences("game_club_ninjadash", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// 配列データの数だけ
		for(int i=0; i<mNames.length; i++) {
			editor.putInt(mNames[i],mValues[i]);
		}
		editor.commit();
	}
}
