package com.lornelin.NinjaDash.stage;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lornelin.NinjaDash.com.GameApp;
import com.lornelin.NinjaDash.com.SoundManager;
import com.lornelin.NinjaDash.com.SpriteManager;
import com.lornelin.NinjaDash.scene.PlayScene;

/**
 * Ring of 9 terrain columns, each 140 px (35840) wide.
 */
public class Background extends Actor {
	
	public int row;
	public int styleCount; // 사용할 수 있는 지형 그림 종류 수
	public int scrollPos; // 스크롤 거리
	
	public Paint linePaint = new Paint();
	public Paint[] bandPaints = new Paint[6];
	public int[] columnHeight = new int[9]; // 칸별 발판 높이
	public int[] columnStyle = new int[columnHeight.length];	
	public int[] columnFlag = new int[columnHeight.length];
	public int[] columnFlash = new int[columnHeight.length];
	
	public boolean scrolling; // 스크롤 중인지 여부
	
	// 닌자와 배경(발판)의 충돌 처리
	public void checkNinja(Ninja ninja) {
		// This picks the column one ahead of row. The ninja stands 140 px right of the first drawn
		// column, so it is over row + 1.
		int index = (scrollPos / 35840 + 1) % columnHeight.length;
		int nx = ninja.posX;
		int ny = ninja.posY;
		int height = columnHeight[index];
		// height 0 puts the floor at 232 px. height -4 gives 360 px, which draw renders with zero
		// height, so -4 is a gap.
		int ground = ((512 - 280) - 32 * height) << 8;
		if(ninja.onGround) {
			// The floor under the ninja dropped away, so the ninja enters airborne state 4.
			if(ny < ground) {
				ninja.onGround = false;
				ninja.setState(4);
			} else {
				ny = ground;
			}
		} else if(ny > ground) {
			// More than 96 px below the top, the ninja falls. It is moved left by one scroll step
			// and scrolling stops.
			if(ny > ground + 96 * 256) { // 발판보다 96픽셀 넘게 아래면 추락 (1pixel == 256)
				SoundManager.playSound(0); // 발을 헛디뎠을 때 추락
				ninja.onGround = false;
				nx -= ninja.scrollSpeed;
				ninja.scrollSpeed = 0;
				ninja.setState(3);
			} else if(height > -4) {
				ninja.onGround = true;
				ninja.verticalSpeed = 0;
				ny = ground;
				ninja.setState(1); // 달리기 상태로
			}
		}
		if(ninja.onGround) { // 만약 발판에 서있으면
			// Marks the column as stepped on. draw then counts it up to bandPaints.length - 1.
			if(columnFlash[index] == 0)
				columnFlash[index] = 1;
		}
		ninja.posX = nx;
		ninja.posY = ny;
	}
	
	public void init() { // 일단 여기서 Background의 기본적인 설정들 다 해 주는 구역임
		int colors[][] = new int[2][4];
		GameApp.toBytes(0xFFC0C0C0, colors[0]);
		GameApp.toBytes(0xFF808080, colors[1]);
		// Index 0 is alpha and is left alone. The red, green and blue steps spread the difference
		// over the 5 gaps between 6 bands. Components keep 8 fractional bits and are shifted down
		// for setARGB.
		for(int i = 1; i < 4; i++) {
			colors[1][i] -= colors[0][i];
			colors[1][i] /= bandPaints.length - 1;
		}
		for(int i = 0; i < bandPaints.length; i++) {
			if(bandPaints[i] == null) {
				bandPaints[i] = new Paint();
			}
			bandPaints[i].setStyle(Paint.Style.FILL);
			bandPaints[i].setARGB(0xFF, colors[0][1] >> 8, colors[0][2] >> 8, colors[0][3] >> 8);
			colors[0][1] += colors[1][1];
			colors[0][2] += colors[1][2];
			colors[0][3] += colors[1][3];
		}
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(1.0f);
		linePaint.setColor(0xFF404040);
		
		row = 0; // 현재 스크롤된 칸 번호
		scrollPos = 0;
		scrolling = false;
		
		for(int i = 0; i < columnHeight.length; i++) {
			columnHeight[i] = 0;
			columnStyle[i] = 0; // 지형 종류
			columnFlag[i] = 0;
			columnFlash[i] = 0;
		}
		
		// Gives 1..6 terrain styles by tier. It is never 0, since it is used as a modulus below.
		styleCount = 1;
		int index = PlayScene.gradeIndex();
		if(index >= PlayScene.tier1) styleCount++;
		if(index >= PlayScene.tier4) styleCount++;
		if(index >= PlayScene.tier5) styleCount++;
		if(index >= PlayScene.tier8) styleCount++;
		if(index >= PlayScene.tier9) styleCount++;
	}
	
