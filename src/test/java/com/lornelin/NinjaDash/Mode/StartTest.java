/*
 * Checks a fresh launch: the saved high score is read before the title shows and is drawn there as
 * text, the title music plays, and a first launch with nothing saved starts from default values
 * with sound on.
 */
package com.lornelin.NinjaDash.Mode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;

import com.lornelin.NinjaDash.Data.DataMgr;
import com.lornelin.NinjaDash.com.GameTest;
import com.lornelin.NinjaDash.com.Launch;
import com.lornelin.NinjaDash.com.SoundMgr;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends GameTest {
	@Test
	public void launcherReachesTitleWithSavedHighScoreAndMusic() {
		// Written before any frame runs, so the load during the first modes finds 4321.
		RuntimeEnvironment.getApplication().getSharedPreferences("game_club_ninjadash", Activity.MODE_PRIVATE)
				.edit().putInt("score", 4321).commit();
		frames(1);
		assertEquals(ModeMgr.mModeInit, mode());
		framesUntil(ModeMgr.mModeTitle);
		assertEquals(4321, DataMgr.mValues[DataMgr.SCORE]);
		frames(12); // ModeInit's fade from white ends
		assertTrue(shows("HI 4321", 4, 4, 18, Color.BLACK));
		// A neighbouring number must fail, so shows() really compares the glyph pixels and not
		// just any dark text.
		assertFalse(shows("HI 4322", 4, 4, 18, Color.BLACK));
		assertEquals("title", Launch.music());
	}

	@Test
	public void firstLaunchDefaults() {
		toTitle();
		// With nothing saved, the five values start as three zeros then two ones.
		assertArrayEquals(new int[] {0, 0, 0, 1, 1}, DataMgr.mValues);
		assertTrue(SoundMgr.mIsPlaySound);
		assertTrue(shows("HI 0", 4, 4, 18, Color.BLACK));
	}
}
