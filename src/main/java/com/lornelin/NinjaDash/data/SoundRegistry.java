/*
 * Registers four raw sounds in SoundManager slots 0 to 3, the numbers other scenes pass to
 * playSound.
 */
package com.lornelin.NinjaDash.data;

import com.lornelin.NinjaDash.R;
import com.lornelin.NinjaDash.com.ReadyCheck;
import com.lornelin.NinjaDash.com.SoundManager;

public class SoundRegistry implements ReadyCheck {
	public boolean load() {
		SoundManager.loadSound(0, R.raw.se5);
		SoundManager.loadSound(1, R.raw.sejump);
		SoundManager.loadSound(2, R.raw.point2);
		SoundManager.loadSound(3, R.raw.jp106);
		return true;
	}
}
