package com.lornelin.NinjaDash.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lornelin.NinjaDash.Data.DataMgr;
import com.lornelin.NinjaDash.Mode.ModeMain;
import com.lornelin.NinjaDash.NinjaDashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: runs the game from its launcher activity in Robolectric and plays the steps
 * given in -Dplay, separated by ';' (wait N, tap X Y, back, pause, resume, press WORD, shot NAME).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h360dp-land-mdpi", shadows = Launch.DeviceMediaPlayer.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	ActivityController<NinjaDashActivity> mGame;
	MainView mView;
	ActivityController<? extends Activity> mScreen;
	/**
	 * Start request behind mScreen; its request code decides whether a result goes back to the
	 * game.
	 */
	ShadowActivity.IntentForResult mStarted;
	Dialog mDialog;
	String mEvents;

	@Test
	public void play() throws Exception {
		mGame = Launch.start();
		mView = (MainView) ((ViewGroup) mGame.get().findViewById(android.R.id.content)).getChildAt(0);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(mView).getFakeSurfaceHolder();
		// Robolectric's fake holder only stores callbacks, so each one is told here that the
		// surface exists.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		try {
			// An unset property yields one empty step, which is skipped; 'wait 30; tap 400 200'
			// gives two steps, each trimmed so that w[0] is the command word.
			for (String step : System.getProperty("play", "").split(";")) {
				step = step.trim();
				if (step.isEmpty()) continue;
				mEvents = "";
				run(step, step.split("\\s+"));
				System.out.println(step + " -> " + state() + mEvents);
			}
			System.out.println("activity finished: " + mGame.get().isFinishing());
		} finally {
			SystemMgr.sIsActive = false;
			mView.surfaceDestroyed(holder);
		}
	}

	void run(String step, String[] w) throws Exception {
		switch (w[0]) {
		case "wait":
			// Each frame-long sleep is followed by an idle and follow(), so screens opened partway
			// through the wait are caught; a count of zero or less does nothing.
			for (int i = number(step, w, 1); i > 0; i--) {
				Thread.sleep(SystemMgr.SYNC_FRAME);
				shadowOf(Looper.getMainLooper()).idle();
				follow();
			}
			return;
		case "tap":
			touch(MotionEvent.ACTION_DOWN, number(step, w, 1), number(step, w, 2));
			touch(MotionEvent.ACTION_UP, number(step, w, 1), number(step, w, 2));
			break;
		case "back":
			Window.Callback top = mDialog != null ? mDialog : mScreen != null ? mScreen.get() : mGame.get();
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "pause":
			mGame.pause();
			break;
		case "resume":
			mGame.resume();
			break;
		case "press":
			if (w.length < 2) throw new IllegalArgumentException("step '" + step + "': press needs a word");
			View root = mDialog != null ? mDialog.getWindow().getDecorView()
					: mScreen != null ? mScreen.get().getWindow().getDecorView() : null;
			View button = root == null ? null : Launch.find(root, w[1]);
			if (button == null) throw new IllegalArgumentException("step '" + step + "': no button " + w[1] + " is open");
			button.performClick();
			break;
		case "shot":
			if (w.length < 2) throw new IllegalArgumentException("step '" + step + "': shot needs a name");
			shot(w[1]);
			break;
		default:
			throw new IllegalArgumentException("unknown step '" + step + "'");
		}
		shadowOf(Looper.getMainLooper()).idle();
		follow();
	}

	/**
	 * A missing word or a non-number is rethrown naming the step and the position: 'tap 5' fails
	 * on number 2.
	 */
	static int number(String step, String[] w, int i) {
		try {
			return Integer.parseInt(w[i]);
		} catch (RuntimeException e) {
			throw new IllegalArgumentException("step '" + step + "': number " + i + " is missing or wrong");
		}
	}

	void touch(int action, int x, int y) {
		// Maps game coordinates to view pixels: with scaleX 2 and offsetX 10, x 100 becomes 210.
		MotionEvent e = MotionEvent.obtain(0, 0, action,
				x * mView.scaleX + mView.offsetX, y * mView.scaleY + mView.offsetY, 0);
		mView.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Opens a stand-in screen that the game started, closes a finished one and shows dialogs, as Android would. */
	void follow() {
		ShadowActivity game = shadowOf(mGame.get());
		ShadowActivity.IntentForResult started = game.getNextStartedActivityForResult();
		// The game is paused before the screen is built, as when Android covers it with another
		// activity.
		if (started != null && mScreen == null) {
			mStarted = started;
			mGame.pause();
			mScreen = Robolectric.buildActivity(Launch.classOf(started.intent), started.intent).setup();
			mEvents += " | opened " + mScreen.get().getClass().getSimpleName() + " " + Launch.words(mScreen.get().getWindow().getDecorView());
		}
		if (mScreen != null && mScreen.get().isFinishing()) {
			ShadowActivity screen = shadowOf(mScreen.get());
			mEvents += " | closed " + mScreen.get().getClass().getSimpleName();
			mScreen.pause().stop().destroy();
			mScreen = null;
			// Activity.startActivity passes request code -1, so only screens started for a result
			// send their code and data back.
			if (mStarted.requestCode >= 0) game.receiveResult(mStarted.intent, screen.getResultCode(), screen.getResultIntent());
			mGame.resume();
		}
		Dialog latest = ShadowDialog.getLatestDialog();
		// One dialog is tracked: a newer showing dialog replaces it, and the tracked one is
		// dropped once it is dismissed.
		if (latest != mDialog && latest != null && latest.isShowing()) {
			mDialog = latest;
			mEvents += " | opened dialog " + Launch.words(mDialog.getWindow().getDecorView());
		} else if (mDialog != null && !mDialog.isShowing()) {
			mDialog = null;
			mEvents += " | closed dialog";
		}
	}

	String state() {
		ModeBase mode = ModeBase.mCurrentMainmode;
		return (mode == null ? "none" : mode.getClass().getSimpleName())
				+ " score=" + ModeMain.mScore
				+ " level=" + DataMgr.mValues[DataMgr.LEVEL]
				+ " hi=" + DataMgr.mValues[DataMgr.SCORE]
				+ " total=" + DataMgr.mValues[DataMgr.SCORE_TOTAL]
				+ " plays=" + DataMgr.mValues[DataMgr.PLAYCOUNT]
				+ " sound=" + DataMgr.mValues[DataMgr.SOUND]
				+ " music=" + Launch.music();
	}

	void shot(String name) throws Exception {
		Bitmap picture;
		if (mScreen != null) {
			View v = mScreen.get().getWindow().getDecorView();
			picture = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(picture);
			c.drawColor(Color.BLACK);
			v.draw(c);
		} else {
			// The game buffer is copied as a mutable bitmap and any dialog is drawn centred on it:
			// an 800x360 buffer with a 400x200 dialog shifts the dialog by 200,80.
			picture = mView.buffer.copy(Bitmap.Config.ARGB_8888, true);
			if (mDialog != null) {
				View v = mDialog.getWindow().getDecorView();
				Canvas c = new Canvas(picture);
				c.translate((picture.getWidth() - v.getWidth()) / 2f, (picture.getHeight() - v.getHeight()) / 2f);
				v.draw(c);
			}
		}
		File file = new File("target/shots/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		mEvents += " | saved " + file;
	}
}
