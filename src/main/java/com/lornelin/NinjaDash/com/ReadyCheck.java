package com.lornelin.NinjaDash.com;

/**
 * Passed to SoundManager.init, which calls isReady once during setup.
 */
public interface ReadyCheck {

    boolean isReady();
}
