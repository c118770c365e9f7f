/*
 * Shows short toasts one at a time. Each call cancels the toast kept in mToast, then makes a new
 * one with the application context and shows it.
 */
package com.ellevan.jegotrip2.base.util.common;

import android.widget.Toast;

import com.ellevan.jegotrip.application.SysApplication;

public class ToastManager {
	private static Toast mToast;

	public static void showToastShort(int resId) {
		if (null != mToast) {
			mToast.cancel();
		} 
		mToast = Toast.makeText(SysApplication.applicationContext, resId, Toast.LENGTH_SHORT);
		mToast.show();
	}

	public static void showToastShort(String text) {
		if (null != mToast) {
			mToast.cancel();
		} 
		mToast = Toast.makeText(SysApplication.applicationContext, text, Toast.LENGTH_SHORT);
		mToast.show();
	}
}
