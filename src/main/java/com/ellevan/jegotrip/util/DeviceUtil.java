/*
 * Reads device and app facts from Android sources: build fields, display metrics, package version,
 * install channel and telephony id. Each getter is independent and stateless except getChannel,
 * which caches the channel in SysApplication.channel. The encoding, version and device-id getters
 * catch failures and return an empty string instead of throwing.
 */
package com.ellevan.jegotrip.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.ui.UIHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import com.meituan.android.walle.WalleChannelReader;

public class DeviceUtil {

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * URL-encodes the brand as UTF-8 form data, e.g. a space becomes +; returns an empty string if
	 * encoding fails.
	 */
	public static String getEncodedBrand() {
		String encodedBrand = "";
		try {
			encodedBrand = URLEncoder.encode(Build.BRAND, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encodedBrand;
	}

	public static String getEncodedModel() {
		String encodedModel = "";
		try {
			encodedModel = URLEncoder.encode(Build.MODEL, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encodedModel;
	}

	/**
	 * Gives "height,width", e.g. "1920,1080", only when both are positive; otherwise an empty
	 * string.
	 */
	public static String getResolution(Context context) {
		if(getScreenWidth(context) > 0 && getScreenHeight(context) > 0){
			return getScreenHeight(context) + ","+getScreenWidth(context);
		}
		return "";
	}

	/**
	 * Unlike getResolution, it always formats, even zero sizes, e.g. "(1920,1080)".
	 */
	public static String getResolutionTuple(Context context) {
		String width = String.valueOf(getScreenWidth(context));
		String height = String.valueOf(getScreenHeight(context));
		return "(" +  height + "," + width + ")";
	}

	public static String getCurrentTime() {
		// A new formatter is made per call, since SimpleDateFormat is not thread-safe; the time is
		// always rendered in GMT+08:00 whatever the device zone.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		fmt.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		String now = fmt.format(new Date());
		return TextUtils.isEmpty(now) ? "" : now;
	}

	public static String getAppVersion(Context context) {
		try {
			context.getPackageManager();
			String versionName = UIHelper.getVersionName(context);
			// The version name is upper-cased, e.g. 1.2.0-beta becomes 1.2.0-BETA; any exception
			// yields an empty string.
			return versionName.toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * A null context gives an empty string; otherwise the channel is read once with
	 * WalleChannelReader and cached in SysApplication.channel for later calls.
	 */
	public static String getChannel(Context sContext, String jegotrip) {if (null == sContext) {
		return "";
	}
		if (TextUtils.isEmpty(SysApplication.channel)) {
			SysApplication.channel = WalleChannelReader.getChannel(sContext);
		}
		return SysApplication.channel;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Returns the telephony device id only when the service exists and READ_PHONE_STATE is
	 * granted; otherwise, or on any exception, an empty string.
	 */
	@SuppressLint("HardwareIds") public static String getDeviceId(Context context) {
		try {
			TelephonyManager mTelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			if (null!= mTelephonyManager && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				return mTelephonyManager.getDeviceId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * Same checks and result as getDeviceId.
	 */
	@SuppressLint("HardwareIds") public static String getPhoneDeviceId(Context context) {
		try {
			TelephonyManager mTelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			if (null!= mTelephonyManager && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				return mTelephonyManager.getDeviceId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
