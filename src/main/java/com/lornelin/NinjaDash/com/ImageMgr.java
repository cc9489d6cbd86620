/*
 * Holds the game's bitmaps in fixed numbered banks and copies rectangular regions from a bank onto
 * a canvas, optionally scaled about the region's center. loadBitmaps decodes three resource banks,
 * creates the work bitmap once, wraps it in mWorkCanvas and points AsciiText and Digit at their
 * glyph areas in BANK_COM. Drawing from a bank needs it loaded first. getColor derives shades of a
 * packed ARGB color.
 */
package com.lornelin.NinjaDash.com;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lornelin.NinjaDash.R;

public class ImageMgr {
	public static final int BANK_COM = 0;
	public static final int BANK_WALL = 1;
	public static final int BANK_BG = 2;
	public static final int BANK_WORK = 3;
	public static final int BANK_MAX = 4;
	public static final int DIGIT0_U = 0;
	public static final int DIGIT0_V = 256;
	public static final int DIGIT0_W = 24;
	public static final int DIGIT0_WS = 22;
	public static final int DIGIT0_H = 32;
	public static final int DIGIT1_U = 0;
	public static final int DIGIT1_V = 64;
	public static final int DIGIT1_W = 96;
	public static final int DIGIT1_H = 96;
	public static final int DIGIT2_U = 224;
	public static final int DIGIT2_V = 304;
	public static final int DIGIT2_W = 10;
	public static final int DIGIT2_H = 16;
	/**
	 * Indexed by the BANK_ constants; a null slot means the bank is unloaded or recycled.
	 */
	public static Bitmap[] mBitmaps = new Bitmap[BANK_MAX];
	public static Canvas mWorkCanvas = null;
	public static Paint mPaint = new Paint();
	static Rect srcRect = new Rect();
	static Rect dstRect = new Rect();

	public static void loadBitmap(Context con, int index, int resID) {
		// Recycles any bitmap already in the slot before replacing it, so reloading a bank frees
		// the old pixels.
		disposeBitmap(index);
		mBitmaps[index] = BitmapFactory.decodeResource(con.getResources(), resID);
	}
	public static void disposeBitmap(int index) {
		if (mBitmaps[index] != null) {
			mBitmaps[index].recycle();
			mBitmaps[index] = null;
		}
	}
	
	public static void loadBitmaps(Resources resources) {
		disposeBitmaps();
		mBitmaps[BANK_COM]=BitmapFactory.decodeResource(resources, R.drawable.com);
		mBitmaps[BANK_WALL]=BitmapFactory.decodeResource(resources, R.drawable.wall);
		mBitmaps[BANK_BG]=BitmapFactory.decodeResource(resources, R.drawable.bg);
		// The work bitmap survives disposeBitmaps, so it is created once at 800x360 and reused
		// across reloads.
		if(mBitmaps[BANK_WORK]==null){
			mBitmaps[BANK_WORK]=Bitmap.createBitmap(800, 360, Bitmap.Config.ARGB_8888);
		}
		// A new canvas is made on every load because disposeBitmaps clears mWorkCanvas.
		mWorkCanvas = new Canvas(mBitmaps[BANK_WORK]);
		AsciiText.init(BANK_COM, 18, 0,976, 16,24);
		Digit.init(BANK_COM, 28, 0,944, 32,32);
	}
	
	public static void disposeBitmaps() {
		// The loop stops before BANK_WORK, the last bank, which leaves the work bitmap alive.
		for(int i=0; i<BANK_MAX-1; i++){
			if (mBitmaps[i] != null) {
				mBitmaps[i].recycle();
				mBitmaps[i] = null;
			}
		}
		mWorkCanvas = null;
		System.gc();
	}
	public static void init() {
		mPaint = new Paint();
	}
	public static void drawBitmap(Canvas c,int imgBankNo,int x,int y,int imgU,int imgV,int w,int h) {
		drawBitmap(c, imgBankNo, x,y, imgU,imgV, w,h, null);
	}
	public static void drawBitmap(Canvas c,int imgBankNo,int x,int y,int imgU,int imgV,int w,int h, Paint alpha) {
		// Source and destination have the same size, so the region is copied unscaled with x,y as
		// its top-left on the target.
		srcRect.set(imgU,imgV,imgU+w,imgV+h);
		dstRect.set(x,y,x+w,y+h);
		c.drawBitmap(mBitmaps[imgBankNo], srcRect,dstRect,alpha);
	}

	public static void drawStretchedBitmap(Canvas c,int imgBankNo,int x,int y,int imgU,int imgV,int w,int h,float mag) {
		int srcW = (int)(w*mag);
		int srcH = (int)(h*mag);
		// Keeps the scaled image centered on the unscaled region. For example, w 32 and mag 1.5
		// give a width of 48 and shift x by 16-24 = -8.
		x = x+(w>>1)-(srcW>>1);
		y = y+(h>>1)-(srcH>>1);
		srcRect.set(imgU,imgV,imgU+w,imgV+h);
		dstRect.set(x,y,x+srcW,y+srcH);
		c.drawBitmap(mBitmaps[imgBankNo], srcRect,dstRect,null);
	}

	public static int getColor(int color, int rate) {
		int alpha = (color >> 24) & 0xff;	// カラーコードのα値保存
		// Scales each color channel by rate percent with integer division and keeps alpha. For
		// example, 0xffC0C0C0 at 40 gives 192*40/100 = 76 per channel, which is 0xff4C4C4C.
		int red = ((color >> 16) & 0xff) * rate / 100;
		int grn = ((color >> 8 ) & 0xff) * rate / 100;
		int blu = ((color >> 0 ) & 0xff) * rate / 100;
		color = (alpha << 24) | (red << 16) | (grn << 8) | blu;
		return color;
	}
}
