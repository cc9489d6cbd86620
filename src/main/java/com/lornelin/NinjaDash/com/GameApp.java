/*
 * Holds global app state and starts the game. init stores the activity, reads package, version and
 * device details, and prepares the touch queue and save data. It then requests the loading scene
 * as the first main mode and starts a background thread running GameLoop. That thread posts
 * updateTask through uiHandler, so each GameMode update runs on the thread that owns uiHandler's
 * looper. onPause and onResume set paused and pause or resume the music.
 */
package com.lornelin.NinjaDash.com;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;

import com.lornelin.NinjaDash.R;
import com.lornelin.NinjaDash.data.SaveData;
import com.lornelin.NinjaDash.scene.SceneRegistry;

import java.util.UUID;

public class GameApp {

    public static String packageName;
    public static String versionName;
    public static String deviceId;
    public static String simCountry;
    public static String culture;
    public static boolean debuggable;
    public static boolean isFree;
    public static boolean paused = true;

    public static Activity activity = null;
    public static boolean loopRunning = false;
    
    /**
     * Created when GameApp is first loaded, so it binds to the looper of that thread; a thread
     * without a looper cannot create it.
     */
    static Handler uiHandler = new UiHandler();
    public static Runnable gameLoop = new GameLoop();
    static final Runnable updateTask = new ModeUpdater();

    public static void init(Activity activity) {
        // Stored first, because loadAppInfo, SaveData and every resource lookup read it.
        GameApp.activity = activity;
        loadAppInfo();
        TouchQueue.init();
        SaveData.setActivity(GameApp.activity);
        // Only a request: the scene actually switches the next time
        // GameMode.changeMainModeIfRequested runs.
        GameMode.requestMainMode(SceneRegistry.loadingScene);

        startGameLoop();
    }

    public static void stopMusic() {
        SoundManager.stopMusic();
    }

    public static void loadAppInfo() {
        packageName = activity.getPackageName();
        isFree = packageName.endsWith(".Free");

        PackageManager pm = activity.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            debuggable = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            versionName = pm.getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
        }

        TelephonyManager manager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = getDeviceUuid(activity, manager);
        simCountry = manager.getSimCountryIso();
        culture = getString(R.string.culture);
    }

    public static void startGameLoop() {
        Thread th = new Thread(gameLoop);
        th.setPriority(Thread.MIN_PRIORITY);
        th.start();
    }

    public static void onPause() {
        paused = true;
        Log.d("onPause", "paused");
        SoundManager.pauseMusic();
    }

    public static void onResume() {
        paused = false;
        Log.d("onResume", "resumed");
        SoundManager.resumeMusic();
    }

    public static String getString(int resId) {
        return activity.getResources().getString(resId);
    }

    /**
     * Events are checked in order, and for each event the rects are checked in order. The first
     * rect containing the first event that hits anything wins, so overlapping rects resolve to the
     * lower index. Returns -1 when count is 0 or nothing is hit.
     */
    public static int hitTest(Rect[] rects, MotionEvent[] events, int count) {
        int len = rects.length;
        int x, y;

        for (int i = 0; i < count; i++) {
            x = (int)events[i].getX();
            y = (int)events[i].getY();
            for (int i2 = 0; i2 < len; i2++) {
                if (rects[i2].contains(x, y)) {
                    return i2;
                }
            }
        }

        return -1;
    }

    public static final String getDeviceUuid(Activity activity, TelephonyManager manager) {
        String deviceId = manager.getSimSerialNumber();
        // Without a SIM serial, an id is built from the hash codes of the string forms of the
        // device id, the SIM serial and ANDROID_ID. Because "" + null gives "null", missing values
        // still hash.
        if (deviceId == null) {
            String did = "" + 
                     manager.getDeviceId();
            String sid = "" + 
                     manager.getSimSerialNumber();
            String aid = "" + 
                     Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            
            UUID deviceUuid = new UUID(aid.hashCode(), 
                                       ((long)did.hashCode() << 32) 
                                       | sid.hashCode());
            deviceId = deviceUuid.toString();
        }
        return deviceId;
    }

    public static void collectGarbage() {
        Runtime.getRuntime().gc();
        paused = true;
    }
    /**
     * Splits value into big-endian bytes and then shifts each left by 8, so 0x01020304 yields 256,
     * 512, 768, 1024.
     */
    public static void toBytes(int value, int[] bytes) {
        bytes[0] = (value >> 24) & 0xFF; 
        bytes[1] = (value >> 16) & 0xFF; 
        bytes[2] = (value >>  8) & 0xFF; 
        bytes[3] = (value >>  0) & 0xFF;
        bytes[0] <<= 8; 
        bytes[1] <<= 8; 
        bytes[2] <<= 8; 
        bytes[3] <<= 8; 
    }
}
