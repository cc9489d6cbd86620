/*
 * Fills the whole canvas with a colour that moves from one ARGB value to another over a given
 * number of frames, through one shared instance. startFade stores the start, target and per-frame
 * step for the four channels, updateFade advances the colour and drawFade paints it while mode is
 * 1. draw shifts each channel right by 8, so channels are held at 256 times their byte value.
 */
package com.lornelin.NinjaDash.stage;

import android.graphics.Canvas;

import com.lornelin.NinjaDash.com.GameApp;

public class Fade extends Actor {
									
	public static Fade instance = new Fade(); // singleton
	
	private int[][] colors = { new int[4], new int[4], new int[4] };
	private int mode;
	private int framesLeft;
	
	public static void startFade(int from, int to, int frames) {
		GameApp.toBytes(from, instance.colors[0]);
		GameApp.toBytes(to, instance.colors[1]);
		for(int i = 0; i < 4; i++)
			instance.colors[2][i] = (instance.colors[1][i] - instance.colors[0][i]) / frames;
		instance.mode = 1;
		instance.framesLeft = frames;
	}
	
	public static void stopFade() {
		instance.mode = 0;
		instance.framesLeft = 0;
	}
	
	public static boolean isDone() {
		return instance.framesLeft == 0;
	}
	
	public static void updateFade() {
		instance.update();
	}
	
	public static void drawFade(Canvas canvas) {
		instance.draw(canvas);
	}
	
	@Override
	public void update() {
		switch(mode) {
		case 1:
			// With frames 3, the first three calls each add a step and leave framesLeft 0, so
			// isDone is already true; the fourth call snaps and stops.
			if(framesLeft-- > 0) {
				for(int i = 0; i < 4; i++)
					colors[0][i] += colors[2][i]; // 현재 색을 목표 색 쪽으로 한 단계 이동
			} else {
				framesLeft = 0;
				for(int i = 0; i < 4; i++)
					colors[0][i] = colors[1][i]; // 마지막에는 목표 색으로 맞춘다
				stopFade();
			}
			break;
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		switch(mode) {
		case 1:
			canvas.drawARGB(colors[0][0] >> 8, colors[0][1] >> 8, colors[0][2] >> 8, colors[0][3] >> 8);
			break;
		}
	}
}
