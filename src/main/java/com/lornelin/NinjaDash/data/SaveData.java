/*
 * Keeps five integer settings in static arrays indexed alike by keys, values and defaults, and
 * copies them to and from one private SharedPreferences file. setActivity must run before load or
 * save, since both read the activity field.
 */
package com.lornelin.NinjaDash.data;

import android.app.Activity;
import android.content.SharedPreferences;

public class SaveData {
	public static String[] keys = { "playCount", "score", "scoreTotal", "level", "sound" };
	public static int[] values = new int[keys.length];
	public static int[] defaults = new int[] { 0, 0, 0, 1, 1 };
	static Activity activity;

	public static void setActivity(Activity activity) {
		SaveData.activity = activity;
	}

	public static void load() {
		SharedPreferences prefs = activity.getSharedPreferences("game_club_ninjadash", Activity.MODE_PRIVATE);
		for (int i = 0; i < keys.length; i++)
			values[i] = prefs.getInt(keys[i], defaults[i]);
	}

	public static void save() {
		SharedPreferences prefs = activity.getSharedPreferences("game_club_ninjadash", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 0; i < keys.length; i++) {
			editor.putInt(keys[i], values[i]);
		}
		// commit writes synchronously before returning, so the values are stored when save
		// returns.
		editor.commit();
	}
}
