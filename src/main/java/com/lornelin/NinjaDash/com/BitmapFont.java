/*
 * Draws ASCII text from a grid of fixed-size glyph cells on a sprite sheet. Each character is
 * tinted by one of a fixed set of color filters chosen by mode. configure must run first, since
 * drawText reads the sheet origin, cell size and spacing it stores, and SpriteManager.load calls
 * it. drawTextCentered and drawTextRight move the start left by measureText, then draw
 * left-aligned.
 */
package com.lornelin.NinjaDash.com;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;

public class BitmapFont {

    private static int bitmapIndex;
    private static int sheetX;
    private static int sheetY;
    private static int charWidth;
    private static int charHeight;
    private static int lineHeight = 12;
    private static int unusedSize = 5;
    private static Paint paint = new Paint();
    private static RectF rect = new RectF();

    public static int backgroundColor = 0xFFC0C0C0;
    public static int charSpacing;
    
    public static void configure(int bitmapIndex, int charSpacing, int sheetX, int sheetY, int charWidth, int charHeight) {
        BitmapFont.bitmapIndex = bitmapIndex;
        BitmapFont.charSpacing = charSpacing;
        BitmapFont.sheetX = sheetX;
        BitmapFont.sheetY = sheetY;
        BitmapFont.charWidth = charWidth;
        BitmapFont.charHeight = charHeight;
    }
    
    /**
     * mode indexes colorFilters, so it must be 0 to 10. The shared paint is reset first so no
     * earlier setting carries into the glyph draws.
     */
    public static void drawText(Canvas canvas, int x, int y, String s, int mode) {
        int index;
        int len = s.length();
        int offsetX, offsetY;
        
        paint.reset();
        paint.setColorFilter(colorFilters[mode]);
        
        for (int i = 0; i < len; i ++) {
            // Glyphs start at space (code 32) and sit 64 to a row. With the 16x24 cells set by
            // SpriteManager, 'A' (65) gives index 33, column 33, row 0, so the source x is sheetX
            // + 528.
            index = s.charAt(i) - 32;
            offsetX = (index & 0x3F) * charWidth;
            offsetY = (index >> 6) * charHeight;
            
            SpriteManager.drawSprite(canvas, bitmapIndex, x, y, sheetX + offsetX, sheetY + offsetY, charWidth, charHeight, paint);
            
            x += charSpacing;
        }
        paint.setColorFilter(null);
    }
    
    public static void drawTextCentered(Canvas canvas, int x, int y, String s, int mode) {
        int width = measureText(s);
        drawText(canvas, x - (width >> 1), y, s, mode);
    }

    public static void drawTextRight(Canvas canvas, int x, int y, String s, int mode) {
        int width = measureText(s);
        drawText(canvas, x - width, y, s, mode);
    }
    
    public static int measureText(String s) {
        // Measures from the first glyph's left edge to the last glyph's right edge: "ABC" with
        // spacing 18 and width 16 gives 2*18+16 = 52. An empty string gives charWidth -
        // charSpacing.
        return (s.length() - 1) * charSpacing + charWidth;
    }

    /**
     * MULTIPLY scales each glyph pixel by the color, so entry 0 (white) leaves glyphs unchanged.
     * Entry 6 uses SRC_IN with black to fill glyph shapes solid black.
     */
    private static PorterDuffColorFilter[] colorFilters = {
        new PorterDuffColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY), // 0
        new PorterDuffColorFilter(0xFFE0E0E0, PorterDuff.Mode.MULTIPLY), // 1
        new PorterDuffColorFilter(0xFFA0A0A0, PorterDuff.Mode.MULTIPLY), // 2
        new PorterDuffColorFilter(0xFF808080, PorterDuff.Mode.MULTIPLY), // 3
        new PorterDuffColorFilter(0xFF404040, PorterDuff.Mode.MULTIPLY), // 4
        new PorterDuffColorFilter(0xFF202020, PorterDuff.Mode.MULTIPLY), // 5
        new PorterDuffColorFilter(0xFF000000, PorterDuff.Mode.SRC_IN),   // 6
        new PorterDuffColorFilter(0xFFFEEF48, PorterDuff.Mode.MULTIPLY), // 7
        new PorterDuffColorFilter(0xFFE8E8E8, PorterDuff.Mode.MULTIPLY), // 8
        new PorterDuffColorFilter(0xFFCDA725, PorterDuff.Mode.MULTIPLY), // 9
        new PorterDuffColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY), // 10
    };
}
