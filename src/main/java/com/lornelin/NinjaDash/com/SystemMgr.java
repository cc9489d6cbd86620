/*
 * Static hub for the game's single activity. initSystem stores the activity, reads package and
 * device info, prepares input, data and the first mode, and then starts a low-priority timing
 * thread. That thread posts mainImpl to mHandler about every SYNC_FRAME ms, so each ModeBase.main
 * frame runs on the handler's thread, not the timing thread. Menu, back-key and pause/resume
 * callbacks are forwarded to ModeBase or SoundMgr. initSystem must run first, because every
 * resource, ranking and URL helper reads sActivity.
 */
package com.lornelin.NinjaDash.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.lornelin.NinjaDash.Data.DataMgr;
import com.lornelin.NinjaDash.Mode.ModeMgr;
import com.lornelin.NinjaDash.R;
import com.lornelin.menuelib.rev1.Ranking.RankingManager;

import java.util.UUID;

public class SystemMgr {
	static public final int  FIXEDFLOATPOINT		=8;

	static public final int MAIN_VIEW_WIDTH 		= 800; // 外部画面横サイズ(固定)
	static public final int MAIN_VIEW_HEIGHT		= 360; // 外部画面縦サイズ(固定)

	static public final int SYNC_FRAME				= 50;

	static public final int GRAVITY					= ( 300 );	// 重力					

	/**
	 * Screen size in 8-bit fixed point, so WIDTHF is 800 << 8 = 204800; CENTER_X and CENTER_Z are
	 * 240 and 416 in the same scale.
	 */
	static public final int WIDTHF					= ( 800 << FIXEDFLOATPOINT );	
	static public final int HEIGHTF					= ( 360 << FIXEDFLOATPOINT ) ;
	static public final int CENTER_X				= 61440;
	static public final int CENTER_Z				= 106496;

	public static final String MAGIC = "Q3XxquDU";

