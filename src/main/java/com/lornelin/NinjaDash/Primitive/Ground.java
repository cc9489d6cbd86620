/*
 * Runs and draws a scrolling row of ground columns kept in a nine-slot ring buffer, and lands the
 * character on them. Positions are fixed point with 8 fraction bits (value<<8). While mIsScroll is
 * set, exec adds the character's x velocity to mWorldX, and on each cell change it refills the
 * slot of the cell just left with a new height, wall type and ground type. checkLanding reads the
 * cell one ahead of mWorldX, and draw renders seven cells from mCellX while ageing mLandeds. init
 * must run first to build the paints and clear the buffers.
 */
package com.lornelin.NinjaDash.Primitive;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lornelin.NinjaDash.Data.Sound;
import com.lornelin.NinjaDash.Mode.ModeMain;
import com.lornelin.NinjaDash.com.ImageMgr;
import com.lornelin.NinjaDash.com.SoundMgr;
import com.lornelin.NinjaDash.com.SystemMgr;

public class Ground extends Primitive
{
	public final static int CELL_WIDTH  = 140 ;
	public final static int CELL_HEIGHT = 32;
	public final static int CELL_CX = 5;
	/**
	 * Pixel y of a height-0 column top: 360-128 = 232; each height step raises it by CELL_HEIGHT.
	 */
	public final static int BASE0_Y = 360-32*4;
	public final static int BASE_Y = ((360-32*4)<<8);
	/**
	 * One cell width in fixed point, so mWorldX / TO_CELL gives the cell index.
	 */
	public final static int TO_CELL = (CELL_WIDTH<<8);
	public final static int CHARA_START_X = (CELL_WIDTH * 2)<<8;
	public final static int CHARA_X = (CELL_WIDTH * 1)<<8;
	public final static int CHARA_XN = 1;
	static final int STROKE_COLOR = 0xFF404040;
	
	
	public Paint mPaintStroke = new Paint();
	public int mWorldX ;
	public  int mCellX ;
	public  boolean mIsScroll ;
	
	public int mWallTypeCount ;
	
	public Paint[] mPaintFills = new Paint[6];

	/**
	 * Heights in cell steps; -4 puts the top at y 360, so draw gives it zero height and
	 * checkLanding never lands on it, making it a pit.
	 */
	public int[] mHeights = new int[9];
	public int[] mWallTypes = new int[9];
	public int[] mTypes = new int[9];
	/**
	 * 0 until landed on, then 1, then counted up by draw to at most mPaintFills.length-1.
	 */
	public int[] mLandeds = new int[mHeights.length];
	
	//地面との接触を調べ設定
	public void checkLanding(Chara ch)
	{		
		
		// Uses the cell one ahead in the ring, e.g. mWorldX = 300<<8 gives 300/140+1 = 3.
		int cdx = (mWorldX/TO_CELL+1) % mHeights.length;
		int h = mHeights[cdx];
		// Larger y is lower on screen, e.g. h = 1 gives (232-32)<<8 = 200<<8.
		int y = ((BASE0_Y-CELL_HEIGHT*h)<<8);
		if(!ch.mIsLanding)
		{
			if(ch.mY > y)
			{
				int d = ch.mY - y;
				// More than three cells (96 px) below the top counts as hitting the column's side:
				// the x step is undone and forward speed stops.
				if(d > CELL_HEIGHT*3<<8)
				{
					//高い位置にいるときに着地
					SoundMgr.playSe(Sound.SE_HIT_HARD);
					ch.mIsLanding = false;
					ch.mX -= ch.mVx;
					ch.mVx = 0;
					ch.setAction(Chara.ACTION_HIT);
				}
				else if(h > -4)
				{
					// Reached only when h > -4, so over a pit the character keeps falling.
					ch.mIsLanding = true;
					ch.mVy = 0;
					ch.mY = y;
					ch.setAction(Chara.ACTION_RUN);
				}
			}
		}
		else
		{
			// The surface dropped below the character, so it falls; otherwise mY snaps to the top,
			// following any rise.
			if(ch.mY < y)
			{
				//着地時に高さが低い場合
				ch.mIsLanding = false ;
				ch.setAction(Chara.ACTION_DROP);
			}
			else
			{
				ch.mY = y;
			}
		}
		// Marks only the first landing so draw's counter is not restarted.
		if(ch.mIsLanding && mLandeds[cdx] == 0)mLandeds[cdx] = 1; 
	}

