/*
 * Draws the decimal digits of an integer from a row of ten equal digit cells on a sprite sheet,
 * using the values stored by configure.
 */
package com.lornelin.NinjaDash.com;

import android.graphics.Canvas;

public class DigitRenderer {

    private static int bitmapIndex;
    private static int sheetX;
    private static int sheetY;
    private static int digitWidth;
    private static int digitHeight;

    public static int digitSpacing;
    
    public static void configure(int bitmapIndex, int digitSpacing, int sheetX, int sheetY, int digitWidth, int digitHeight) {

        DigitRenderer.bitmapIndex = bitmapIndex;
        DigitRenderer.digitSpacing = digitSpacing;
        DigitRenderer.sheetX = sheetX;
        DigitRenderer.sheetY = sheetY;
        DigitRenderer.digitWidth = digitWidth;
        DigitRenderer.digitHeight = digitHeight;
    }
    
    /**
     * x is the position of the last digit, and digits are drawn right to left, each digitSpacing
     * further left. The do-while draws a single 0 for val 0. For 305 with spacing 28, 5 goes at x,
     * 0 at x-28 and 3 at x-56.
     */
    public static void drawNumber(Canvas canvas, int x, int y, int val) {
        int digit;
        int sx;
        do {
            digit = val % 10;
            sx = sheetX + digit * digitWidth;
            SpriteManager.drawSprite(canvas, bitmapIndex, x, y, sx, sheetY, digitWidth, digitHeight);
            x -= digitSpacing;
            // next digit
            val /= 10;
        } while (val > 0);
    }
}
