package com.lornelin.NinjaDash.stage;

import android.graphics.Canvas;

import com.lornelin.NinjaDash.com.SpriteManager;

/**
 * Short-lived sprite reused by EffectPool. active marks the slot as in use.
 */
public class Effect extends Actor {
	Sprite[] frameSet; // 프레임의 시트 (애니메이션과 비슷한 개념)
	Sprite frame; // 현재 프레임
	int frameIndex;
	public static final Sprite[][] frames = {
			{ new Sprite(-36, -36, 0, 864, 48, 48, 0, 0, 0, 0), }
	};
	
	
	public static void init() {
		
	}
	
	public void start(int type, int x, int y) { // 이 메서드는 이펙트를 처음 생성하는 메서드임
		kind = type;
		frameIndex = 0; 
		// kind indexes frames, which holds only one sheet, so kind must be 0.
		frameSet = frames[kind]; // ==> frames[0] 즉 그 양식의 시트를 가져온다.
		frame = frameSet[frameIndex]; // 이펙트는 시트의 첫 프레임으로 시작
		posX = x; // 해당 위치에서 생성되는겨
		posY = y;
		scale = 1;
		age = 0;
		switch(kind) {
		case 0:
			// The position is stored in scrolled world coordinates and shifted back in draw, so
			// the effect stays where it spawned while the ground moves.
			posX += Scene.background.scrollPos; // 배경 스크롤 위치만큼 x좌표를 보정한다.
			break;
		}
		active = true;
		
	}
	
	@Override
	public void update() {
		if(active) {
			switch(kind) {
			case 0:
				// The check runs before age++, so an effect stays active for 12 updates.
				if(age > 10) {
					active = false;
				}
				break;
				
			}
			age++;
		}
	}
	
	// age가 10을 넘으면 active가 false가 되어 더 이상 그려지지 않는다.
	@Override
	public void draw(Canvas c) {
		int x, y;
		if(active) {
			x = posX >> 8;
			y = posY >> 8;
			switch(kind) {
			case 0:
				x -= Scene.background.scrollPos >> 8;
				break;
			}
			
			Sprite.drawFrame(c, SpriteManager.bitmaps[0], x, y, frame, null);
		}
	}
}
