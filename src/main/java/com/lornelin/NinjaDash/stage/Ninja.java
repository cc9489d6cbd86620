package com.lornelin.NinjaDash.stage;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.lornelin.NinjaDash.com.BitmapFont;
import com.lornelin.NinjaDash.com.SoundManager;
import com.lornelin.NinjaDash.com.SpriteManager;
import com.lornelin.NinjaDash.com.TouchQueue;
import com.lornelin.NinjaDash.data.SaveData;
import com.lornelin.NinjaDash.scene.PlayScene;

/**
 * Player actor. posX and posY are in 1/256 pixel units; draw shifts them right by 8.
 */
public class Ninja extends Actor {
	public boolean invincible; // 무적 여부
	public int verticalSpeed; // 수직속도

	public int scrollSpeed;

	int gaugeMax = 4000; // 게이지 최대값
	int gaugeRecovery = 100; // 달릴 때 틱당 게이지 회복량
	int gauge; // 게이지 값 (점프하면 줄고 달리면 회복)
	int jumpCost = 100; // 점프할 때 게이지가 줄어드는 단위

	int state, frameIndex, tick, phase; // 상태, 프레임번호, 논리틱카운터, 단계번호
	int airJumpCount; // 공중 연속 점프 횟수 --> 게이지 감소량 계산에 사용

	boolean onGround; // 땅에 발이 붙어 있는지 여부
	boolean jumping; // 점프 중인지 여부

	int bonus; // 공중에서 다시 점프할 때 수직 속도에 더해지는 보정값

	static final Sprite[][] frames = {
			{
				new Sprite(-40, -116, 0, 360, 80, 120, 0, 0, 0, 0),
				new Sprite(-40, -116, 80, 360, 80, 120, 0, 0, 0, 0),
				new Sprite(-40, -116, 160, 360, 80, 120, 0, 0, 0, 0),
				new Sprite(-40, -116, 240, 360, 80, 120, 0, 0, 0, 0),
				new Sprite(-40, -116, 320, 360, 80, 120, 0, 0, 0, 0),
				new Sprite(-48, -116, 400, 360, 80, 120, 0, 0, 0, 0)
			},
			{
				new Sprite(-40, -116, 0, 488, 80, 120, 0, 0, 0, 0),
				new Sprite(-40, -116, 80, 488, 80, 120, 0, 0, 0, 0),
				new Sprite(-40, -116, 160, 488, 80, 120, 0, 0, 0, 0),
				new Sprite(-40, -116, 240, 488, 80, 120, 0, 0, 0, 0),
				new Sprite(-40, -116, 320, 488, 80, 120, 0, 0, 0, 0),
				new Sprite(-48, -116, 400, 488, 80, 120, 0, 0, 0, 0)
			},
			{
				new Sprite(-40, -116, 0, 616, 80, 120, 0, 0, 0, 0),
				new Sprite(-40, -116, 80, 616, 80, 120, 0, 0, 0, 0),
				new Sprite(-40, -116, 160, 616, 80, 120, 0, 0, 0, 0),
				new Sprite(-40, -116, 240, 616, 80, 120, 0, 0, 0, 0),
				new Sprite(-40, -116, 320, 616, 80, 120, 0, 0, 0, 0),
				new Sprite(-48, -116, 400, 616, 80, 120, 0, 0, 0, 0)
			},
			{
				new Sprite(-40, -116, 0, 744, 80, 120, 0, 0, 0, 0),
				new Sprite(-40, -116, 80, 744, 80, 120, 0, 0, 0, 0),
				new Sprite(-40, -116, 160, 744, 80, 120, 0, 0, 0, 0),
				new Sprite(-40, -116, 240, 744, 80, 120, 0, 0, 0, 0),
				new Sprite(-40, -116, 320, 744, 80, 120, 0, 0, 0, 0),
				new Sprite(-48, -116, 400, 744, 80, 120, 0, 0, 0, 0)
			}
	};
	static final int[] initialFrames = {
			0, 0, 3, 5, 0
	};
	Sprite[] currentFrame;

	static Paint gaugePaint = new Paint();
	static Paint fillPaint = new Paint();
	static Paint strokePaint = new Paint();

	// 레벨업 하기위해 필요한 경험치 정보
	public static int[] thresholds = new int[99];

	/**
	 * thresholds[0] = 2000, thresholds[1] = 5000, thresholds[2] = 11000. Extra per-level terms
	 * switch on above levels 10, 25, 50, 80 and 90. The last entry ends near 213 million, which is
	 * inside int range.
	 */
	public static void buildThresholds() {
		int level; // 레벨
		for (thresholds[0] = 2000, level = 1; level < thresholds.length; level++) {
			thresholds[level] = thresholds[level - 1] + 3000 * level;
			if (level > 10) {
				thresholds[level] += 4000 * level;
			}
			if (level > 25) {
				thresholds[level] += 10000 * level;
			}
			if (level > 50) {
				thresholds[level] += 20000 * level;
			}
			if (level > 80) {
				thresholds[level] += 25000 * level;
			}
			if (level > 90) {
				thresholds[level] += 30000 * level;
			}
			Log.d("exp =", "" + thresholds[level]);
		}
	}

