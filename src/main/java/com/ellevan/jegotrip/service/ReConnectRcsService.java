/*
 * A sticky service starts one loop thread that wakes every 30 seconds. While voice-call code
 * activation holds, the thread checks the login state and then either re-logs in on an expired
 * token or logs in to the RCS platform. The volatile running flag makes sure the thread is started
 * only once and ends the loop after onDestroy, and interrupting the thread cuts its sleep short.
 */
package com.ellevan.jegotrip.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.VoiceCallActivateCtrl;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class ReConnectRcsService extends Service implements Runnable {

	private static final String TAG = "ReConnectRcsService";

	/**
	 * Declared volatile so the loop thread sees the false written by onDestroy.
	 */
	private volatile boolean running = false;
	private Thread thread = null;
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override public void onCreate() {
		super.onCreate();
		running = false;
		Log.d(TAG, "start ReConnectRcsService!!");
	}

	@Override public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand!!");
		startReconnectThread();

		return START_STICKY;
	}

	/**
	 * Sends a broadcast before stopping whenever stopService is called through this service
	 * instance.
	 */
	@Override public boolean stopService(Intent name) {
		Log.d(TAG, "stopService");
		sendDaemonBroadcast();
		return super.stopService(name);
	}

	@Override public void onDestroy() {
		Log.d(TAG, "onDestroy");
		running = false;
		// The interrupt wakes the sleep, and the loop then sees running false and exits.
		if (thread != null) thread.interrupt();
		super.onDestroy();
	}

	/**
	 * Runs one check after a 15 second sleep on an AsyncTask worker.
	 */
	private void startDelayedReconnect() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				SystemClock.sleep(15 * 1000);
				checkAndReconnect();
				return null;
			}
		}.execute();
	}

	private void checkAndReconnect() {

		// Both a non-null user and a logged-in state are required.
		if (SysApplication.getInstance().getCurrentUser() != null && SysApplication.getInstance().isLogin()) {
			User user = SysApplication.getInstance().getCurrentUser();

			if (user == null) {
				Log.d("**********ROAM**********", "user info is null!");
				return;
			}

			// An expired token leads to re-login and marks activation expired. Otherwise the RCS
			// login needs a SIP password and active code.
			if (SysApplication.getInstance().isExpired()) {
				Log.d("**********ROAM**********", "Token is expired, ReConnectRcsService start reLogin function.");
				SysApplication.getInstance().reLogin(getBaseContext());
				VoiceCallActivateCtrl.getInstance().markExpired();
			}
			else {
				if(user.getUsrBossVoice() != null && user.getUsrBossVoice().getSipPassword() != null){
					if (VoiceCallActivateCtrl.getInstance().isCodeActivated()) {
						SysApplication.getInstance().loginToRCSPlatform();
					}
				}else{
					Log.d("**********ROAM**********", "could not login to rcs platform!!");
				}
			}
		} else {
			Log.d("**********ROAM**********", "need login to jegotrip first!");
		}
	}

	private void startReconnectThread() {
		// A Thread can be started only once, so it is created once and the running flag guards any
		// later start.
		if (thread == null) thread = new Thread(this);

		if (!running) {
			running = true;
			thread.start();
		}
	}

	@Override public void run() {
		while (running) {
			try {
				Log.d(TAG, "thread is running。。。");
				Thread.sleep(30 * 1000);
				// Activation is checked here and again inside checkAndReconnect before the RCS
				// login.
				if (VoiceCallActivateCtrl.getInstance().isCodeActivated()) {
					checkAndReconnect();
				}
			} catch (InterruptedException e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
	}

	private void sendDaemonBroadcast() {
		Intent intent = new Intent("com.ellevan.jegotrip.recevier.DaemoReceiver");
		sendBroadcast(intent);
	}
}
