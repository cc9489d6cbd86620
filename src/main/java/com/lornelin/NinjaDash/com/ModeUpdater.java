/*
 * Runs one GameMode update each time uiHandler executes it.
 */
package com.lornelin.NinjaDash.com;

class ModeUpdater implements Runnable {
    public void run() {
        GameMode.updateCurrent();
    }
}
