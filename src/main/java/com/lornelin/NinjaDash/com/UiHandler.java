/*
 * Handler with an empty message callback; posted Runnables still run.
 */
package com.lornelin.NinjaDash.com;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler {
    public void handleMessage(Message msg) {
    }
}
