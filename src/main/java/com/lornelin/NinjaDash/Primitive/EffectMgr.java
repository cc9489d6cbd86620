/*
 * Keeps a pool of four Effect objects in a static array that every instance shares. initialize
 * must fill the pool before createEffect, init, exec or draw touch its slots.
 */
package com.lornelin.NinjaDash.Primitive;

import android.graphics.Canvas;

import com.lornelin.NinjaDash.Data.Sound;
import com.lornelin.NinjaDash.com.SoundMgr;

public class EffectMgr extends Primitive {

	static final int OBJ_MAX = 4;
	static Effect[] mObjs = new Effect[OBJ_MAX];
	
	
	public static void initialize() {
		Effect.initialzie();
		
		for ( int i = 0; i < OBJ_MAX; i++ ) {
			mObjs[i] = new Effect();
		}
	}
	

	public static void createEffect(int type, int x, int y) {
		// When all four slots are busy, getUnuse gives null, and both the effect and its jump
		// sound are dropped.
		Effect obj = (Effect)PrimitiveMgr.getUnuse(mObjs);
		if ( obj != null ) {
			SoundMgr.playSe(Sound.SE_JUMP);
			obj.setAppear(type, x, y);
		}
	}
	
	public void init(){
		for ( int i = 0; i < OBJ_MAX; i++ ) {
			mObjs[i].init();
		}
	}
	
	@Override
	public void exec() {
		for ( int i = 0; i < OBJ_MAX; i++ ) {
			mObjs[i].exec();
		}
	}
	@Override
	public void draw(Canvas c) {
		for ( int i = 0; i < OBJ_MAX; i++ ) {
			mObjs[i].draw(c);
		}
	}
}
