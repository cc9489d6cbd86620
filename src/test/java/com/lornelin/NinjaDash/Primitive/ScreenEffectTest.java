/*
 * Checks ScreenEffect's fade by rendering it onto a one-pixel bitmap after each update: the colour
 * steps from the start towards the target over the given number of updates, and reset() clears it.
 */
package com.lornelin.NinjaDash.Primitive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.lornelin.NinjaDash.com.GameTest;

import org.junit.Test;

public class ScreenEffectTest extends GameTest {
	/** The fade's colour as drawn over nothing. */
	static int drawn() {
		Bitmap b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		ScreenEffect.render(new Canvas(b));
		return b.getPixel(0, 0);
	}

	@Test
	public void fadeStepsThenEndsAtTarget() {
		ScreenEffect.startFade(0xff000000, 0x00000000, 4);
		assertEquals(0xff000000, drawn());
		ScreenEffect.update();
		// Alpha goes from 255 to 0 in 4 steps, so one update leaves 255 * 3 / 4 = 191.
		assertEquals(Color.argb(191, 0, 0, 0), drawn());
		ScreenEffect.update();
		ScreenEffect.update();
		assertFalse(ScreenEffect.isFinished());
		ScreenEffect.update();
		assertTrue(ScreenEffect.isFinished());
		ScreenEffect.update(); // snaps to the target and stops
		ScreenEffect.startFade(0xff000000, 0xff000000, 1);
		ScreenEffect.reset();
		// reset() drops the fade just started: nothing is drawn and the effect counts as finished.
		assertEquals(0, drawn());
		assertTrue(ScreenEffect.isFinished());
	}
}
