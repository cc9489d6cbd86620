/*
 * Checks ModeMain's result step against DataMgr's values and the saved preferences.
 */
package com.lornelin.NinjaDash.Mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lornelin.NinjaDash.Data.DataMgr;
import com.lornelin.NinjaDash.R;
import com.lornelin.NinjaDash.com.GameTest;

import org.junit.Before;
import org.junit.Test;

/** The result's rules: records, the total's cap and the collections. */
public class ResultTest extends GameTest {
	@Before
	public void atTitle() {
		toTitle();
	}

	@Test
	public void collectionCountFromSavedLevel() {
		// Each pair is a saved level and the collection count ModeMain should derive from it;
		// levels 98 and 99 give 9 and 10, so the top level reaches the last count.
		int[][] levelCounts = {{3, 0}, {4, 1}, {17, 3}, {98, 9}, {99, 10}};
		for (int[] lc : levelCounts) {
			DataMgr.mValues[DataMgr.LEVEL] = lc[0];
			assertEquals(lc[1], ModeMain.getCollectedCollectionCount());
		}
	}

	@Test
	public void newRecordOnlyWhenStrictlyHigher() throws Exception {
		DataMgr.mValues[DataMgr.SCORE] = 500;
		ModeMain.mScore = 500;
		ModeMain.mNewRecord = false; // as a run's start leaves it
		// A score equal to the saved record is not a new record: jp106 plays and point2 does not.
		new ModeMain().execResult();
		assertFalse(ModeMain.mNewRecord);
		assertTrue(played(R.raw.jp106));
		assertFalse(played(R.raw.point2));
		ModeMain.mScore = 501;
		// One point above the record is enough to set the flag, play point2 and save the score.
		new ModeMain().execResult();
		assertTrue(ModeMain.mNewRecord);
		assertTrue(played(R.raw.point2));
		assertEquals(501, saved().getInt("score", 0));
	}

	@Test
	public void totalCappedAt999999999() {
		DataMgr.mValues[DataMgr.SCORE_TOTAL] = 999999990;
		ModeMain.mScore = 100;
		new ModeMain().execResult();
		// 999999990 + 100 would be 1000000090; the total stops at 999999999 in memory and in the
		// saved preferences.
		assertEquals(999999999, DataMgr.mValues[DataMgr.SCORE_TOTAL]);
		assertEquals(999999999, saved().getInt("scoreTotal", 0));
	}
}
