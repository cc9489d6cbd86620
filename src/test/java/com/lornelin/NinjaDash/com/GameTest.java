package com.lornelin.NinjaDash.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;

import com.lornelin.NinjaDash.NinjaDashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/**
 * Starts the launcher activity, stops SystemMgr's frame thread, and steps frames by hand as the
 * frame thread and MainView do: ModeBase.main() then ModeBase.main(canvas).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h360dp-land-mdpi", shadows = Launch.DeviceMediaPlayer.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
	protected ActivityController<NinjaDashActivity> game;
	protected Bitmap screen = Bitmap.createBitmap(800, 360, Bitmap.Config.ARGB_8888);
	protected Canvas canvas = new Canvas(screen);

	@Before
	public void launch() throws Exception {
		game = Launch.start();
		// The frame thread sets sIsActive when it starts; clearing it ends the loop, and run() is
		// synchronized, so taking its lock waits for the end. Leaving the loop finishes
		// sActivity, which is undone here: the game itself did not finish it.
		while (!SystemMgr.sIsActive) Thread.sleep(1);
		SystemMgr.sIsActive = false;
		synchronized (SystemMgr.mMainThread) {
		}
		shadowOf(game.get()).resetIsFinishing();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void resetEngine() {
		shadowOf(Looper.getMainLooper()).idle();
		ModeBase.mRequestMainmode = null;
		ModeBase.mCurrentMainmode = null;
		ModeBase.mIsInitialized = false;
		ModeBase.mIsExecuted = false;
		MotionEventMgr.reset();
	}

	/** Closes the game and starts it again, as a new launch does. */
	protected void relaunch() throws Exception {
		game.pause().stop().destroy();
		resetEngine();
		launch();
	}

	/** Runs n frames. */
	protected void frames(int n) {
		for (int i = 0; i < n; i++) {
			ModeBase.main();
			ModeBase.main(canvas);
		}
	}

	/** Runs frames until the given main mode has drawn, at most 100. */
	protected void framesUntil(ModeBase mode) {
		for (int i = 0; i < 100 && !(ModeBase.mCurrentMainmode == mode && ModeBase.mIsExecuted); i++) {
			frames(1);
		}
	}

	/** Runs frames until the title takes taps, its fade from white over. */
	protected void toTitle() {
		framesUntil(com.lornelin.NinjaDash.Mode.ModeMgr.mModeTitle);
		frames(12);
	}

	protected static ModeBase mode() {
		return ModeBase.mCurrentMainmode;
	}

	/** The running main mode's sub-mode at level. */
	protected static int subMode(int level) {
		return ModeBase.mCurrentMainmode.mModes[level];
	}

	protected static SharedPreferences saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("game_club_ninjadash", Activity.MODE_PRIVATE);
	}

	/** Whether SoundMgr's pool played the effect with this raw resource. */
	protected static boolean played(int rawId) throws Exception {
		Field pool = SoundMgr.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(rawId);
	}

	/**
	 * Whether text that AsciiText drew with advance xs stands at x, y on the screen, in the colour
	 * that its white glyph pixels take: each channel of the font is multiplied by tint's.
	 */
	protected boolean shows(String text, int x, int y, int xs, int tint) {
		Bitmap font = ImageMgr.mBitmaps[ImageMgr.BANK_COM];
		for (int i = 0; i < text.length(); i++) {
			int idx = text.charAt(i) - 0x20;
			for (int v = 0; v < 24; v++) {
				for (int u = 0; u < 16; u++) {
					int p = font.getPixel((idx & 63) * 16 + u, 976 + (idx >> 6) * 24 + v);
					if (Color.alpha(p) == 255 && !tinted(screen.getPixel(x + i * xs + u, y + v), p, tint)) return false;
				}
			}
		}
		return true;
	}

	static boolean tinted(int seen, int p, int tint) {
		for (int shift = 0; shift < 24; shift += 8) {
			if (Math.abs((seen >> shift & 255) - (p >> shift & 255) * (tint >> shift & 255) / 255) > 1) return false;
		}
		return true;
	}

	/** Opens the screen that the game started, as Android does: the game pauses under it. */
	protected ActivityController<? extends Activity> openStarted() {
		ShadowActivity.IntentForResult started = shadowOf(game.get()).getNextStartedActivityForResult();
		game.pause();
		return Robolectric.buildActivity(Launch.classOf(started.intent), started.intent).setup();
	}

	/** Presses a button on an open screen; when the screen closes, the game resumes. */
	protected void press(ActivityController<? extends Activity> screen, String word) {
		Launch.find(screen.get().getWindow().getDecorView(), word).performClick();
		if (screen.get().isFinishing()) {
			screen.pause().stop().destroy();
			game.resume();
		}
	}

	/** A touch down and up at x, y, queued for the next frame. */
	protected static void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected static void touch(int action, int x, int y) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		MotionEventMgr.onTouchEvent(e);
		e.recycle();
	}
}
