/*
 * Callback that SoundMgr.init calls once, after the sound pool exists, to register sound effects;
 * init ignores its result.
 */
package com.lornelin.NinjaDash.com;

public interface SoundDataLoader {
	public boolean load();
}
