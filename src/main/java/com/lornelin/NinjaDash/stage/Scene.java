package com.lornelin.NinjaDash.stage;

import android.graphics.Canvas;

import java.util.ArrayList;

public class Scene { // main Scene
	
	public static ArrayList<Actor> actors = new ArrayList<Actor>();
	
	// 닌자, 백그라운드, 이펙트 스프라이트 모음
	public static Ninja ninja = new Ninja();
	public static Background background = new Background(); // <== 배경
	public static EffectPool effects = new EffectPool(); // <== 이펙트
	
	/**
	 * This must run before the first update, because Effect slots are null until initPool runs.
	 * Calling it again rebuilds the pool and the table.
	 */
	public static void initAll() {
		actors.clear();
		actors.add(ninja);
		actors.add(background);
		actors.add(effects);
		
		EffectPool.initPool(); // Effect의 init() 호출
		Ninja.buildThresholds(); // 레벨업 경험치 테이블 생성
	}
	
	public static void reset() {
		
	}
	
	// 모델에 대한 갱신부분
	public static void updateAll() {
		// List order matters. The ninja updates before the background, so checkNinja uses last
		// tick's scrollPos, and the background then scrolls by the speed the ninja just set.
		for(int i = 0; i < actors.size(); i++) {
			Actor actor = actors.get(i);
			actor.update();
		}
	}
	
	// model이 결정된 것을 토대로 view부분 update
	public static void drawAll(Canvas c) {
		for(int i = 0; i < actors.size(); i++) {
			Actor actor = actors.get(i);
			actor.draw(c);
		}
	}
	
	// 배열에서 비활성 상태인 첫 요소를 반환한다. 없으면 null
	public static Actor findIdle(Actor[] arr) {
		// Every element must be non-null.
		for(Actor i : arr) {
			if(!i.active)
				return i;
		}
		return null;
	}
}