	int gradeTimer;

	// 현재 경험치에 따라 레벨업을 한다.
	public void checkGrade() {
		int exp = PlayScene.score + SaveData.values[2]; // 플레이 스코어 + 세이브되어 있던 경험치
		int save_fileLevel = SaveData.values[3]; // 세이브 파일에 저장되어 있던 레벨
		// This raises at most one level per call, so a large score jump levels up over several
		// ticks. The length check stops indexing past the table once the saved level reaches 99.
		if (save_fileLevel < thresholds.length && exp > Ninja.thresholds[save_fileLevel]) {
			// 경험치가 현재 레벨의 필요 경험치를 넘으면 레벨업
			gradeTimer = 20;
			SaveData.values[3]++;
			SaveData.save();
			SoundManager.playSound(2); // GRADE_UP
			// updateDifficulty also refills the gauge, so every level-up gives a full gauge.
			updateDifficulty();
		}
	}

	public void updateDifficulty() {

		int fileLevel = SaveData.values[3];

		int grade = PlayScene.gradeIndex();
		// Each tier reached adds one, giving 0..3, one value per row of frames.
		int difficultyLevel = 0;
		if (grade >= PlayScene.tier2) {
			difficultyLevel = 1;
		}
		if (grade >= PlayScene.tier6) {
			difficultyLevel++;
		}
		if (grade >= PlayScene.tier10) {
			difficultyLevel++;
		}
		currentFrame = frames[difficultyLevel];

		// 레벨에 따라 게이지 최대값과 회복량 조절
		gaugeMax = 4000 + fileLevel * 40; // 레벨당 40씩 증가
		// The integer division runs first: level 25 gives 100 + 2 * 2 = 104, and level 29 still
		// gives 104.
		gaugeRecovery = 100 + fileLevel / 10 * 2; // 레벨 10마다 2씩 증가
		gauge = gaugeMax; // 게이지를 가득 채운다
	}

	public void spawn(int x, int y) {
		posX = x;
		posY = y;
		scrollSpeed = 2048; // 틱당 8픽셀 (1픽셀 == 256)
		verticalSpeed = 0;
		gradeTimer = 0;
		updateDifficulty();
		invincible = false;
		onGround = true;
		airJumpCount = 0;
		fillPaint.setColor(0xFF606060);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setColor(0xFF808080);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(1.0f);
		gaugePaint.setColor(0xFFC0C0C0);
		gaugePaint.setStyle(Paint.Style.FILL);
		// This must come after updateDifficulty. draw reads currentFrame, and only
		// updateDifficulty assigns it.
		setState(0);
	}

	public void setState(int state) {
		this.state = state;
		// initialFrames needs one entry per state 0..4, so a new state must add an entry here.
		frameIndex = initialFrames[this.state];
		tick = 0;
		phase = 0;
	}

	public void jump() {
		EffectPool.spawnEffect(0, posX, posY);
		airJumpCount = 0;
		bonus = 0;
		// -4608 is 18 px per tick upward. With gravity adding 300 per tick, the rise stops after
		// about 15 ticks.
		verticalSpeed = -4608;
		onGround = false;
		jumping = true;
		gauge -= jumpCost << 3; // 점프할 때마다 게이지가 800 줄어든다.
		setState(2); // 점프 상태
	}