	//初期化
	public void init()
	{
		int argb[][] = new int[2][4];
		SystemMgr.toArgb(0xFFC0C0C0, argb[0]);
		SystemMgr.toArgb(0xFF808080, argb[1]);
		// Per-channel step from the light grey to the dark grey over five steps; index 0, alpha,
		// is skipped.
		for(int i=1; i < 4; i++)
		{
			argb[1][i] -= argb[0][i];
			argb[1][i] /= mPaintFills.length-1;
		}
		
		for(int i = 0; i < mPaintFills.length; i++)
		{
			if(mPaintFills[i] == null)mPaintFills[i] = new Paint();
			mPaintFills[i].setStyle(Paint.Style.FILL);
			// Channels are held with 8 fraction bits, hence the >>8.
			mPaintFills[i].setARGB(0xFF, argb[0][1]>>8, argb[0][2]>>8, argb[0][3]>>8);
			argb[0][1]+=argb[1][1];
			argb[0][2]+=argb[1][2];
			argb[0][3]+=argb[1][3];
		}
		mPaintStroke.setStyle(Paint.Style.STROKE);
		mPaintStroke.setStrokeWidth(1);
		mPaintStroke.setColor(STROKE_COLOR);
		
		mCellX = 0 ;
		mWorldX = 0;
		
		
		mIsScroll = false;
		for(int i = 0 ; i < mHeights.length; i++)
		{
			mHeights[i] =0;
			mWallTypes[i] = 0;
			mTypes[i] = 0;
			mLandeds[i] = 0;
		}
		
		// One wall type, plus one for each collection threshold reached, so 1 to 6.
		mWallTypeCount =1;
		int cc = ModeMain.getCollectedCollectionCount();
		if(cc >= ModeMain.COLLECTION_WALL1)mWallTypeCount++;
		if(cc >= ModeMain.COLLECTION_WALL2)mWallTypeCount++;
		if(cc >= ModeMain.COLLECTION_WALL3)mWallTypeCount++;
		if(cc >= ModeMain.COLLECTION_WALL4)mWallTypeCount++;
		if(cc >= ModeMain.COLLECTION_WALL5)mWallTypeCount++;
	}
	//進んだ距離をセル単位で取得
	public int getDistance()
	{
		return mWorldX / TO_CELL;
	}
	//更新
	@Override
	public void exec()
	{
		if(mIsScroll)
		{
			int ocx = mCellX ;
			mWorldX += PrimitiveMgr.mChara.mVx ;
			mCellX = mWorldX/TO_CELL;
			
			//実際に進んだ時のみ地面を定義
			if(ocx == mCellX)return;
			final double dr = 2.0;
			// Slot of the cell just left, which next holds cell ocx+9.
			int xx = ocx % mHeights.length;
			//高さを決める
			switch(mCellX/20%20)
			{
			// The stage section is mCellX/20%20, a 20-cell block in a 400-cell cycle; these give
			// heights 0 or 1.
			case 3:
			case 19:
				mHeights[xx] = (int)(Math.random()*dr);
				break;
			case 9:
			case 11:
				// Pits except on every eighth cell, which gets -1 or 0.
				if((ocx&7) != 0)
				{
					mHeights[xx] = -4;
				}
				else
				{
					mHeights[xx] = (int)(Math.random()*dr)-1;
				}
				break;
			case 8 :
			case 12:
				mHeights[xx] = (int)(Math.random()*dr - 4.0);
				break;
			case 7:
				// (int)(r*8)-3 gives -3 to 4.
				mHeights[xx] = (int)(Math.random()*dr*4.0)-3;
				break;
			case 10 :
				if((ocx)%7 != 0)
				{
					mHeights[xx] = -4;
				}
				else
				{
					// The rare column gets -3 or 2 (0*5-3 or 1*5-3).
					mHeights[xx] = (int)(Math.random()*dr)*5-3;
				}
				break;
			default:
				if((ocx)%3 != 0 && !(Math.random() < .2))
				{
					// Truncation toward zero maps [-4,4) to -3..3, with 0 twice as likely, e.g.
					// -0.5 and 0.5 both give 0.
					mHeights[xx] = (int)(Math.random()*dr*4.0 - 4.0);
				}
				else mHeights[xx] = -4;
				break;
			}
			//壁の種類を決める
			mWallTypes[xx] = (mCellX/20) % mWallTypeCount;
			
			//地面の種類を決める
			if((mCellX & 7) == 0)
			{
				// Every eighth cell gets ground type 1; draw shifts its texture by one CELL_WIDTH.
				mTypes[xx] = 1;
			}
			else
			{
				mTypes[xx] = (Math.random() < .2f) ? 1:0;
			}
			mLandeds[xx] = 0;
		}
	}
	//描画
	@Override
	public void draw(Canvas c)
	{
		int paintMax = mPaintFills.length-1;
		int mxn = mCellX;
		// Starts left of the screen by the sub-cell scroll, e.g. mWorldX>>8 = 300 gives x = -20.
		int x = -((mWorldX>>8)%CELL_WIDTH);
		for(int xx = 0 ; xx < 7; xx++)
		{
			mxn %= mHeights.length;
			int y = BASE0_Y-CELL_HEIGHT*mHeights[mxn];
			// Wall types pick 280-px tiles, three per 256-px row.
			int u = (mWallTypes[mxn]%3)*(CELL_WIDTH*2);
			int v = (mWallTypes[mxn]/3)*256;
			ImageMgr.drawBitmap(c,ImageMgr.BANK_WALL,x, y, u+mTypes[mxn]*CELL_WIDTH, v, CELL_WIDTH,360  - y);
						
			x+=CELL_WIDTH;
			// Counts up each drawn frame after a landing, capped at paintMax.
			if(mLandeds[mxn] > 0)mLandeds[mxn]++;
			if(mLandeds[mxn] > paintMax)mLandeds[mxn] = paintMax;
			mxn++;
		}
	} 
}
