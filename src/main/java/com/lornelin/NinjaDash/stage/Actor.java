package com.lornelin.NinjaDash.stage;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Comparator;

/**
 * Base for scene objects; update and draw do nothing by default. The subclasses shown keep posX
 * and posY in 1/256 pixels.
 */
public class Actor {
	public boolean active; // 출력되고 있는 스프라이트인지의 여부
	public int kind, posX, posY, scale;
	public int zOrder;
	public int age;
	public Rect bounds = new Rect(); // 그림이나 물체가 그려줄 Rect 사각형
	
	public static Comparator<Actor> depthComparator = new ZOrderComparator();
	
	public void update(){
		
	}
	public void draw(Canvas c) {
		
	}
}
