/*
 * Keeps a fixed pool of four Effect objects that the scene updates and draws as one actor.
 * initPool must fill every slot before update or draw runs, because both call into each slot
 * without a null check.
 */
package com.lornelin.NinjaDash.stage;

import android.graphics.Canvas;

import com.lornelin.NinjaDash.com.SoundManager;

public class EffectPool extends Actor {
	static Effect[] effects = new Effect[4]; // 이펙트 4개
	
	
	public static void initPool() {
		Effect.init();
		for(int i = 0; i < effects.length; i++)
			effects[i] = new Effect();
	}
	
	public static void spawnEffect(int type, int x, int y) {
		Effect effect;
		// When all four effects are active, this returns null and the request is dropped with no
		// sound.
		effect = (Effect)Scene.findIdle(effects); // 비활성 이펙트를 찾는다
		if(effect != null) {
			SoundManager.playSound(1);
			effect.start(type, x, y);
		}
	}
	
	@Override
	public void update() {
		for(int i = 0; i < effects.length; i++)
			effects[i].update();
	}
	
	@Override
	public void draw(Canvas c) {
		for(int i = 0; i < effects.length; i++)
			effects[i].draw(c);
	}
	
	
}
