package com.lornelin.NinjaDash.com;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornelin.NinjaDash.NinjaDashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the launcher activity as Android does: READ_PHONE_STATE granted at install, media
 * files that play, then created, started and resumed.
 */
public class Launch {
	/** The newest MediaPlayer that the game made. */
	public static MediaPlayer sLastPlayer;

	public static ActivityController<NinjaDashActivity> start() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600, 0));
		sLastPlayer = null;
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sLastPlayer = player);
		return Robolectric.buildActivity(NinjaDashActivity.class).setup();
	}

	/**
	 * MediaPlayer as a device runs it: a call in a wrong state puts it in the error state, but
	 * prepare() in a wrong state throws and keeps the state, so a paused player can start again.
	 */
	@Implements(MediaPlayer.class)
	public static class DeviceMediaPlayer extends ShadowMediaPlayer {
		@Implementation
		@Override
		protected void prepare() {
			if (getState() != State.INITIALIZED && getState() != State.STOPPED) throw new IllegalStateException();
			super.prepare();
			setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		}
	}

	/** The resource name of the music playing, or null when none plays. */
	public static String music() {
		MediaPlayer p = sLastPlayer;
		if (p == null || shadowOf(p).getState() != ShadowMediaPlayer.State.STARTED) return null;
		return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(shadowOf(p).getSourceResId());
	}

	@SuppressWarnings("unchecked")
	public static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The shown, clickable text view with this word, under v. */
	public static View find(View v, String word) {
		if (v instanceof TextView && v.isShown() && v.isClickable() && ((TextView) v).getText().toString().equalsIgnoreCase(word)) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), word);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The words of the shown text views under v. */
	public static List<String> words(View v) {
		List<String> words = new ArrayList<String>();
		collect(v, words);
		return words;
	}

	static void collect(View v, List<String> words) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
			words.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), words);
		}
	}
}
