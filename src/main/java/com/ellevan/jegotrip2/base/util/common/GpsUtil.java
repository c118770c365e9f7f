/*
 * Keeps a single shared record of the device's current location, filled from Android's
 * LocationManager and turned into an Address by the Geocoder on demand. It then serves
 * coordinates, distances, city and country from that record. init must be called with a Context
 * first: register and isGpsEnabled return at once while context is null. register either reuses a
 * recent last-known fix or starts network and GPS listeners that remove themselves after their
 * first fix. Those listeners write the shared location field and the static fix time. getAddr
 * reads location to fill mAddr, which the city and country getters read.
 */
package com.ellevan.jegotrip2.base.util.common;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

public class GpsUtil {

	private Context context = null;
	private MyLocationListener gpsListener;
	private MyLocationListener netListener;

	private LocationManager locationManager = null;
	private Location location = null;
	private Address mAddr;
	private String mLastSucProvider;
	private onGpsLocation callback;
	/**
	 * Set only when a listener gets a non-null fix; it starts at 0, so the first register call
	 * always falls through to live requests.
	 */
	private static long lastTimeGetLocation;

	public static GpsUtil getInstance() {
		return Nested.instance;
	}

	/**
	 * Only enabled providers are considered, so this can return null; register checks the result
	 * with TextUtils.isEmpty.
	 */
	private String getProvider() {
		Criteria criteria = new Criteria();
		// 低功耗
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);

