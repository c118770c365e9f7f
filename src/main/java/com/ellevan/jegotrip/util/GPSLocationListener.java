package com.ellevan.jegotrip.util;

import android.location.Location;
import android.os.Bundle;

/**
 * 坐标更新接口
 *
 */
public interface GPSLocationListener {
	/**
	 * 位置发生变化时调用
	 */
	public void onLocationUpdated(Location location);

	/**
	 * provider状态变化时调用
	 */
	public void onProviderStateChanged(int state);

	/**
	 * 当前GPS硬件状态改变
	 */
	public void onStatusChange(String provider, int status, Bundle extras);

}
