/*
 * On construction it starts a background thread. That thread gets the shared GPSLocationManager,
 * starts updates and runs a Looper, so location callbacks arrive on that thread. Each fix stores
 * its non-zero latitude and longitude in SysApplication. It then reverse-geocodes the fix into
 * country, city and country code, kept in SysApplication and LocalSharedPrefsUtil.
 * stopLocationUpdates and the thread coordinate through the stopped flag and a lock on this
 * GPSUtils instance.
 */
package com.ellevan.jegotrip.util;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;

import java.util.List;

public class GPSUtils {
	private Activity activity;
	private GPSLocationManager locationManager;
	private boolean stopped;
	private Looper looper;

	public GPSUtils(Activity activity) {
		this.activity = activity;
		new Thread(new MyRunnable()).start();
	}

	public void stopLocationUpdates() {
		synchronized (this) {
			// Setting stopped under the lock makes a thread that has not reached run's first block
			// exit at once. Quitting the looper ends Looper.loop in a thread that is already
			// running.
			stopped = true;
			if (locationManager != null) {
				locationManager.stopUpdates();
			}
			if (looper != null) {
				looper.quit();
			}
		}
	}

	public class MyRunnable implements Runnable {
		public void run() {
			synchronized (GPSUtils.this) {
				if (stopped) {
					return;
				}
				locationManager = GPSLocationManager.getInstance(activity);
				// The looper must be prepared before startUpdates, because requestLocationUpdates
				// without an explicit looper delivers callbacks to the calling thread's looper.
				Looper.prepare();
				looper = Looper.myLooper();
			}
			// The first update geocodes, so it runs outside the lock that stopLocationUpdates takes.
			locationManager.startUpdates(new LocationListenerAdapter());
			synchronized (GPSUtils.this) {
				// A stop during startUpdates may have come before the listener was registered.
				if (stopped) {
					locationManager.stopUpdates();
					return;
				}
			}
			// This blocks until stopLocationUpdates quits the looper.
			Looper.loop();
		}
	}

	class LocationListenerAdapter implements GPSLocationListener {

		public void onLocationUpdated(Location location) {
			if (location != null) {
				// A coordinate of exactly zero is treated as missing and not stored, but geocoding
				// still runs with both values.
				if (location.getLatitude() != 0) {
					SysApplication.getInstance().setCurrentLatitude(location.getLatitude());
					android.util.Log.e("UpdateLocation", location.getLatitude() + "");
				}

				if (location.getLongitude() != 0) {
					SysApplication.getInstance().setCurrentLongitude(location.getLongitude());
					android.util.Log.e("UpdateLocation", location.getLongitude() + "");
				}
				reverseGeocode(location.getLatitude(), location.getLongitude());

			}
		}

		public void onProviderStateChanged(int state) {
		}

		public void onStatusChange(String provider, int status, Bundle extras) {
		}
	}

	// 反向地理编码
	public void reverseGeocode(double latitude, double longitude) {
		Geocoder geocoder = new Geocoder(activity);
		List<Address> address = null;
		try {
			// If the lookup throws, address stays null and nothing is stored for this fix.
			address = geocoder.getFromLocation(latitude, longitude, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (address != null && address.size() > 0) {
			// Only one result is requested, so this loop normally runs once. Each non-empty field
			// overwrites the value stored before.
			for (int i = 0; i < address.size(); i++) {
				Address addre = address.get(i);
				if (!TextUtils.isEmpty(addre.getCountryName())) {
					SysApplication.getInstance().setCurrentCountry(addre.getCountryName());
					LocalSharedPrefsUtil.setCountryNameAddress(activity, addre.getCountryName());
				}
				if (!TextUtils.isEmpty(addre.getLocality()))
					SysApplication.getInstance().setCurrentCity(addre.getLocality());
				Log.print("----", "address = " + addre);
				if (!TextUtils.isEmpty(addre.getCountryCode())) {
					SysApplication.getInstance().setCurrentCountryCode(addre.getCountryCode());
					LocalSharedPrefsUtil.setCountryCodeAddress(activity, addre.getCountryCode());
				}
			}
		}

	}

}
