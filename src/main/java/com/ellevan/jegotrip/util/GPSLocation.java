/*
 * Adapts the platform LocationListener callbacks onto a GPSLocationListener, passing on non-null
 * fixes and turning provider enable, disable and status events into small integer state codes.
 */
package com.ellevan.jegotrip.util;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

/**
 * 坐标位置信息
 *
 */
public class GPSLocation implements LocationListener {
	/**
	 * 坐标更新监听
	 */
	private GPSLocationListener listener;

	public GPSLocation(GPSLocationListener listener) {
		this.listener = listener;
	}

	@Override
	public void onLocationChanged(Location location) {
		// A null location is dropped, so the wrapped listener only receives real fixes;
		// GPSLocationManager passes getLastKnownLocation here, which can be null.
		if (location != null) {
			listener.onLocationUpdated(location);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		// 1: provider已禁用
		listener.onProviderStateChanged(1);
	}

	@Override
	public void onProviderEnabled(String provider) {
		// 0: provider已启用
		listener.onProviderStateChanged(0);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		listener.onStatusChange(provider, status, extras);
		// Status maps to state 2 for out of service, 3 for temporarily unavailable and 4 for
		// available; other values only reach onStatusChange.
		switch (status) {
		case LocationProvider.TEMPORARILY_UNAVAILABLE:
			// 当前GPS硬件暂不可用
			listener.onProviderStateChanged(3);
			break;
		case LocationProvider.OUT_OF_SERVICE:
			// 当前GPS硬件不在服务状态
			listener.onProviderStateChanged(2);
			break;
		case LocationProvider.AVAILABLE:
			// GPS开启成功，GPS可用时调用
			listener.onProviderStateChanged(4);
			break;
		}
	}

}
