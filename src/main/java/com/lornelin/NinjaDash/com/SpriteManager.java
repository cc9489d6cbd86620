/*
 * Owns the game's bitmaps in four slots and draws rectangular regions of them unscaled. load
 * decodes three sheets into slots 0 to 2 and keeps slot 3 as an 800x360 bitmap wrapped by
 * cacheCanvas. It also points BitmapFont and DigitRenderer at regions of sheet 0.
 */
package com.lornelin.NinjaDash.com;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lornelin.NinjaDash.R;

public class SpriteManager {
    
    public static void load(Resources res) {
        
        unload();
        
        bitmaps[0] = BitmapFactory.decodeResource(res, R.drawable.com);
        bitmaps[1] = BitmapFactory.decodeResource(res, R.drawable.wall);
        bitmaps[2] = BitmapFactory.decodeResource(res, R.drawable.bg);
        
        // Slot 3 is created only once and is not recycled by unload, so its pixels survive a
        // reload.
        if (bitmaps[3] == null) {
            bitmaps[3] = Bitmap.createBitmap(800, 360, 
                                             Bitmap.Config.ARGB_8888);
        }
        cacheCanvas = new Canvas(bitmaps[3]);

        BitmapFont.configure(0, 18, 0, 960 + 16, 16, 24);
        // Digits are 32 wide but spaced 28, so neighbours overlap by 4 pixels; font glyphs are
        // 16x24, spaced 18.
        DigitRenderer.configure(0, 28, 0, 944, 32, 32);
    }

    public static void unload() {

        for (int index = 0; index < 3; index++) {
            if (bitmaps[index] != null) {
                bitmaps[index].recycle();
                bitmaps[index] = null;
            }
        }
        cacheCanvas = null;

        System.gc();
    }

    public static void drawSprite(Canvas canvas, int bitmapIndex, int dx, int dy,
                                   int sx, int sy, int width, int height, Paint paint) {

        srcRect.set(sx, sy, sx + width, sy + height);
        dstRect.set(dx, dy, dx + width, dy + height);

        canvas.drawBitmap(bitmaps[bitmapIndex], srcRect, dstRect, paint);
    }

    public static void drawSprite(Canvas canvas, int bitmapIndex, int dx, int dy,
                                   int sx, int sy, int width, int height) {
        drawSprite(canvas, bitmapIndex, dx, dy, sx, sy, width, height, null);
    }

    public static Bitmap[] bitmaps = new Bitmap[4];

    public static Canvas cacheCanvas = null;
    public static Paint paint = new Paint();

    /**
     * Shared scratch rects, overwritten by every drawSprite call.
     */
    static Rect srcRect = new Rect();
    static Rect dstRect = new Rect();
    
}
