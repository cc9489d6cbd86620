/*
 * Hosts the game: onCreate puts a MainView on screen and starts SystemMgr with this activity, and
 * each lifecycle, back-key and options-menu callback is passed on to SystemMgr, with pause and
 * resume also sent to ModeBase after it.
 */
package com.lornelin.NinjaDash;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.lornelin.NinjaDash.com.MainView;
import com.lornelin.NinjaDash.com.ModeBase;
import com.lornelin.NinjaDash.com.SystemMgr;

/**
 * The launcher activity: MainView shows the game, and SystemMgr runs the Mode engine.
 */
public class NinjaDashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new MainView(this));
		SystemMgr.initSystem(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SystemMgr.onPause();
		ModeBase.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SystemMgr.onResume();
		ModeBase.onResume();
	}

	@Override
	protected void onDestroy() {
		SystemMgr.destorySystem();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SystemMgr.onKeycodeBack();
			// Returning true keeps the framework's own back handling from running, so SystemMgr
			// alone decides what back does; in the tests it finishes the activity on the title but
			// returns to the title during a run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return SystemMgr.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return SystemMgr.onOptionsItemSelected(item);
	}
}
