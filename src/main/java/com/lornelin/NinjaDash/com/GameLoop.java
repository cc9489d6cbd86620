/*
 * Background tick loop that posts a GameMode update to uiHandler about every 50 ms until
 * loopRunning is cleared, then finishes the activity.
 */
package com.lornelin.NinjaDash.com;

class GameLoop implements Runnable {
    public synchronized void run() {
        long startTime = 0;
        long duration;
        GameApp.loopRunning = true;
        while (GameApp.loopRunning) {
            // startTime begins at 0, so the first tick posts without sleeping; a later 20 ms tick
            // sleeps 30.
            duration = System.currentTimeMillis() - startTime;
            startTime += duration;
            if (duration < 50) {
                try {
                    Thread.sleep(50 - duration);
                    startTime += 50 - duration;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            GameApp.uiHandler.post(GameApp.updateTask);
        }
        GameApp.activity.finish();
    }
}
