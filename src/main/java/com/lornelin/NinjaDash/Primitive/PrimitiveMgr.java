/*
 * Holds the character, ground and effect manager as shared static objects and runs their exec and
 * draw in list order, plus helpers that find a free object in a pool.
 */
package com.lornelin.NinjaDash.Primitive;

import android.graphics.Canvas;

import java.util.ArrayList;

public class PrimitiveMgr 
{	
	public final static int EFFECT_JUMP =0;
	public static Chara mChara = new Chara();
	public static Ground mGround = new Ground();
	public static EffectMgr mEffectMgr = new EffectMgr();
	public static ArrayList<Primitive>mPrimitives = new ArrayList<Primitive>();
	
	public static void init()
	{

	}
	
	/**
	 * List order fixes the update and draw order: character, then ground, then effects, so later
	 * entries draw over earlier ones.
	 */
	public static void initPrimitiveList()
	{
		mPrimitives.clear();
		mPrimitives.add(mChara);
		mPrimitives.add(mGround);
		mPrimitives.add(mEffectMgr);
		EffectMgr.initialize();
		Chara.makeLevelUpScores();
	}
	
	public static void exec()
	{
		for(Primitive p : mPrimitives)
		{
			p.exec();
		}
	}
	
	//描画
	public static void draw(Canvas c)
	{
		for(Primitive p : mPrimitives)
		{
			p.draw(c);
		}
	}
	
	//未使用のPrimitiveを得る
	public static Primitive getUnuse(ArrayList<Primitive> prims)
	{
		for(Primitive f : prims)
		{
			if(f.mIsUse == false)
			{
				return f;
			}
		}
		return null;
	}
	

	//未使用のPrimitiveを得る
	public static Primitive getUnuse(Primitive[] prims)
	{
		for(Primitive f : prims)
		{
			if(f.mIsUse == false)
			{
				return f;
			}
		}
		return null;
	}

	
	
}
