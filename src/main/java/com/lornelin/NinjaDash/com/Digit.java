/*
 * Draws an integer right-aligned, using digit sprites laid out 0 to 9 in one row of an image bank
 * set by init.
 */
package com.lornelin.NinjaDash.com;

import android.graphics.Canvas;

public class Digit {
	private static int bank;
	public static int xs;
	private static int texU;
	private static int texV;
	private static int digitWidth;
	private static int digitHeight;


	public static void init(int bank, int digitSpc, int tu, int tv, int charW, int charH)
	{
		Digit.bank = bank;
		xs = digitSpc;
		texU = tu;
		texV = tv;
		digitWidth = charW;
		digitHeight = charH;
	}

	public static void draw(Canvas c, int x, int y, int n) {
		// Digits are drawn from least significant leftward, so x is where the ones digit goes, and
		// the do-while still draws "0" for zero. Example 305 with spacing 28: 5 at x, 0 at x-28, 3
		// at x-56.
		do{
			int n10 = n%10;
			ImageMgr.drawBitmap(c, bank, x,y, texU + n10*digitWidth,texV, digitWidth, digitHeight);
			x -= xs;
			n /= 10;
		}while(n>0);
	}
}
