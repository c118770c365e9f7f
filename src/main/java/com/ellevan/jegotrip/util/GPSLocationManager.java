/*
 * Process-wide wrapper around the system LocationManager that feeds network-provider fixes to a
 * GPSLocationListener. startUpdates wraps the caller's listener in a GPSLocation. If GPS is off
 * and prompting is on, it opens the location settings screen. Otherwise it delivers the last known
 * fix at once and registers for periodic updates. stopUpdates unregisters the GPSLocation built by
 * the latest startUpdates, so it depends on that call having run. The activity is held weakly, and
 * every public call returns early once it has been collected.
 */
package com.ellevan.jegotrip.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 坐标更新
 *
 */
public class GPSLocationManager {
	/**
	 * GPS
	 */
	private static final String GPS_PROVIDER = LocationManager.GPS_PROVIDER;
	/**
	 * 当前定位方式
	 */
	private static String currentProvider;
	/**
	 * 位置管理
	 */
	private LocationManager locationManager = null;

	private GPSLocation locationListener;

	private boolean gpsEnabled;
	private boolean showSettingsWhenDisabled;
	/**
	 * 最小更新时间
	 */
	private long minTime;
	/**
	 * 最小更新距离
	 */
	private float minDistance;

	/**
	 * There is one process-wide instance. It keeps the activity from the most recent getInstance
	 * call.
	 */
	private static GPSLocationManager instance;
	private WeakReference<Activity> activityRef;

	/**
	 * The first call creates the instance. Later calls with another activity only swap the weak
	 * reference, so locationManager stays the service fetched from the first activity, and minTime
	 * and minDistance carry over between callers.
	 */
	public static GPSLocationManager getInstance(Activity activity) {
		if (instance == null)
			instance = new GPSLocationManager(activity);
		else if (instance.activityRef.get() != activity)
			instance.activityRef = new WeakReference<Activity>(activity);
		return instance;
	}

	private GPSLocationManager(Activity activity) {
		init(activity);
	}

	private void init(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
		// 初始化locationManager
		if (activityRef.get() != null) {
			locationManager = (LocationManager) activityRef.get().getSystemService(Context.LOCATION_SERVICE);
		}
		// 默认为NETWORK_PROVIDER
		GPSLocationManager.currentProvider = LocationManager.NETWORK_PROVIDER;
		this.showSettingsWhenDisabled = false;
		// The default allows at most one update every 600000 ms with no distance threshold. The
		// setters only take effect at the next requestLocationUpdates, inside startUpdates.
		this.minTime = 600000L;
		this.minDistance = 0.0f;
	}

	/**
	 * 最小更新时间
	 */
	public void setMinTime(long minTime) {
		this.minTime = minTime;
	}

	/**
	 * 最小更新距离
	 */
	public void setMinDistance(float minDistance) {
		this.minDistance = minDistance;
	}

	public void startUpdates(GPSLocationListener listener) {
		startUpdatesWithPrompt(listener, showSettingsWhenDisabled);
	}

	public void startUpdatesWithPrompt(GPSLocationListener listener, boolean showSettingsWhenDisabled) {
		// The flag is stored, so a later plain startUpdates reuses whatever the last caller chose.
		this.showSettingsWhenDisabled = showSettingsWhenDisabled;
		if (activityRef.get() == null)
			return;
		// A fresh GPSLocation replaces the previous one, so a later stopUpdates removes only this
		// newest registration.
		this.locationListener = new GPSLocation(listener);
		this.gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// The check is on the GPS provider even though updates come from currentProvider. When GPS
		// is off and prompting is on, the method returns without registering anything.
		if (!gpsEnabled && this.showSettingsWhenDisabled) {
			promptEnableGps();
			return;
		}
		// Without fine or coarse permission it returns silently. There is no initial fix and no
		// registration, so the caller's listener hears nothing.
		if (ContextCompat.checkSelfPermission(activityRef.get(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activityRef.get(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		// 获取最后一次更新的信息
		Location location = locationManager.getLastKnownLocation(GPSLocationManager.currentProvider);

		// Perform an initial update
		locationListener.onLocationChanged(location);
		List<String> providerList = locationManager.getAllProviders();
		// Registration happens only if the network provider exists and is enabled; otherwise the
		// caller gets at most the one last-known fix.
		if (providerList.contains(LocationManager.NETWORK_PROVIDER) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

			locationManager.requestLocationUpdates(GPSLocationManager.currentProvider, this.minTime, this.minDistance, locationListener);
		}
	}

	public void stopUpdates() {
		if (activityRef.get() == null)
			return;
		if (ContextCompat.checkSelfPermission(activityRef.get(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activityRef.get(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		locationManager.removeUpdates(locationListener);
	}

	/**
	 * 打开GPS设置
	 */
	public void promptEnableGps() {
		Toast.makeText(activityRef.get(), "请打开GPS设置", Toast.LENGTH_SHORT).show();
		// The toast shows on every call, but the settings screen opens only above API level 15,
		// with request code 0.
		if (Build.VERSION.SDK_INT > 15) {
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			activityRef.get().startActivityForResult(intent, 0);
		}
	}
}
