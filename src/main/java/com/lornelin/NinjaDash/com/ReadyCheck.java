package com.lornelin.NinjaDash.com;

/**
 * Passed to SoundManager.init, which calls load once during setup.
 */
public interface ReadyCheck {

    boolean load();
}