	@Override
	public void update() { // 스크롤을 진행하고 새로 들어오는 칸의 지형을 만든다
		if(scrolling) {
			int beforeRow = row;
			
			scrollPos += Scene.ninja.scrollSpeed; // 닌자의 이동 속도만큼 스크롤 거리를 늘린다
			row = scrollPos / 35840; 
			
			// There is at most one row change per tick, because scrollSpeed is capped at 10240,
			// below 35840. The column just left is regenerated. It returns 9 columns later, out of
			// view, since draw shows only 7.
			if(beforeRow != row) {
				
				int column = beforeRow % columnHeight.length; // column 계산
				
				// 20칸 구간마다 지형 패턴을 바꾸고, 20구간 단위로 순환한다
				int pattern = row / 20;	
				// The pattern changes every 20 columns and repeats every 400.
				pattern %= 20;
				
				switch(pattern) {
				case 3: case 19:
					columnHeight[column] = (int)(Math.random() * 2); // 0, 1
					break;
				case 7:
					columnHeight[column] = (int)(Math.random() * 2 * 4) - 3; //-3 ~ 4
					break;
				case 9:
				case 11:
					columnHeight[column] = ((beforeRow & 7) == 0) ? ((int)(Math.random() * 2) - 1) : -4; // -1, 0
					break;
				case 8:
				case 12:
					columnHeight[column] = (int)(Math.random() * 2 - 4); // -3, -2
					break;
				case 10:
					columnHeight[column] = (beforeRow % 7) == 0 ? ((int)(Math.random() * 2) * 5 - 3) : -4; // -3, 2
					break;
				default:
					// Every third column is forced to be a gap.
					columnHeight[column] = 
						(beforeRow % 3 == 0 || (Math.random() < 0.2)) ? -4 : (int)(Math.random() * 8 - 4); // -4 또는 -3 ~ 3
					break;
				}
				columnStyle[column] = (row / 20) % styleCount; // 지형 그림 종류
				// Every 8th row always gets a flag. The flag selects the second 140 px half of the
				// tile.
				if((row & 7) == 0) {
					columnFlag[column] = 1;
				} else { // 20% 확률로 플래그를 세운다
					columnFlag[column] = (Math.random() < 0.2f) ? 1 : 0;
				}
				columnFlash[column] = 0;
			}
		}
	}
	
	@Override
	public void draw(Canvas c) {
		int column;
		int x, y, u, v;
		int lastBand = bandPaints.length - 1;
		int i = 0;
		int drawRow = row; // 첫 번째로 그릴 칸
		
		// 7 columns of 140 px cover 980 px, starting from an offset in -139..0.
		x = -((scrollPos >> 8) % 140); // 한 칸(140픽셀) 안에서의 스크롤 오프셋
		
		while(i < 7) {
			column = drawRow % columnHeight.length;
			y = 232 - columnHeight[column] * 32; // 발판 높이
			
			// Three styles per sheet row, 280 px each (a half without the flag and a half with
			// it), and 256 px per sheet row.
			u = (columnStyle[column] % 3) * 280;
			v = (columnStyle[column] / 3) * 256;
			
			SpriteManager.drawSprite(c, 1, x, y, u + columnFlag[column] * 140, v, 140, 360 - y);
			x += 140;
			
			// Flash advances per draw, not per update.
			if(columnFlash[column] > 0) {
				columnFlash[column]++;
			}
			if(columnFlash[column] > lastBand) {
				columnFlash[column] = lastBand;
			}
			i++;
			drawRow++;
		}
	}
}