	@Override
	public void update() {
		int i;
		boolean checkLanding = true;
		switch (state) { // 0: 등장, 1: 달리기, 2: 점프, 3: 추락, 4: 발판에서 벗어나 공중
		case 0: // 즉 맨 처음 스타트할 땐 0번부터 시작!
			// appearing
			frameIndex = 0 + (tick >> 2 & 1); // frameIndex(0~1) 을 4틱마다 1씩 변환한다.
			tick++; // 이게 0부터 1씩 증가한다.
			switch (phase) {
			case 0:
				posX += scrollSpeed; // 틱당 8픽셀 이동
				if (posX > 70 * 1024) { // x가 280픽셀을 넘으면
					phase = 1;
					Scene.background.scrolling = true; // 배경 스크롤 시작
				}
				break;
			case 1:
				// The ninja walks back at half speed to 35840 (140 px), which is the column width
				// Background uses.
				posX -= scrollSpeed >> 1;
				if (posX < (70 * 1024 / 2)) {
					posX = (70 * 1024 / 2);
					setState(1); // 플레이 상태로 변함
				}
				break;
			}
			checkLanding = false; // 등장 중에는 발판 검사를 하지 않는다
			break;
		case 1:
			// running

			// speed
			scrollSpeed = 4096;
			// Speed grows by 64 per 5000 points. The 10240 cap (40 px per tick) is reached at a
			// score of 480000.
			scrollSpeed += (PlayScene.score / 5000) << 6; // 스코어에 따라 속도 증가 (최대 10240)
			if (scrollSpeed > 10240) {
				scrollSpeed = 10240;
			}

			// animation
			frameIndex = 0 + tick >> 2;
			frameIndex %= 3;
			tick++;
			// gauge
			if (gauge < gaugeMax) {
				gauge += gaugeRecovery;
			} else {
				gauge = gaugeMax;
			}
			// score
			PlayScene.score += 10;
			// Each tick adds a fixed 10 plus either 2% below 1000, or 10 per thousand points plus
			// 1 (at most 100001). With the 999999999 cap, the sums stay within int.
			if (PlayScene.score < 1000) {
				PlayScene.score += PlayScene.score / 100 << 1; // 2%
			} else {
				i = (PlayScene.score / 1000) * 10;
				if (i > 100000) {
					i = 100000; // score 증가폭 10만 제한
				}
				PlayScene.score += i + 1;
			}

			if (PlayScene.score > 999999999) {
				PlayScene.score = 999999999;
			}

			// grade up
			checkGrade(); // 스코어 증가하다가 경험치 올라 레벨업하면 gradeTimer 20 설정...

			if (invincible == false && TouchQueue.downCount > 0) { // 터치 입력이 있고 무적이 아니면
				jump(); // 점프 상태(2)로 전환
			}
			break;
		case 2:
			onGround = false;
			tick++;
			switch (phase) {
			case 0:
				if (invincible == false && TouchQueue.downCount > 0) {
					EffectPool.spawnEffect(0, posX, posY);
					// The nth air tap costs 100 * n. It also gives a weaker kick (-3328, 13 px per
					// tick) than the ground jump.
					airJumpCount++;
					bonus = 1280;
					verticalSpeed = bonus - 4608;
					gauge -= jumpCost * airJumpCount;
					jumping = true;
				} else if (TouchQueue.upCount > 0) {
					jumping = false;
				}
				if (jumping) {
					if (gauge < 0) {
						gauge = 0;
					}
					frameIndex = 3 + (tick >> 2 & 1);
				} else {
					frameIndex = 3;
				}
				// An empty gauge ends phase 0. Phase 1 has no case, so air taps are ignored until
				// landing, where setState(1) resets phase.
				if (gauge == 0) {
					frameIndex = 1;
					phase = 1;
				}
				break;
			}
			break;
		case 3:
			// fall
			checkLanding = false;
			break;
		case 4:
			if (invincible == false && TouchQueue.downCount > 0) {
				jump();
			}
			break;
		}

		// Gravity runs before the ground check, so checkNinja sees this tick's position and can
		// snap posY onto the floor.
		if (onGround == false) {
			verticalSpeed += 3 * 100; // 중력가속도 적용
			posY += verticalSpeed; // 공중에 있으면 수직 이동
		}
		if (checkLanding == true) {
			Scene.background.checkNinja(this);
		}
		if (gradeTimer > 0) {
			gradeTimer--;
		}
	}

	@Override
	public void draw(Canvas c) {
		Sprite f;
		int x, y;
		f = currentFrame[frameIndex];
		x = posX >> 8;
		y = posY >> 8;
		Sprite.drawFrame(c, SpriteManager.bitmaps[0], x, y, f, null);
		switch (state) {
		case 0:
			switch (phase) {
			case 0:
				// The text blinks: shown for 8 ticks, hidden for 8. charSpacing is put back to 18
				// after each call.
				if ((tick >> 3 & 1) == 0) {
					BitmapFont.charSpacing = 32;
					BitmapFont.drawTextCentered(c, 400, 128, "READY", 6);
					BitmapFont.charSpacing = 18;
				}
				break;
			case 1:
				BitmapFont.charSpacing = 32;
				BitmapFont.drawTextCentered(c, 400, 128, "G O !", 6);
				BitmapFont.charSpacing = 18;
				break;
			}
			break;
		}
	}

	public void drawGauge(Canvas canvas) {
		// Fill length in pixels: a full gauge gives 134, a half gauge gives 67.
		int dx = gauge * 134 / gaugeMax;
		SpriteManager.drawSprite(canvas, 0, 16, 80, 968, 704, 56, 176);
		// The fourth and sixth arguments both move back by dx while the last equals dx. The strip
		// therefore keeps its end at 234 (858 in the sheet) and grows with the gauge.
		SpriteManager.drawSprite(canvas, 0, 43, 234 - dx, 944, 858 - dx, 10, dx);
	}

	public void drawGradeText(Canvas c) {
		int x = posX >> 8;
		int y = posY >> 8;
		// The text starts 48 px above the ninja and rises 4 px per tick to 124 px above as
		// gradeTimer counts down from 20.
		if (gradeTimer > 0) {
			y -= 128;
			BitmapFont.drawTextCentered(c, x, y + gradeTimer * 4, "GRADE UP!", 6);
		}

	}
}
