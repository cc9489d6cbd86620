package com.lornelin.menuelib.rev1.Ranking;

import android.content.Intent;

import com.lornelin.NinjaDash.com.SystemMgr;

/**
 * Stand-in for the maker's menu library (online ranking), which no registry serves. Each show
 * call opens RankingActivity, a small local screen, over the game's activity; scores entered
 * there stay on this device.
 */
public class RankingManager {
	public static final int ENTRY_SCORE_RESULT_ENTRY_NULL = 0;
	public static final int ENTRY_SCORE_RESULT_BACK = 1;
	public static final int ENTRY_SCORE_RESULT_ENTRY_NEXT = 2;

	static int sResultCode = ENTRY_SCORE_RESULT_ENTRY_NULL;

	public static void showEntryScore(int requestCode, int score) {
		sResultCode = ENTRY_SCORE_RESULT_ENTRY_NULL;
		SystemMgr.sActivity.startActivityForResult(intent(RankingActivity.ENTRY).putExtra(RankingActivity.SCORE, score), requestCode);
	}

	public static void showLookRanking() {
		SystemMgr.sActivity.startActivity(intent(RankingActivity.RANKING));
	}

	public static void showLookRankingIndex() {
		SystemMgr.sActivity.startActivity(intent(RankingActivity.INDEX));
	}

	public static int getResultCode() {
		return sResultCode;
	}

	static Intent intent(String screen) {
		return new Intent(SystemMgr.sActivity, RankingActivity.class).putExtra(RankingActivity.SCREEN, screen);
	}
}