	public static Activity sActivity = null;
	public static boolean sIsActive = false;
	public static boolean sIsPause = true;
	// スレッドハンドラ
	static Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
		}
	};

	public static final int ACTIVITY_SHOW_URL 	= 1;
	public static final int ACTIVITY_ENTRY_SCORE = 1000;

	public static String PACKAGE_NAME;
	public static String APP_VERSIONNAME;
	public static final String APP_ID = "game_club_ninjadash";
	public static String COUNTRY;
	public static String CULTURE;
	public static String UID;
	public static boolean	DEBUG;
	public static boolean FREE;

	/**
	 * The order matters: system info and DataMgr need sActivity, and the mode is requested before
	 * the thread starts, so the first posted frame has a mode to run.
	 */
	public static void initSystem(Activity a){
		sActivity = a;
		initSystemInfo();
		MotionEventMgr.init();
		DataMgr.init(sActivity);
		ModeBase.requestMainmode(ModeMgr.mModeInit);
		initThread();
	}

	public static void destorySystem() {
		SoundMgr.stopBgm();
	}

	public static void initSystemInfo() {
		PackageManager pm = sActivity.getPackageManager();
		ApplicationInfo ai;
		PACKAGE_NAME = sActivity.getPackageName();
		// Builds whose package name ends in ".Free" set FREE; every other name leaves it false.
		FREE = PACKAGE_NAME.endsWith(".Free"); 
		try {
			ai = pm.getApplicationInfo(PACKAGE_NAME, 0);
			DEBUG = ((ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
			PackageInfo pi = pm.getPackageInfo(PACKAGE_NAME, 0);
			APP_VERSIONNAME = pi.versionName;
		} catch (Exception e) {}

		TelephonyManager tm = (TelephonyManager)sActivity.getSystemService(Context.TELEPHONY_SERVICE);
		UID = getUID(sActivity, tm);
		// COUNTRY is the SIM's ISO country code, and CULTURE comes from a string resource.
		COUNTRY = tm.getSimCountryIso();
		CULTURE = getString(R.string.culture);
	}

	////
	// オプションメニュー関連s
	////
	public static boolean onPrepareOptionsMenu( Menu menu ){
		ModeBase.onPrepareOptionsMenu( menu );
		return true;
	}
	public static boolean onOptionsItemSelected( MenuItem item ){
		return ModeBase.onOptionsItemSelected( item );
	}

	////
	// main thread
	////
	public static Runnable mMainThread = new Runnable(){
		// Each pass measures the time since the previous frame was posted and sleeps off the rest
		// of the SYNC_FRAME budget, so a pass that took 20 ms sleeps 30 ms. The first pass starts
		// from 0 and never sleeps.
		public synchronized void run(){
			sIsActive = true;
			long lTimeOld=0;
			long lTimeCur=0;
			while( sIsActive ){

				lTimeCur=System.currentTimeMillis();	
				long ltime=lTimeCur-lTimeOld;
				lTimeOld=lTimeCur;			
				if(ltime<SYNC_FRAME){//時間が余っていて！
					try {
						Thread.sleep(SYNC_FRAME-ltime);
						// Adds the time just slept to lTimeOld, so the next pass measures only its
						// own work plus handler latency and not this sleep.
						lTimeOld+=SYNC_FRAME-ltime;
					} catch (Exception e) {
						e.printStackTrace();
					}	
				}
				// The frame is posted, not called, so ModeBase.main never runs on this background
				// thread.
				mHandler.post( mainImpl );
			}
			// The loop ends only when another thread clears sIsActive, and the activity is then
			// finished.
			sActivity.finish();
		}
	};

	public static void initThread(){
		// start drawTimerThread
		// drawTimerThread
		//   描画はメインスレッドのハンドラで描画
		//   これによりマルチスレッドの同期問題を解消
		Thread t = new Thread(mMainThread);
		// Minimum priority keeps the pacing thread from competing with the handler thread that
		// does the real work.
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}

	// run
	final static Runnable mainImpl = new Runnable(){
		public void run(){
			ModeBase.main();
		}
	};

	public static void onPause(){
		sIsPause = true;
		Log.d("onPause","paused");
		SoundMgr.pause(); 
	}

	public static void onResume(){
		sIsPause = false;
		Log.d("onResume","resumed");
		SoundMgr.resume(); 
	}

	public static void onKeycodeBack(){
		ModeBase.onKeycodeBack();
	}

	public static Bitmap getBitmap(int drawableId) {
		return BitmapFactory.decodeResource(sActivity.getResources(), drawableId);
	}

	public static String getString(int id) {
		return sActivity.getResources().getString(id);
	}

	/**
	 * Checks each of the first count events against all rects and returns the first hit. With
	 * rects A and B and two touches, where the first touch is inside only B, the result is 1 even
	 * if the second touch is inside A. No hit gives -1. event must hold at least count entries.
	 */
	public static int getClickedRect(Rect []rect, MotionEvent []event, int count) {
		int rectCount = rect.length;
		for (int j = 0; j < count; j++ ){
			int ux = (int)event[j].getX();
			int uy = (int)event[j].getY();
			for (int i = 0; i < rectCount; i++) {
				if (rect[i].contains(ux, uy)){
					return i;
				}
			}
		}
		return -1;
	}

	public static final String getUID(Activity a, TelephonyManager tm) {
		String uid = tm.getSimSerialNumber();
		if (uid == null){ // todo: ユニーク性の担保ができない
			// When no SIM serial exists, a UUID is built from hashes: the Android ID hash gives
			// the high 64 bits, and the device ID hash shifted left 32 bits, OR'd with the serial
			// hash, gives the low 64 bits.
			final String tmDevice, androidId, tmSerial;
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();
			androidId = "" + Settings.Secure.getString(a.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
			uid = deviceUuid.toString();
		}
		return uid;
	}

	/**
	 * Each external screen sets sIsPause first, so the game treats itself as paused while the
	 * other activity is in front.
	 */
	public static void showEntryScore() {
		System.gc();
		sIsPause = true;
		// ACTIVITY_ENTRY_SCORE serves as the request code, and the current score is read from
		// DataMgr.mValues.
		RankingManager.showEntryScore(ACTIVITY_ENTRY_SCORE, DataMgr.mValues[DataMgr.SCORE]);
	}
	
	public static void showLookRanking (){
		System.gc();
		sIsPause = true;
		RankingManager.showLookRanking();
	}
	public static void showLookRankingIndex(){
		System.gc();
		sIsPause = true;
		RankingManager.showLookRankingIndex();
	}


	public static synchronized void showUrl(String url) {
		System.gc();
		sIsPause = true;
		Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		// REORDER_TO_FRONT brings an existing instance of the viewer forward instead of stacking a
		// new copy.
		i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		sActivity.startActivity(i);
	}


	/**
	 * argb needs at least four slots. Each channel is scaled to 8-bit fixed point, so 0x80FF0000
	 * gives {0x8000, 0xFF00, 0, 0}.
	 */
	static public void toArgb(int col, int[] argb) {
		argb[0] = (col >> 24) & 0xff;	// col: 0xaarrggbb, argb{aa,rr,gg,bb}
		argb[1] = (col >> 16) & 0xff;
		argb[2] = (col >> 8) & 0xff;
		argb[3] = (col >> 0) & 0xff;
		for (int i = 0; i < 4; i++) {
			argb[i] = argb[i] << 8;
		}
	}

}
