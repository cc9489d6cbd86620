package com.lornelin.NinjaDash.com;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaPlayer;

import com.lornelin.NinjaDash.NinjaDashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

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

	/** The resource name of the music playing, or null when none plays. */
	public static String music() {
		MediaPlayer p = sLastPlayer;
		if (p == null || shadowOf(p).getState() != ShadowMediaPlayer.State.STARTED) return null;
		return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(shadowOf(p).getSourceResId());
	}
}
