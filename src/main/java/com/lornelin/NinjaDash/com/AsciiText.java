/*
 * Draws text as bitmap-font sprites from one image bank, tinting each glyph with a color filter
 * picked by index, and draws rounded buttons with centered labels. init must run first to set the
 * bank, glyph cell size, advance and atlas origin. draw, drawC and drawR all end in draw, and
 * drawButton uses drawC. The static paint and rect are shared by every call and reset at its
 * start.
 */
package com.lornelin.NinjaDash.com;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;

public class AsciiText {
	/**
	 * These are indices into pdcs. Index 6 uses SRC_IN, so every opaque glyph pixel becomes solid
	 * black; the other filters multiply the glyph color by a tint.
	 */
	public static final int COLOR_BLACK = 6;		// （黒の文字）
	public static final int COLOR_BLOND = 9;
	public static final int COLOR_GOLD = 7;
	public static final int COLOR_RED = 10;
	public static final int COLOR_SILVER = 8;

	public static int BUTTON_COLOR1 = 0xffC0C0C0;	// GRAY

	private static int bank;
	/**
	 * Horizontal advance in pixels between character origins. It can differ from charWidth, so
	 * glyphs may overlap or leave gaps.
	 */
	public static int xs;
	private static int texU;
	private static int texV;
	private static int charWidth;
	private static int charHeight;
	private static int BUTTON_RW = 12;
	private static int BUTTON_RH = 5;
	private static Paint paint = new Paint();
	private static RectF rectf1 = new RectF();
	private static PorterDuffColorFilter[] pdcs = { new PorterDuffColorFilter(0xffffffff, PorterDuff.Mode.MULTIPLY), // White
			new PorterDuffColorFilter(0xffe0e0e0, PorterDuff.Mode.MULTIPLY), // Gray
			new PorterDuffColorFilter(0xffa0a0a0, PorterDuff.Mode.MULTIPLY),
			new PorterDuffColorFilter(0xff808080, PorterDuff.Mode.MULTIPLY),
			new PorterDuffColorFilter(0xff404040, PorterDuff.Mode.MULTIPLY),
			new PorterDuffColorFilter(0xff202020, PorterDuff.Mode.MULTIPLY),
			new PorterDuffColorFilter(0xff000000, PorterDuff.Mode.SRC_IN), // Black 
			new PorterDuffColorFilter(0xfffeef48, PorterDuff.Mode.MULTIPLY), // Gold
			new PorterDuffColorFilter(0xffe8e8e8, PorterDuff.Mode.MULTIPLY), // Silver
			new PorterDuffColorFilter(0xffcda725, PorterDuff.Mode.MULTIPLY), // Blond
			new PorterDuffColorFilter(0xffff0000, PorterDuff.Mode.MULTIPLY), // Red
	};

	// ********************************************
	//  テキスト用のスプライトライブラリ
	// ********************************************
//	0x40-0x5f ABCDEFGHIJKLMNOPQRSTUVWXYZ[\]^_
//	0x60-0x7f `abcdefghijklmnopqrstuvwxyz{|}~DEL

	public static void init(int bank, int charSpc, int tu, int tv, int cw, int ch)
	{
		AsciiText.bank = bank;
		xs = charSpc;
		texU = tu;
		texV = tv;
		charWidth = cw;
		charHeight = ch;
	}

	public static void draw(Canvas c, int x, int y, String str, int color) {
		int strlen = str.length();
		int i;
		paint.reset();
		paint.setColorFilter(pdcs[color]);

		int texU_ = 0;
		int texV_ = 0;
		for (i=0;i<strlen;i++) {
			// Glyph index counts from space (0x20), and the atlas holds 64 glyphs per row, so the
			// low 6 bits pick the column and the rest pick the row. Example with 16x24 cells: 'A'
			// is 0x41, so idx is 33, column 33, row 0, giving u = texU + 528 and v = texV.
			int idx = str.charAt(i) - 0x20;
			texU_ = (idx & 0x3f) * charWidth;
			texV_ = (idx >> 6) * charHeight;
			ImageMgr.drawBitmap(c, bank, x,y,texU+texU_,texV+texV_,charWidth,charHeight,paint);
			x += xs;
		}
		// Clears the filter so the shared paint does not carry a tint into later uses.
		paint.setColorFilter(null);
	}

	public static void drawC(Canvas c, int x, int y, String str, int color) {
		// Shifts left by half the width, so x is the horizontal center.
		x -= getWidth(str) >> 1;
		draw(c, x,y, str, color);
	}

	public static void drawR(Canvas c, int x, int y, String str, int color) {
		x -= getWidth(str);
		draw(c, x,y, str, color);
	}

	public static int getWidth(String str) {
		// The last glyph adds its full cell and the others add only their advance. With xs 18 and
		// width 16, "ABC" is 2*18+16 = 52. An empty string gives charWidth - xs.
		return (str.length()-1) * xs + charWidth;
	}

	public static void drawButton(Canvas c, String str, Rect rect, int text_color, int color) {
		RectF r = rectf1;
		r.set(rect);
		paint.reset();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		// Draws the fill first, then an outline at 40% of the fill brightness on top, then the
		// label.
		c.drawRoundRect(r, BUTTON_RW, BUTTON_RH, paint);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(ImageMgr.getColor(color, 40));
		c.drawRoundRect(r, BUTTON_RW, BUTTON_RH, paint);
		// Centers the label: x is the rect's midpoint through drawC, and y is offset by half the
		// spare height. For example, a 48-pixel-tall button with 24-pixel glyphs starts the text
		// 12 pixels below its top.
		drawC(c, (rect.left + rect.right) >> 1, rect.top + ((rect.bottom - rect.top - charHeight) >> 1), str, text_color);
	}
}