		return locationManager.getBestProvider(criteria, true);
	}

	/**
	 * Any earlier GPS listener is removed first so repeated register calls don't stack listeners;
	 * updates come at most every 2000 ms and 10 m.
	 */
	private void requestByGps(final boolean isAutoClose) {
		if (gpsListener != null) {
			locationManager.removeUpdates(gpsListener);
		}

		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
			return;

		gpsListener = new MyLocationListener() {

			@Override
			public void onLocationChanged(Location location) {
				// The base call stores the fix and its time before the callback runs, so the
				// callback already sees the new location.
				super.onLocationChanged(location);
				mLastSucProvider = LocationManager.GPS_PROVIDER;
				if (callback != null)
					callback.onLocationSuc(LocationManager.GPS_PROVIDER);
				if (isAutoClose && locationManager != null) {
					locationManager.removeUpdates(this);
				}
			}
		};
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				2000, 10, gpsListener);
	}

	/**
	 * Network updates come every 1000 ms with no minimum distance; an exception from requesting
	 * them is printed and swallowed.
	 */
	private void requestByNetwork(final boolean isAutoClose) {
		if (netListener != null) {
			locationManager.removeUpdates(netListener);
		}

		if (!locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
			return;

		try {
			netListener = new MyLocationListener() {
				@Override
				public void onProviderEnabled(String provider) {
					super.onProviderEnabled(provider);
				}

				@Override
				public void onLocationChanged(Location location) {
					super.onLocationChanged(location);
					mLastSucProvider = LocationManager.NETWORK_PROVIDER;
					if (callback != null)
						callback.onLocationSuc(LocationManager.NETWORK_PROVIDER);
					if (isAutoClose && locationManager != null) {
						locationManager.removeUpdates(this);
					}
				}

			};

			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 1000, 0, netListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clearing context lets a later init take a new Context; until then register does nothing.
	 */
	public void closeLocation() {

		if (locationManager != null) {

			if (gpsListener != null)
				locationManager.removeUpdates(gpsListener);

			if (netListener != null)
				locationManager.removeUpdates(netListener);

			locationManager = null;
		}

		context = null;
	}

	/**
	 * 获取地址详细数据
	 * 
	 * @return
	 */
	public Address getAddr() {
		// With no location, or an empty result list, the exception is caught and null is returned,
		// and mAddr keeps its earlier value; only the first of up to two results is used.
		Geocoder geocoder = new Geocoder(context);

		try {
			List<Address> addrs = geocoder.getFromLocation(
					location.getLatitude(), location.getLongitude(), 2);
			mAddr = addrs.get(0);
			return mAddr;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 获得当前城市
	 * 
	 * @return
	 */
	public String getCityName() {
		return mAddr != null && !TextUtils.isEmpty(mAddr.getLocality()) ? mAddr
				.getLocality() : "";
	}

	/**
	 * 获取国家名称
	 * 
	 * @return
	 */
	public String getCountryName() {
		return mAddr != null && !TextUtils.isEmpty(mAddr.getCountryName()) ? mAddr
				.getCountryName() : "";
	}

	public float getDistance(double endWd, double endJd) {
		if (location == null) {
			return 0;
		}

		// Returns 0 when there is no fix yet; the current position is passed as the start point.
		return getDistance(endWd, endJd, location.getLatitude(),
				location.getLongitude());
	}

	/**
	 * 距离，单位是米
	 */
	public float getDistance(double endWd, double endJd, double startWd,
			double startJd) {
		float[] ret = new float[1];
		Location.distanceBetween(endWd, endJd, startWd, startJd, ret);
		// The result is truncated to whole metres, e.g. 1234.7 becomes 1234.0.
		return (int) ret[0];
	}

	public String getLatitude() {
		if (location != null) {
			// Two decimals in the default locale, so the separator follows the device's locale.
			return String.format("%.2f", location.getLatitude());
		}
		return "";
	}

	public double getLatitudeWithDouble() {
		if (location != null) {
			return location.getLatitude();
		}
		return 0;
	}

	/**
	 * 获取当前位置
	 * 
	 * @return
	 */
	public Location getLocation() {
		return location;
	}

	public String getLongitude() {
		if (location != null) {
			return String.format("%.2f", location.getLongitude());
		}
		return "";
	}

	public double getLongitudeWithDouble() {
		if (location != null) {
			return location.getLongitude();
		}
		return 0;
	}

	/**
	 * Calls after the first are ignored until closeLocation clears context.
	 */
	public void init(Context context) {
		if (this.context != null)
			return;

		this.context = context;
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
	}

	/*
	 * 检查GPS或网络定位是否可用
	 */
	public boolean isGpsEnabled() {
		if (context == null)
			return false;

		boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		return gps || network;
	}

	public void register(onGpsLocation lst) {
		if (context == null)
			return;

		callback = lst;

		// Integer division by 60000 ms: 359000 ms elapsed gives 5 and reuses the cache, while
		// 360000 gives 6 and requests live fixes, so the window is just under six minutes.
		if (((System.currentTimeMillis() - lastTimeGetLocation)/(1000*60)) <= 5) {
			
			// The provider that last delivered a fix is preferred while it is still enabled.
			String bestProvider = TextUtils.isEmpty(mLastSucProvider)
					|| !locationManager.isProviderEnabled(mLastSucProvider) ? getProvider() : mLastSucProvider;

			if (!TextUtils.isEmpty(bestProvider)) {
				
				// Returns here only when a last-known fix exists. The callback then fires with a
				// null provider.
				Location lastKnown = locationManager.getLastKnownLocation(bestProvider);
				
				if (lastKnown != null) {
					location = lastKnown;
					if (callback != null)
						callback.onLocationSuc(null);
					return;
				}
			}
		}

		// Both listeners auto-close, and whichever reports first sets mLastSucProvider for the
		// next cache lookup.
		requestByNetwork(true);
		requestByGps(true);
	}

	private GpsUtil() {
	}

	/**
	 * The holder class creates the instance on the first getInstance call.
	 */
	private static class Nested {
		private static GpsUtil instance = new GpsUtil();
	}

	/**
	 * provider is null when register answered from a cached last-known fix.
	 */
	public static interface onGpsLocation {
		public void onLocationSuc(String provider);
	}

	class MyLocationListener implements LocationListener {
		public void onLocationChanged(Location location) {
			// 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
			// 记录最后一次成功定位的时间
			if (location != null) {
				lastTimeGetLocation = System.currentTimeMillis();
			}
			// A null fix is stored too, clearing the shared location.
			GpsUtil.this.location = location;
		}

		public void onProviderDisabled(String provider) {
			// 当GPS LocationProvider disabled时触发此函数，比如GPS被关闭
			location = null;
			// Disabling either provider clears the location and address, but not the fix time, so
			// register may still try the cache.
			mAddr = null;
		}

		public void onProviderEnabled(String provider) {
			// 当GPS LocationProvider可用时触发此函数，比如GPS被打开
			if (locationManager == null)
				return;

			// Takes the provider's last fix without updating the fix time or firing the callback.
			Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
			if (lastKnownLocation != null) {
				location = lastKnownLocation;
			}
		}

		public void onStatusChanged(String provider, int status, Bundle bundle) {
		}

	}

}
